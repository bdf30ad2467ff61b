/*
 * Serves the village base-record endpoints under /sjcj/villagejbxx: filtered and paged listing,
 * listing by a unit and its sub-units (one variant returns encrypted text behind a secret check),
 * single lookups, create/update with a duplicate-name check, coordinate updates, guarded deletion,
 * marking a record as applied, Excel export, and intake of pushed records. Each handler reads
 * request parameters, shapes a search map or entity, and passes it to the injected managers. No
 * mutable state is shared between calls; the only fields are the injected collaborators and
 * constants. Unit codes held on records are turned into unit names through CommonController or
 * SysUnitManager before being returned or exported.
 */
package com.evrirel.sjcj.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.JsonResultUtils;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.common.ResponseMapData;
import com.dranolor.framework.common.WebOptUtils;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.model.basedata.IUnitInfo;
import com.dranolor.framework.security.model.DranolorUserDetails;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.framework.system.service.DataDictionaryManager;
import com.dranolor.framework.system.service.SysUnitManager;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.StaticVariable;
import com.evrirel.common.controller.CommonController;
import com.evrirel.sjcj.po.Farmhousejbxx;
import com.evrirel.sjcj.po.Villagejbxx;
import com.evrirel.sjcj.service.FarmhousejbxxManager;
import com.evrirel.sjcj.service.VillagejbxxManager;
import com.evrirel.utils.controller.ImagesController;
import com.evrirel.utils.po.DateUtil;
import com.evrirel.utils.po.ExcelUtil;
import com.evrirel.utils.po.Images;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sjcj/villagejbxx")
public class VillagejbxxController extends BaseController{

	private final static Log log = LogFactory.getLog(VillagejbxxController.class);
	
	private static final long serialVersionUID = 1L;
	@Resource
	private VillagejbxxManager villagejbxxMag;
	@Resource
	private FarmhousejbxxManager farmhousejbxxManager;
	/**
	 * Used for request-parameter collection, unit-name lookup, sub-unit expansion and the current
	 * user's code list.
	 */
	@Resource
	private CommonController commonController;
	@Resource
	private ImagesController imagesController;
	@Resource
	private SysUnitManager sysUnitManager;
	@Resource
	private DataDictionaryManager dataDictionaryManager;
	

