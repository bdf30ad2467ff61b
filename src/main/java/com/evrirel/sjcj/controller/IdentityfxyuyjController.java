/*
 * Builds, for every unit under a chosen unit, the household-register records whose ID number (pid)
 * is not 18 characters long and those whose pid appears more than once. It also gives each group
 * as a percentage. list settles the year and the target unit and checks access through
 * CommonController. It then loads the records that have both a farmhouse and a village
 * (getQhhjjh), separates the malformed pids (isErrorPid), drops them and finds duplicates among
 * the rest (isSamePid). For each unit, gethjNumber gathers the hids of matching records, using
 * addHid for the unit itself or for each subunit of type "4".
 */
package com.evrirel.sjcj.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.common.WebOptUtils;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.core.dao.DictionaryMapUtils;
import com.dranolor.framework.model.basedata.IUnitInfo;
import com.dranolor.framework.security.model.DranolorUserDetails;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.framework.system.service.SysUnitManager;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.controller.CommonController;
import com.evrirel.sjcj.po.Farmhousejbxx;
import com.evrirel.sjcj.po.Villagejbxx;
import com.evrirel.sjcj.service.FarmhousejbxxManager;
import com.evrirel.sjcj.service.HouseholdregisterjbxxManager;
import com.evrirel.sjcj.service.VillagejbxxManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sjcj/identityfxyuyj")
public class IdentityfxyuyjController extends BaseController {

	/**
	 * 日志服务
	 */
	private static final Log log = LogFactory.getLog(IdentityfxyuyjController.class);
	private static final long serialVersionUID = 1L;
	
	@Resource
	private HouseholdregisterjbxxManager householdregisterjbxxManager;
	
	@Resource
	private SysUnitManager sysUnitManager;
	
	@Resource
	private VillagejbxxManager villagejbxxManager;
	
	@Resource
	private FarmhousejbxxManager farmhousejbxxManager;
	
	@Resource
	private CommonController commonController;

