/*
 * Exposes REST endpoints for the detail records of a random selection, each tied to a parent
 * selection by rid and to a farm household by fid. Reads go through RandomselectiondeailManager,
 * and the detail-load endpoint then adds fields to each returned row. Those fields come from the
 * household-village view, the house-link manager, the new-housing manager and unit-name lookups in
 * CommonController. Writes either save one posted record, update one by riid, or merge a batch
 * sent as a JSON array, numbering each blank order number after the rows already stored for that
 * rid.
 */
package com.evrirel.task.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.JsonResultUtils;
import com.dranolor.framework.common.ResponseMapData;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.controller.CommonController;
import com.evrirel.sjcj.po.Houseto;
import com.evrirel.sjcj.po.Newhousingjbxx;
import com.evrirel.sjcj.service.FarmhousejbxxManager;
import com.evrirel.sjcj.service.HouseholdregisterjbxxManager;
import com.evrirel.sjcj.service.HousetoManager;
import com.evrirel.sjcj.service.NewhousingjbxxManager;
import com.evrirel.sjcj.service.VillagejbxxManager;
import com.evrirel.task.po.Randomselectiondeail;
import com.evrirel.task.service.RandomselectiondeailManager;
import com.evrirel.utils.po.FarmhousejbxxHouseVillage;
import com.evrirel.utils.service.FarmhousejbxxHouseVillageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/task/randomselectiondeail")
public class RandomselectiondeailController extends BaseController {
	private static final Log log = LogFactory.getLog(RandomselectiondeailController.class);
	private static final long serialVersionUID = 1L;
    @Resource
    private RandomselectiondeailManager randomselectiondeailMag;
    @Resource
    private CommonController commonController;
    @Resource
    private FarmhousejbxxManager farmhousejbxxMag;
    @Resource
    private HousetoManager housetoMag;
    @Resource
    private NewhousingjbxxManager newhousingjbxxManager;
    
    @Resource
    private HouseholdregisterjbxxManager householdregisterjbxxManager;
    @Resource
    private VillagejbxxManager villagejbxxMag;
    @Resource
    private FarmhousejbxxHouseVillageManager farmhousejbxxHouseVillageManager;
    
    
    @RequestMapping(method = RequestMethod.GET)
    public ResponseMapData list(String[] field, PageDesc pageDesc,
            HttpServletRequest request, HttpServletResponse response) {
        // All request parameters become the filter map, and the same pageDesc object given to the
        // query is returned with the rows.
        Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
        JSONArray listObjects = randomselectiondeailMag.listObjectsAsJson(searchColumn, pageDesc);
        
        ResponseMapData resData = new ResponseMapData();
        resData.addResponseData("objList",listObjects);
        resData.addResponseData("pageDesc", pageDesc);
        return resData;
    }
    
    @RequestMapping(value = "/loadRandomselectiondeail/{rid}", method = RequestMethod.GET)
    public ResponseMapData loadRandomselectiondeail(@PathVariable String rid, HttpServletRequest request, HttpServletResponse response,PageDesc pageDesc) {
    	// The filter selects the rows of this rid, ordered by orderno ascending, 20 per page, on
    	// the page number held in pageDesc.
    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("rid", rid);
    	map.put("sort", "orderno");
    	map.put("order", "asc");
    	map.put("rows", 20);
    	map.put("page", pageDesc.getPageNo());
    	JSONArray	randomselectiondeails =  randomselectiondeailMag.listObjectsAsJson(map, pageDesc);
    	if(randomselectiondeails != null && randomselectiondeails.size() > 0) {
    		for(int i=0; i<randomselectiondeails.size();i++) {
    			JSONObject jsonObject = randomselectiondeails.getJSONObject(i);
    			// Rows with a blank fid are returned as the query produced them, without extra
    			// fields.
    			if(StringUtils.isNotBlank(jsonObject.getString("fid"))) {
    				// The map is cleared and reused as a filter holding only this row's fid; the
    				// detail query has already run, so reusing it is harmless, and both lookups
    				// below filter by fid.
    				map.clear();
    				map.put("fid", jsonObject.getString("fid"));
    				List<FarmhousejbxxHouseVillage> farmhousejbxxHouseVillages = farmhousejbxxHouseVillageManager.listObjects(map);
    				if(farmhousejbxxHouseVillages != null && farmhousejbxxHouseVillages.size() > 0) {
    					// Only the first matching view record is used, even when several share the
    					// fid.
    					if(farmhousejbxxHouseVillages.get(0) != null) {
    						jsonObject.put("fname", farmhousejbxxHouseVillages.get(0).getFname());
        					jsonObject.put("pid", farmhousejbxxHouseVillages.get(0).getPid());
        					jsonObject.put("bettertype", farmhousejbxxHouseVillages.get(0).getBettertype());
        					jsonObject.put("persontype", farmhousejbxxHouseVillages.get(0).getPersontype());
        					String districtcode = farmhousejbxxHouseVillages.get(0).getUnitCode();
        					// unitName is the "district" field of the unit info looked up by the
        					// record's unit code.
        					JSONObject obj = commonController.getUserUnitInfo(districtcode);
                 	        jsonObject.put("unitName", obj.getString("district"));
        					String administrativevillage = farmhousejbxxHouseVillages.get(0).getAdministrativevillage();
        					String[] dis = { districtcode, administrativevillage};
        			        // getUnitNames is read by position, so names[1] is the name for the
        			        // village code, the second entry of dis.
        			        String[] names = commonController.getUnitNames(dis);
        			        jsonObject.put("administrativevillage", names[1]);
        			        jsonObject.put("naturalvillage", farmhousejbxxHouseVillages.get(0).getNaturalvillage());
        			        jsonObject.put("familyNum", farmhousejbxxHouseVillages.get(0).getFamilyNum());
    					}
    				}
    				// houseName comes from the first house link's hid; if no new-housing record
    				// has that id, houseName is left unset.
    				List<Houseto> housetos = housetoMag.listObjects(map);
    				if(housetos != null && housetos.size() > 0) {
    					Newhousingjbxx newhousingjbxx = newhousingjbxxManager.getObjectById(housetos.get(0).getHid());
    					if (newhousingjbxx != null) {
    						jsonObject.put("houseName", newhousingjbxx.getHouseName());
    					}
    				}
    			}
    			
    			

    		}	
    		
    		
    	}
    	JSONObject obj = new JSONObject();
    	obj.put("randomselectiondeails", randomselectiondeails);
    	// The response carries the enriched array itself, which may be null or empty when the rid
    	// has no rows on this page.
    	ResponseMapData resData = new ResponseMapData();
    	resData.addResponseData("objList",randomselectiondeails);
        resData.addResponseData("pageDesc", pageDesc);
        return resData;
    }
    
    
    /**
     * Loads one detail record by its riid key and writes it as the single data item of the JSON
     * response.
     */
    @RequestMapping(value = "/{riid}", method = RequestMethod.GET)
    public void getRandomselectiondeail(@PathVariable String riid, HttpServletResponse response) {
        Randomselectiondeail randomselectiondeail = randomselectiondeailMag.getObjectById(riid);
    	JsonResultUtils.writeSingleDataJson(randomselectiondeail, response);
    }