	/**
	 * Builds the search map from request parameters, rewrites several filters, queries a page (or
	 * everything), then copies each row into a reduced object whose three region codes are
	 * replaced by unit names.
	 */
	@GetMapping
	public ResponseData list(String[] field, PageDesc pageDesc,
			HttpServletRequest request, HttpServletResponse response) {

		// The attribute is set before selfCollectRequestParameters runs; downLoadExcel repeats the
		// same step in the same order.
		request.setAttribute("addUserCodes", "T");
		Map<String, Object> searchColumn = commonController
				.selfCollectRequestParameters(request);
		String administrativevillage = request
				.getParameter("administrativevillage");
		String flag = request.getParameter("flag");
		// 是否为特殊村庄
		String spflag = request.getParameter("spflag"); 
		// Only "1" and "2" become a specialType2 filter; any other non-blank value is ignored.
		if(StringUtils.isNotBlank(spflag)){
			if("1".equals(spflag)){
				searchColumn.put("specialType2","1");
			}else if("2".equals(spflag)){
				searchColumn.put("specialType2","2");
			}
		}
		
		if (StringUtils.isNotBlank(administrativevillage)) {
			searchColumn.put("administrativevillage", administrativevillage);
		}
		// Only the first four characters of "second" are kept, so a value shorter than four
		// characters makes substring throw.
		if (searchColumn.containsKey("second")) {
			searchColumn.put("second", searchColumn.get("second").toString()
					.substring(0, 4));
		}

		// Either trigger replaces any specialType filter with the two-element array {"1","2"}.
		if ("2".equals(searchColumn.get("ISSPTYPE")) || "1".equals(flag)) {
			String[] arr = { "1", "2" };
			searchColumn.put("specialType", arr);
		}

		// The town filter is cut to a code prefix that depends on the unit's type. For example, a
		// type 2 unit keeps its first four characters and a type 3 unit keeps six. A type 5 unit
		// is moved into the administrativevillage filter instead, and any other type leaves the
		// town value unchanged.
		String dis = (String) searchColumn.get("town");
		if (StringUtils.isNotBlank(dis)) {
			UnitInfo unitInfo = sysUnitManager.getObjectById(dis);
			String unitType = unitInfo.getUnitType();
			if ("1".equals(unitType)) {
				searchColumn.put("town", dis.substring(0, 2));
			} else if ("2".equals(unitType)) {
				searchColumn.put("town", dis.substring(0, 4));
			} else if ("3".equals(unitType)) {
				searchColumn.put("town", dis.substring(0, 6));
			} else if ("5".equals(unitType)) {
				searchColumn.remove("town");
				searchColumn.put("administrativevillage", dis);
			}
		}

		// The parameter is read as "iaPage". When it is "T", paging is dropped and the response
		// carries a null pageDesc.
		String isPage = request.getParameter("iaPage");
		if ("T".equals(isPage)) {
			pageDesc = null;
		}
		
		JSONArray villageJbxxArray = villagejbxxMag.listObjectsAsJson(searchColumn, pageDesc);
		JSONArray newVillageJbxxArray=new JSONArray();
		
		// Only the fields copied here reach the client. getUnitNames returns the names in the same
		// order as the codes passed in (district, town, administrative village), so indexes 0–2
		// line up.
		if(villageJbxxArray!=null &&villageJbxxArray.size()>0){
			for(int i=0;i<villageJbxxArray.size();i++){
				JSONObject newVillageObj=new JSONObject();
				JSONObject villageObj = villageJbxxArray.getJSONObject(i);
				newVillageObj.put("vid", villageObj.get("vid"));
				String[] diss = {villageObj.getString("districtcode"),villageObj.getString("town"),villageObj.getString("administrativevillage")};
				String[] names = commonController.getUnitNames(diss);
				newVillageObj.put("districtcode", names[0]);
				newVillageObj.put("town", names[1]);
				newVillageObj.put("administrativevillage", names[2]);
				newVillageObj.put("villageType", villageObj.get("villageType"));
				newVillageObj.put("naturalvillage", villageObj.get("naturalvillage"));
				newVillageObj.put("longit", villageObj.get("longit"));
				newVillageObj.put("lat", villageObj.get("lat"));
				newVillageObj.put("household", villageObj.get("household"));
				newVillageObj.put("population", villageObj.get("population"));
				newVillageObj.put("villageremark", villageObj.get("villageremark"));
				newVillageObj.put("villageIndustry", villageObj.get("villageIndustry"));
				// 入库用户放到后面
				newVillageObj.put("userName", villageObj.get("userName"));
				newVillageObj.put("updatetime", villageObj.get("updatetime"));
				newVillageObj.put("specialType", villageObj.get("specialType"));
				newVillageObj.put("applyStatus", villageObj.get("applyStatus"));
				newVillageJbxxArray.add(newVillageObj);
			}
		}		
		ResponseMapData resData = new ResponseMapData();
		resData.addResponseData("objList", newVillageJbxxArray);
		resData.addResponseData("pageDesc", pageDesc);
		return resData;
	}