	/**
	 * 按机构统计身份证号重复和错误的户籍信息
	 * 
	 * @param pageDesc
	 * @param request
	 * @param response
	 * @return
	 */
	@GetMapping()
	public ResponseData list(String[] field, PageDesc pageDesc, HttpServletRequest request,
			HttpServletResponse response) {
		Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
		// When "year" is blank, the value of "time" is used and written back, so the managers'
		// queries and the response see it as "year".
		String year = (String) searchColumn.get("year");
		if (StringUtils.isBlank(year)) {
			year = (String) searchColumn.get("time");
			searchColumn.put("year", year);
		}
		DranolorUserDetails loginUser=WebOptUtils.getCurrentUserDetails(request);	
		String currentUnitCode = loginUser.getCurrentUnitCode();
		//查询用的
		if (searchColumn.containsKey("second")) {
			currentUnitCode = searchColumn.get("second").toString();
		}
		// "third" is checked after "second", so it wins when both are sent. Either one replaces
		// the login user's current unit.
		if (searchColumn.containsKey("third")) {
			currentUnitCode = searchColumn.get("third").toString();
		}
		// The access check runs on the final unit code and returns an error before any records are
		// loaded.
		if (!commonController.isUnitOfLoginUser(request, currentUnitCode, searchColumn)) {
			return ResponseData.makeErrorMessage("无权查看该单位的数据");
		}
		List<IUnitInfo> listObjects = commonController.listSelfAndSubUnitsOfCache(currentUnitCode);
	    List<IUnitInfo> listObjects2 = new ArrayList<>(); 
	    JSONArray ja = DictionaryMapUtils.objectsToJSONArray(listObjects);
	    JSONArray  hjArray = getQhhjjh(searchColumn);
        JSONArray idErrorHArr =isErrorPid(hjArray);  
        // Malformed pids are removed before duplicate search. isSamePid's comparator calls
        // contains and substring(0, 17) on each pid, which would fail on null or shorter values.
        hjArray.removeAll(idErrorHArr);
        // isSamePid sorts hjArray in place; only the membership of hjArray matters afterwards, not
        // its order.
        JSONArray  idSameHArr = isSamePid(hjArray);
		Iterator iterator = ja.iterator();
	    JSONArray  sfzxx = new JSONArray();
		while(iterator.hasNext()) {
			String cfzb = "0.00";
			String cwzb = "0.00";
			Object o = iterator.next();
			JSONObject obj = new JSONObject();
			String unitCode = ((JSONObject) o).getString("unitCode");
			String unitType = ((JSONObject) o).getString("unitType");
			// num1 holds duplicates, num2 all well-formed records and num3 malformed ones.
			// gethjNumber runs three times per unit, and for a unit not of type "4" each run makes
			// its own listAllSubUnits call.
			JSONArray  num1 = gethjNumber(idSameHArr, unitType, unitCode);
			JSONArray  num2 = gethjNumber(hjArray, unitType, unitCode);
			JSONArray  num3 = gethjNumber(idErrorHArr, unitType, unitCode);
			obj.put("unitCode", ((JSONObject)o).getString("unitCode"));
			obj.put("unitName", ((JSONObject)o).getString("unitName"));
			obj.put("parentUnit", ((JSONObject)o).getString("parentUnit"));
			// "cfCount" and "cwCount" hold the hid arrays themselves and are added only when
			// non-empty.
			if(num1.size() > 0){
				obj.put("cfCount", num1); // 身份证号重复的户id
			}
			if(num3.size() > 0){
				obj.put("cwCount", num3); // 身份证号错误的户id
			}
			// With no well-formed records, both ratios stay "0.00" and the zero denominator is
			// never used.
			if(num2.size() != 0){
				// Both ratios are divided by the well-formed count, not the total. For example, 2
				// duplicates, 3 malformed and 40 well-formed records give cfzb "5.00" and cwzb
				// "7.50".
				cfzb = String.format("%.2f",(double)num1.size() / (double)num2.size() * 100);
				cwzb = String.format("%.2f",(double)num3.size() / (double)num2.size() * 100);
			}
			obj.put("cfzb",cfzb);
			obj.put("cwzb",cwzb);
			obj.put("year",searchColumn.get("year"));
			sfzxx.add(obj);
		}
		return ResponseData.makeResponseData(sfzxx);
	}
	
	//根据unitType、unitCode获取本机构或其下属村级机构的户id
	public JSONArray gethjNumber(JSONArray array,String unitType,String unitCode){
		JSONArray hidArry = new JSONArray();
		// A type-"4" unit matches only its own records. Any other unit matches only records of its
		// type-"4" subunits, so records attached directly to it are not counted.
		if ("4".equals(unitType)) {
			addHid(hidArry, array, unitCode);
		} else {
			List<UnitInfo> allSubUnitList = sysUnitManager.listAllSubUnits(unitCode);
			for (int i = 0; i < allSubUnitList.size(); i++) {
				UnitInfo unitInfo = allSubUnitList.get(i);
				if ("4".equals(unitInfo.getUnitType())) {
					String zjUnitCode = unitInfo.getUnitCode();
					addHid(hidArry, array, zjUnitCode);
				}
			}
		}
		return hidArry;
	}
			
	//把属于该机构的记录的户id加入hidArry
	public void addHid(JSONArray hidArry,JSONArray array,String unitCode){
		// Each call is a full linear scan. Records with a null unitCode never match, and unitCode
		// must not be null.
		for (int i = 0; i < array.size(); i++) {
			JSONObject jsonObject = array.getJSONObject(i);
			String inUnitCode = jsonObject.getString("unitCode");
			if (unitCode.equals(inUnitCode)) {
				hidArry.add(jsonObject.getString("hid"));
			}
		}
	}
	
	//筛选身份证号长度不为18位的记录
	public JSONArray isErrorPid(JSONArray jsonArray){
        JSONArray idError = new JSONArray();
        if(jsonArray!=null&&jsonArray.size()>0){    
        	for(int i=0;i<jsonArray.size();i++){
	    		JSONObject obj=jsonArray.getJSONObject(i);
	    		String pid = obj.getString("pid");
	    		// Only null values and the length are checked. A 17- or 19-character pid is
	    		// flagged, while any 18-character string passes whatever its characters.
	    		if (pid == null || pid.length()!=18) {
	    			idError.add(obj);
				}
	    	}
        }
       return idError;
	}
	