    @RequestMapping(method = RequestMethod.POST)
    public void createRandomselectiondeail(@Valid Randomselectiondeail randomselectiondeail, HttpServletResponse response) {
        randomselectiondeailMag.saveNewObject(randomselectiondeail);
        JsonResultUtils.writeSingleDataJson(randomselectiondeail, response);
    }
    
    /**
     * Reads a JSON array of detail objects from the "list" parameter and the parent id from "rid";
     * if the array is null or empty, or rid is blank, nothing is saved, but blank JSON is still
     * written.
     */
    @RequestMapping(value = "/saveSubRandomselectiondeail",method = RequestMethod.POST)
    public void saveSubRandomselectiondeail(HttpServletRequest request, HttpServletResponse response) {
		String list = request.getParameter("list");
		String rid = request.getParameter("rid");
		
		JSONArray arr =JSONArray.parseArray(list);
		if(arr != null && arr.size() > 0  && StringUtils.isNotBlank(rid)) {
			for(int i = 0; i < arr.size(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Randomselectiondeail randomselectiondeail = new Randomselectiondeail();
				randomselectiondeail.setRid(rid);
				// Each value is cast to String, so a JSON number or other non-string value for any
				// of these keys throws ClassCastException.
				String riid = (String) obj.get("riid");
				randomselectiondeail.setRiid(riid);
				String fid = (String) obj.get("fid");
				randomselectiondeail.setFid(fid);
				String isReal = (String)obj.get("isReal");
				randomselectiondeail.setIsreal(isReal);
				String remarks = (String) obj.get("remarks");
				randomselectiondeail.setRemarks(remarks);
				String rtype = (String) obj.get("rtype");
				randomselectiondeail.setRtype(rtype);
				String orderno = (String) obj.get("orderno");
				// A blank orderno becomes one more than the number of rows already stored for this
				// rid: 3 existing rows give 4, none gives 1; the count is queried again for each
				// item.
				if(StringUtils.isBlank(orderno)) {
					Map<String, Object> map = new HashMap<String, Object>();
			    	map.put("rid", rid);
			    	List<Randomselectiondeail> randomselectiondeails = randomselectiondeailMag.listObjects(map);
			    	if(randomselectiondeails != null && randomselectiondeails.size() > 0) {
			    		randomselectiondeail.setOrderno(new Long(randomselectiondeails.size() + 1));
			    	}else {
			    		randomselectiondeail.setOrderno(new Long(1));
			    	}
				}else {
					// A non-blank orderno must be a decimal long, otherwise Long.parseLong throws
					// NumberFormatException and later items are not saved.
					randomselectiondeail.setOrderno(Long.parseLong(orderno));
				}
				// Each item is merged with the riid supplied by the client, one call per array
				// element.
				randomselectiondeailMag.mergeObject(randomselectiondeail);
			}
		}
    	
    	JsonResultUtils.writeBlankJson(response);
    }

    @RequestMapping(value = "/{riid}", method = RequestMethod.DELETE)
    public void deleteRandomselectiondeail(@PathVariable String riid, HttpServletResponse response) {
        // Deletes by riid and always answers with blank JSON.
        randomselectiondeailMag.deleteObjectById(riid);
        JsonResultUtils.writeBlankJson(response);
    }

    @RequestMapping(value = "/{riid}", method = RequestMethod.PUT)
    public void updateRandomselectiondeail(@PathVariable String riid, @Valid Randomselectiondeail randomselectiondeail, HttpServletResponse response) {
        // The stored record is loaded first and the posted fields are copied onto it before
        // merging; if no record has this riid, an error message is written instead.
        Randomselectiondeail dbRandomselectiondeail = randomselectiondeailMag.getObjectById(riid);
        if (null != dbRandomselectiondeail) {
        	dbRandomselectiondeail.copy(randomselectiondeail);
        	randomselectiondeailMag.mergeObject(dbRandomselectiondeail);
            JsonResultUtils.writeBlankJson(response);
        } else {
            JsonResultUtils.writeErrorMessageJson("当前对象不存在", response);
        }
    }
}