	/**
	 * 获取当前机构以及子机构的所有村庄列表
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping(value = "/list2", method = RequestMethod.GET)
	public List<Villagejbxx> list2(HttpServletRequest request,
								   HttpServletResponse response) {

		// Unpaged query. The administrativevillage and parentUnitCode filters are each applied
		// only when present.
		Map<String, Object> searchColumn = new HashMap<>();
		String administrativevillage = request.getParameter("administrativevillage");
		if (StringUtils.isNotBlank(administrativevillage)) {
			searchColumn.put("administrativevillage", administrativevillage);
		}
        String parentUnitCode = request.getParameter("parentUnitCode");

        if (StringUtils.isNotBlank(parentUnitCode)) {
            // The parent's sub-units become a "unitCodes" array. When there are none, the key
            // holds the single string "-1" instead of an array, so the key is still present.
            // Without parentUnitCode the key is not added at all.
            List<IUnitInfo> units = commonController.listSubUnitsNotIncludedVillageOfCache(parentUnitCode);
            if(units != null && units.size() >= 1) {
                String[] s = new String[units.size()];
                for(int i = 0; i < units.size(); i++) {
                    IUnitInfo iu = units.get(i);
                    s[i] = iu.getUnitCode();
                }
                searchColumn.put("unitCodes", s);
            } else {
                searchColumn.put("unitCodes", "-1");
            }
        }
		return villagejbxxMag.listObjects(searchColumn);
	}

    /**
     * 获取当前机构以及子机构的所有村庄列表,同样接口增加了加密
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/list3", method = RequestMethod.GET)
    public String list3(HttpServletRequest request,
                               HttpServletResponse response) {
        // Stays empty when the secret check fails, so a rejected caller gets an empty body instead
        // of an error.
        String res ="";
        String secret = request.getParameter("secret");
        String parentUnitCode = request.getParameter("parentUnitCode");
        //校验secret，通过后才返回数据
        Boolean b =DataExchangeSaveController.securityData(secret,parentUnitCode);
        if(b) {
            Map<String, Object> searchColumn = new HashMap<>();
            // The sub-unit expansion matches list2, but there is no administrativevillage filter
            // and no paging.
            List<IUnitInfo> units = commonController.listSubUnitsNotIncludedVillageOfCache(parentUnitCode);
            if (units != null && units.size() >= 1) {
                String[] s = new String[units.size()];
                for (int i = 0; i < units.size(); i++) {
                    IUnitInfo iu = units.get(i);
                    s[i] = iu.getUnitCode();
                }
                searchColumn.put("unitCodes", s);
            } else {
                searchColumn.put("unitCodes", "-1");
            }
            JSONArray jarr = villagejbxxMag.listObjectsAsJson(searchColumn, null);
            // The JSON text is encrypted and Base64-encoded before it is returned.
            res=StaticVariable.encryptAndBase64String(jarr.toJSONString());
        }
        return res;
    }

	/*
	 * 根据行政村查询对应行政村下的自然村
	 */
	@RequestMapping(value = "/loadVillageByXZC", method = RequestMethod.GET)
	public List<Villagejbxx> loadVillageByXZC(HttpServletRequest request,
			HttpServletResponse response) {
		// Returns null, not an empty list, when administrativevillage is blank.
		String administrativevillage = request
				.getParameter("administrativevillage");
		List<Villagejbxx> list = null;
		if (StringUtils.isNotBlank(administrativevillage)) {
			list = villagejbxxMag.listObjectsByProperty("administrativevillage",
					administrativevillage);
		}
		return list;
	}


    @RequestMapping(method = RequestMethod.POST)
    public Villagejbxx saveVillagejbxx(@Valid Villagejbxx villagejbxx,
								HttpServletRequest request, HttpServletResponse response) {

    	// A single Date is shared, so a new record gets identical createtime and updatetime.
    	Date date = new Date();
    	
    	DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
		String vid = villagejbxx.getVid();
		// An empty id is turned into null before the record is saved.
		if("".equals(vid)){
			villagejbxx.setVid(null);
		}
		String type = request.getParameter("type");

		// Only type "new" stamps the creator fields from the logged-in user. Any other type,
		// including a missing one, is handled as an edit of the stored record.
		if ("new".equals(type)){
			villagejbxx.setUserCode(loginUser.getUserCode());
			villagejbxx.setUserName(loginUser.getUserInfo().getString("userName"));
			villagejbxx.setUnitCode(loginUser.getCurrentUnitCode());
			villagejbxx.setCreatetime(date);
			villagejbxx.setUpdatetime(date);
		}else{
			// The stored record is loaded, the submitted values are copied onto it through
			// copyNotNullProperty, and the stored instance then replaces the submitted one for the
			// rest of the method.
			Villagejbxx dbVillage = villagejbxxMag.getObjectById(vid);
			dbVillage.copyNotNullProperty(villagejbxx);
			dbVillage.setUpdatetime(date);
			villagejbxx = dbVillage;
			// When the record has no town, its unit code is used as the town, if one is present.
			if (StringUtils.isBlank(villagejbxx.getTown())) {
				String unitCode = villagejbxx.getUnitCode();
				if (StringUtils.isNotBlank(unitCode)) {
					villagejbxx.setTown(unitCode);
				}
			}
		}

		//新增自然村或者修改村信息时，检验该村名称和该级下已存在的村名称是否有重名的
		Map<String, Object> map = new HashMap<>();
		// Records with the same administrative and natural village names are fetched. Any match
		// with a different vid is a duplicate. Editing record A without renaming it matches only A
		// itself and passes. A new record with null vid fails whenever a same-named record exists.
		map.put("administrativevillage",villagejbxx.getAdministrativevillage());  // 行政村名称
		map.put("naturalvillage",villagejbxx.getNaturalvillage());  // 自然村名称

		List<Villagejbxx> sameList = villagejbxxMag.listObjectsByProperties(map);  //查询相同行政村下的自然村
		if(sameList != null && sameList.size()>0){
			for (Villagejbxx v : sameList) {
				if(!v.getVid().equals(villagejbxx.getVid())){
					if(v.getAdministrativevillage()!=null && v.getAdministrativevillage().equals(villagejbxx.getAdministrativevillage()) &&
							v.getNaturalvillage()!=null && v.getNaturalvillage().equals(villagejbxx.getNaturalvillage())){
						// The error JSON is written straight to the response, and null is returned
						// so nothing is saved.
						JsonResultUtils.writeErrorMessageJson("系统已有此自然村，请勿在同一个行政村下新增同名自然村！", response);
						return null;
					}
				}
			}
		}

		// The merge runs only after the duplicate check has passed.
		villagejbxxMag.mergeObject(villagejbxx);
		return villagejbxx;
	}