	//按身份证号排序后找出身份证号重复的记录
	public JSONArray isSamePid(JSONArray jsonArray){
        JSONArray idRepeat = new JSONArray();
        // With fewer than two records there can be no pair, so an empty array is returned.
        if(jsonArray!=null&&jsonArray.size()>1){
        	jsonArray.sort(new Comparator<Object>() {
    		@Override
                 public int compare(Object o1, Object o2) {
                	JSONObject jsonObject1 = (JSONObject) o1;
                    JSONObject jsonObject2 = (JSONObject) o2;
                    String pid1 = jsonObject1.getString("pid");
                    String pid2 = jsonObject2.getString("pid");
                    // A pid containing X has its tail turned into "10", and the other pid gets "0"
                    // put before its last character. This sorts X after every digit. For example,
                    // "…1234X" against "…12349" becomes "…123410" against "…123409", and position
                    // 17 compares '1' with '0'.
                    if (pid1.contains("X") && ! pid2.contains("X")) {
						pid1 = pid1.substring(0, 17) + "10";
						pid2 = pid2.substring(0, 17) + "0" + pid2.substring(17);
					}
					if (pid2.contains("X") && ! pid1.contains("X")) {
						pid2 = pid2.substring(0, 17) + "10";
						pid1 = pid1.substring(0, 17) + "0" + pid1.substring(17);
					}
					// When both pids contain X they get the same tail, so equal pids still compare
					// as 0 and end up next to each other.
					if (pid2.contains("X") && pid1.contains("X")) {
						pid1 = pid1.substring(0, 17) + "10";
						pid2 = pid2.substring(0, 17) + "10";
					}
					return pid1.compareTo(pid2);
                }
    	     });
        	 // flag records whether the previous pair matched, so each record of a run is added
        	 // once. A run A, A, A adds the first, second and third records, with no repeats.
        	 boolean flag = false;
             for (int i = 0; i < jsonArray.size()-1; i++) {
     			JSONObject fobj = jsonArray.getJSONObject(i);
     			JSONObject sobj = jsonArray.getJSONObject(i+1);
     			// The raw pids are compared case-sensitively, so "…x" and "…X" are not treated as
     			// duplicates.
     			if (sobj.getString("pid").equals(fobj.getString("pid"))) {
     				if (!flag) {
     					idRepeat.add(fobj);
     				}
     				idRepeat.add(sobj);
     				flag = true;
     			}else {
     				flag = false;
     			}
     		}
        }
        return idRepeat;
    }
	
	
	//获取农房和所属村信息都存在的户籍信息
    public JSONArray getQhhjjh(Map<String, Object> searchColumn) {
    	JSONArray jsonArray = new JSONArray();
    	// The page descriptor is null here.
    	JSONArray hjbxxArray = householdregisterjbxxManager.listObjectsAsJson(searchColumn, null);
    	for (int i = 0; i < hjbxxArray.size(); i++) {
			JSONObject hjbxx = hjbxxArray.getJSONObject(i);
			String fid = hjbxx.getString("fid");
			// A record is kept only if its fid is non-blank, that farmhouse exists, its vid is
			// non-blank and that village exists. Each record can cost up to two lookups.
			if (StringUtils.isNotBlank(fid)) {
				Farmhousejbxx farmhousejbxx = farmhousejbxxManager.getObjectById(fid);
				if (farmhousejbxx != null) {
					String vid = farmhousejbxx.getVid();
					if (StringUtils.isNotBlank(vid)) {
						Villagejbxx villagejbxx = villagejbxxManager.getObjectById(vid);
						if(villagejbxx != null){
							jsonArray.add(hjbxx);
						}
					}
				}
			}
		}
    	return jsonArray;       
    }
}