    @RequestMapping(value = "/{vid}", method = RequestMethod.GET)
    public Villagejbxx getVillagejbxx(@PathVariable String vid,
			HttpServletRequest request, HttpServletResponse response) {
		// A missing id writes an error message to the response and returns null.
		Villagejbxx villagejbxx = villagejbxxMag.getObjectById(vid);
		if (villagejbxx == null) {
			JsonResultUtils.writeErrorMessageJson("当前对象不存在", response);
			return null;
		}

		// Names go into the *Str fields while the code fields stay unchanged, so the client
		// receives both.
		String[] diss = {villagejbxx.getDistrictcode(),villagejbxx.getTown(),villagejbxx.getAdministrativevillage()};
		String[] names = commonController.getUnitNames(diss);
		villagejbxx.setDistrictcodeStr(names[0]);
		villagejbxx.setTownStr(names[1]);
		villagejbxx.setAdministrativevillageStr(names[2]);
		return villagejbxx;
	}

    /**
	 * 经纬度
	 * @param vid
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping(value = "updateJWD/{vid}",method = RequestMethod.POST)
	public JSONObject saveVillagejbxx(@PathVariable String vid,
			HttpServletRequest request, HttpServletResponse response){
		// Any failure inside the try, such as a non-numeric value like "abc", a missing parameter,
		// or a record that is not found, is returned as isOk false with the exception message. It
		// is not thrown.
		JSONObject obj = new JSONObject();
		Villagejbxx villagejbxx = villagejbxxMag.getObjectById(vid);
		String longit = request.getParameter("longit");
		String lat = request.getParameter("lat");
		try {
			Double longitD = Double.valueOf(longit);
			Double latD = Double.valueOf(lat);
			villagejbxx.setLongit(longitD);
			villagejbxx.setLat(latD);
			villagejbxxMag.mergeObject(villagejbxx);
			obj.put("isOk", true);
			obj.put("mge", "定位保存成功！");
		}catch(Exception e){
			e.printStackTrace();
			obj.put("isOk", false);
			obj.put("mge", "定位保存异常，异常问题："+e.getMessage());
		}
		return obj;
	}

	@RequestMapping(value = "/{vid}", method = RequestMethod.DELETE)
    public ResponseData deleteVillagejbxx(@PathVariable String vid, HttpServletResponse response) {
		// Deletion goes ahead only when the farmhouse lookup returns a non-null, empty list.
		// Otherwise the farmhouse message is returned and nothing is removed.
		boolean isOk = true;
		String msg = "";
		
		List<Farmhousejbxx> farmhouseJbxxList = farmhousejbxxManager.listObjectsByProperty("vid", vid);
		if(farmhouseJbxxList!=null && farmhouseJbxxList.size()<=0) {
			try {
				// The record is deleted before its images, which are fetched by module id 3 and
				// this vid. If an image step throws, the record is already gone and the message is
				// reported.
				villagejbxxMag.deleteObjectById(vid);
				//删除关联的图片
				List<Images> images = imagesController.getImagesByModuleAndId(new Long(3), vid);
				if (images != null && images.size() > 0) {
					for (Images image : images) {
						imagesController.delete(image.getIid());
					}
				}
			}catch(Exception e) {
				isOk = false;
				msg=e.getMessage();
			}
		}else {
			isOk =false;
			msg="存在农房改善信息，请先删除农房改善信息";
		}
		
		JSONObject obj = new JSONObject();
		obj.put("isOk", isOk);
		obj.put("msg", msg);
		return ResponseData.makeResponseData(obj);
	}
	
	@RequestMapping(value = "/apply/{vid}", method = RequestMethod.POST)
    public ResponseData apply(@PathVariable String vid, HttpServletResponse response) {
		// Sets applyStatus to "1" and saves the record. Any exception, including a record that is
		// not found, is reported as isOk false with its message.
		boolean isOk = true;
		String msg = "";

		try {
			Villagejbxx villagejbxx = villagejbxxMag.getObjectById(vid);
			villagejbxx.setApplyStatus("1");
			villagejbxxMag.updateObject(villagejbxx);
		}catch(Exception e) {
			isOk = false;
			msg=e.getMessage();
		}
		
		JSONObject obj = new JSONObject();
		obj.put("isOk", isOk);
		obj.put("msg", msg);
		return ResponseData.makeResponseData(obj);
	}

    /**
     * 根据乡镇获取行政村
     */
    @RequestMapping(value="/listByTown/{town}", method= RequestMethod.GET)
    public JSONArray listByTown(@PathVariable String town, HttpServletRequest request, HttpServletResponse response){
    	
    	// A userCode filter holding the current unit and its sub-units' user codes is added. The
    	// path's town value replaces any town request parameter, and the result is unpaged.
    	Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
    	
    	String[] usercodes = commonController.getSelfAndChildUserCodeArray(null,request);// 当用户为 市 县 镇 村 获取当前单位及下属单位
		searchColumn.put("userCode", usercodes);
    	
		searchColumn.put("town", town);
        
        return villagejbxxMag.listObjectsAsJson(searchColumn, null);
    }

	/**
	 * 村庄信息导出(根据地区查询导出)
	 * @param field
	 * @param pageDesc
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	@RequestMapping(value="/downloadExcel",method = RequestMethod.GET)
	public void downLoadExcel(String[] field,PageDesc pageDesc,HttpServletRequest request,
						  HttpServletResponse response) throws Exception
	{
		// The status filter is always forced to "1", whatever the request sends.
		request.setAttribute("addUserCodes", "T");
		Map<String, Object> searchColumn = commonController
				.selfCollectRequestParameters(request);

		//默认查询已上报的村庄信息，职能为导出村庄上报表格
		searchColumn.put("status","1");
		List<Villagejbxx> villageList = this.villagejbxxMag.listObjects(searchColumn);
		List<Map<String, Object>> list = new ArrayList<>();
		//导出Excel字段名称
		String[] keys = new String[]{
				"districtcode","town","administrativevillage","naturalvillage",
				"longit","lat","household","population","villageremark","villageindustry","villagetype",
				"username","updatetime"
		};
		// The list's first map carries sheetName and titleText, and one map per village follows.
		// keys, columnNames and columnWidths each have 13 entries and must stay aligned by
		// position.
		Map<String, Object> name = new HashMap<>();
		String excelName = "村庄信息"+DateUtil.getCurrentDate24YYYYMM();
		name.put("sheetName", "sheet1");
		name.put("titleText",excelName);
		list.add(name);
		String[] columnNames = new String[]{
				"所在行政区划","乡镇","行政村名","自然村名","经度","纬度",
				"自然村户籍户数","自然村户籍人口","原村庄描述","村庄产业","村庄类型","录入用户","更新时间"
		};
		short[] columnWidths = new short[]{
				3600,3600,3200,3000,3000,3000,4000,4000,3600,3600,2500,5000,5000 };
		// Null entries in the result are skipped rather than written as empty rows.
		for (int i = 0; i < villageList.size(); i++) {
			Villagejbxx villagejbxx = villageList.get(i);
			if (villagejbxx != null) {
				String districtcode = villagejbxx.getDistrictcode();
				String town = villageList.get(i).getTown();
				Map<String, Object> obj = new HashMap<>();
				//通过行政区划找到具体名称
				if(districtcode!=null){
					UnitInfo unitInfo1 = sysUnitManager.getObjectById(districtcode);
					obj.put("districtcode",unitInfo1.getUnitName());
				}
				if(town!=null){
					UnitInfo unitInfo2 = sysUnitManager.getObjectById(town);
                    obj.put("town",unitInfo2.getUnitName());
				}

				obj.put("administrativevillage",villagejbxx.getAdministrativevillage());
				obj.put("naturalvillage",villagejbxx.getNaturalvillage());
				obj.put("longit",villagejbxx.getLongit());
				obj.put("lat",villagejbxx.getLat());
				obj.put("household",villagejbxx.getHousehold());
				obj.put("population",villagejbxx.getPopulation());
				obj.put("villageremark",villagejbxx.getVillageremark());
				obj.put("username",villagejbxx.getUserName());
				// Keeps the first ten characters of the update time's text form, so a record
				// without updatetime makes this line throw.
				obj.put("updatetime",villagejbxx.getUpdatetime().toString().substring(0,10));
				obj.put("villageindustry",villagejbxx.getVillageIndustry());
				obj.put("villagetype",villagejbxx.getVillageType());
				list.add(obj);
			}
		}
		// After the workbook is built, the attachment header sets the file name by re-reading its
		// UTF-8 bytes as ISO-8859-1, so the non-Latin name can pass through the header.
		Workbook workbook = ExcelUtil.createWorkBook(list,keys,columnNames,columnWidths);

		//这里设置生产文件的文件属性
		response.setHeader("Content-Disposition", "attachment;filename="+
				new String((excelName+".xls").getBytes("utf-8"),"iso8859-1"));
		//文件的类型
		response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;charset=utf-8");
		//获取输出流，返回文件
		OutputStream out = response.getOutputStream();
		// The workbook is written to the servlet stream, which is then flushed and closed. The
		// method returns no body of its own.
		workbook.write(out);
		out.flush();
		out.close();
	}

	/**
	  * @Description:村庄上报信息推送接口
	  * @param: 村庄信息 json串
	  * @return:
	  */
	@RequestMapping(value = "/saveSynchroVillage/{standard}", method = RequestMethod.POST)
	public String saveSynchroVillage(@PathVariable String standard,HttpServletRequest request){
		// Receives a pushed village record and returns a status code string instead of throwing.
		String res = "";
		String villagejbxxStr="";
		String imagesStr="";
		String statusCode = "";
		try {
			InputStream is = request.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(is,"utf-8");
			BufferedReader reader = new BufferedReader(inputStreamReader);
			StringBuilder sb = new StringBuilder();
			String line = null;
			// The whole body is read as UTF-8 line by line, with each line followed by "\n".
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			res = sb.toString();
			reader.close();
			is.close();
			//解析
			String[] split = res.split("&&");
			if(split.length>1){
				imagesStr = split[1];
				villagejbxxStr = split[0];
			}else{
				villagejbxxStr = split[0];
			}
			// The village is parsed before standard is checked, so malformed JSON yields "f001"
			// whatever the standard is.
			net.sf.json.JSONObject jsonObject = net.sf.json.JSONObject.fromObject(villagejbxxStr);
			Villagejbxx villagejbxx = (Villagejbxx) net.sf.json.JSONObject.toBean(jsonObject,Villagejbxx.class);
			// With "sy", the status depends on whether the vid already exists ("t002" if so,
			// "t000" if not). The record is then merged and each image object is saved in order.
			if("sy".equals(standard)){
				//首先查询数据库当中有无同一vid的记录
				String vid = villagejbxx.getVid();
				Villagejbxx villagejbxxDB = villagejbxxMag.getObjectById(vid);
				if(villagejbxxDB!=null){
					statusCode = "t002";//修改成功
				}else{
					statusCode = "t000";//新增成功
				}
				villagejbxxMag.mergeObject(villagejbxx);
				if(imagesStr.length()>0){
					JSONArray fjLists = JSON.parseArray(imagesStr);
					if(fjLists!=null && fjLists.size()>0){
						for(int i=0;i<fjLists.size();i++){
							imagesController.saveImageData(fjLists.getJSONObject(i));
						}
					}
				}
			}else if("js".equals(standard)){
				statusCode = "t001";
			}else{
				statusCode = "f000";
			}
		} catch (Exception e) {
			e.printStackTrace();
			statusCode = "f001";//保存失败
		}


		return statusCode;
	}

}
