package com.evrirel.sjcj.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.common.ResponseMapData;
import com.dranolor.framework.common.WebOptUtils;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.security.model.DranolorUserDetails;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.framework.system.service.DataDictionaryManager;
import com.dranolor.framework.system.service.SysUnitManager;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.controller.CommonController;
import com.evrirel.sjcj.po.Farmhousejbxx;
import com.evrirel.sjcj.po.Villagejbxx;
import com.evrirel.sjcj.service.FarmhousejbxxManager;
import com.evrirel.sjcj.service.VillagejbxxManager;
import com.evrirel.utils.controller.ImagesController;
import com.evrirel.utils.po.DateUtil;
import com.evrirel.utils.po.ExcelUtil;
import com.evrirel.utils.po.Images;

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

/**
 * 村庄基本信息
 * 系统管理——农经网-实际测绘-村庄管理列表
 */
@RestController
@RequestMapping("/sjcj/villagejbxx")
public class VillagejbxxController extends BaseController {

	private static final Log log = LogFactory.getLog(VillagejbxxController.class);

	private static final long serialVersionUID = 1L;

	@Resource
	private VillagejbxxManager villagejbxxMag;

	@Resource
	private FarmhousejbxxManager farmhousejbxxManager;

	@Resource
	private CommonController commonController;

	@Resource
	private ImagesController imagesController;

	@Resource
	private SysUnitManager sysUnitManager;

	@Resource
	private DataDictionaryManager dataDictionaryManager;
	
	/**
	 * 系统管理——农经网-实际测绘-村庄管理列表
	 */
	@GetMapping()
    public ResponseData list(String[] field,PageDesc pageDesc, HttpServletRequest request, HttpServletResponse response) {
		Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
		// 获取当前登录人
		String[] usercodes = commonController.getSelfAndChildUnitCodes4(null,request);// 当用户为 市 县 镇 村 获取当前单位及下属单位
		searchColumn.put("userCode", usercodes);
		
		String dis = (String) searchColumn.get("town");
		if(StringUtils.isNotBlank(dis)) {
			UnitInfo unitInfo = sysUnitManager.getObjectById(dis);
			String unitType = unitInfo.getUnitType();
			if("1".equals(unitType)) {  // 1：市      (仅有市)
				searchColumn.put("town", dis.substring(0,2));
			} else if("2".equals(unitType)) {  // 2：区县  地级市上镇下村  则区县级单位查询下级乡镇
				searchColumn.put("town", dis.substring(0, 4));
			} else if("3".equals(unitType)) {  // 3：乡镇    此处查询乡镇下级乡镇
				searchColumn.put("town", dis.substring(0, 6));
			} else if ("5".equals(unitType)) { // 5:村级单位
				searchColumn.remove("town");
				searchColumn.put("administrativevillage", dis);
			}
		}
		String isPage = request.getParameter("iaPage");
		if("T".equals(isPage)) {   //导出全部时不需要分页
			pageDesc=null;
		}
		
		
		JSONArray villageJbxxArray = villagejbxxMag.listObjectsAsJson(searchColumn, pageDesc);
		
		JSONArray newVillageJbxxArray = new JSONArray();
		
		if(villageJbxxArray!=null && villageJbxxArray.size()>0) {
			for (int i = 0; i < villageJbxxArray.size(); i++) {
				JSONObject newVillageObj = new JSONObject();
				JSONObject villageObj = villageJbxxArray.getJSONObject(i);
				
				newVillageObj.put("vid", villageObj.get("vid"));
				
				String[] diss = { villageObj.getString("districtcode"), villageObj.getString("town"), villageObj.getString("administrativevillage") };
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
				newVillageObj.put("userName", villageObj.get("userName"));
				newVillageObj.put("updatetime", villageObj.get("updatetime"));
				
				newVillageJbxxArray.add(newVillageObj);
			}
		}
		
		ResponseMapData resData = new ResponseMapData();
		resData.addResponseData("objList", newVillageJbxxArray);
		resData.addResponseData("pageDesc", pageDesc);
        return resData;
    }
	
	
	/**
	 * 根据村单位名查询村庄基本信息
	 */
	@RequestMapping(value="/list2", method= RequestMethod.GET)
	public List<Villagejbxx> list2(HttpServletRequest request, HttpServletResponse response){
		
		Map<String, Object> searchColumn = new HashMap<String, Object>();
		
		String administrativevillage = request.getParameter("administrativevillage");
		
		if(StringUtils.isNotBlank(administrativevillage)) {
			searchColumn.put("administrativevillage", administrativevillage);
		}
		
		List<Villagejbxx> list = villagejbxxMag.listObjects(searchColumn);
		
		return list;
	}
	
	/**
	 * 新增、及更新村庄基本信息
	 */
	@RequestMapping(method = {RequestMethod.POST})
	public Villagejbxx saveVillagejbxx(@Valid Villagejbxx villagejbxx, HttpServletRequest request, HttpServletResponse response){
		Date date = new Date();
		DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
		// 空字符串的 vid 按 null 处理
		String vid = villagejbxx.getVid();
		if ("".equals(vid)) {
			villagejbxx.setVid(null);
		}
		
		
		String type = request.getParameter("type"); //new 新增，其他是修改
		Villagejbxx dbVillage= null;
		if("new".equals(type)) {
			
			villagejbxx.setUserCode(loginUser.getUserCode()); // 录入用户Code
			villagejbxx.setUserName(loginUser.getUserInfo().getString("userName")); // 录入用户Name
			villagejbxx.setUnitCode(loginUser.getCurrentUnitCode());
			villagejbxx.setCreatetime(date);
			villagejbxx.setUpdatetime(date);
		} else {
			
			 dbVillage = (Villagejbxx) villagejbxxMag.getObjectById(vid);
			// 用前台传入的非空字段更新数据库数据
			dbVillage.copyNotNullProperty(villagejbxx);
			dbVillage.setUpdatetime(date);
			villagejbxx = dbVillage;
		}
		
		
		villagejbxxMag.mergeObject(villagejbxx);
		
		return villagejbxx;
    }

	
	
	/**
	 * 根据Vid查询村庄基本信息
	 */
    @RequestMapping(value="/{vid}", method= RequestMethod.GET)
    public Villagejbxx getVillagejbxx(@PathVariable String vid, HttpServletResponse response){
    	
    	Villagejbxx villagejbxx = (Villagejbxx) villagejbxxMag.getObjectById(vid);
    	
    	return villagejbxx;
    }
    
    
    /**
     * 根据Vid删除村庄基本信息
     */
    @RequestMapping(value="/{vid}", method= RequestMethod.DELETE)
    public ResponseData deleteVillagejbxx(@PathVariable String vid, HttpServletResponse response){
    	
    	boolean isOk = true;
    	String msg = "";
    	
    	List<Farmhousejbxx> farmhouseJbxxList = farmhousejbxxManager.listObjectsByProperty("vid", vid);
    	
    	if(farmhouseJbxxList!=null && farmhouseJbxxList.size() <= 0) {
    		try {
	    		villagejbxxMag.deleteObjectById(vid);
	    		
	    		// 删除村庄附件
	    		List<Images> images = imagesController.getImagesByModuleAndId(new Long(3), vid);
				if(images!=null && images.size()>0) {
					for (Images image : images) {
						imagesController.delete(image.getIid());
					}
				}
	    	}catch(Exception e) {
	    		isOk = false;
	    		msg = e.getMessage();
	    	}
    	} else {
    		isOk = false;
    		msg = "存在农房改善信息，请先删除农房改善信息";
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
    	
    	Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
    	
    	String[] usercodes = commonController.getSelfAndChildUnitCodes4(null,request);// 当用户为 市 县 镇 村 获取当前单位及下属单位
		searchColumn.put("userCode", usercodes);
    	
		searchColumn.put("town", town);
        
        return villagejbxxMag.listObjectsAsJson(searchColumn, null);
    }
    
    
    @RequestMapping(value="/downloadExcel",method = RequestMethod.GET)
	public void downLoadExcel(String[] field,PageDesc pageDesc, HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
		
		// 获取当前登录人
		String[] usercodes = commonController.getSelfAndChildUnitCodes4(null,request);// 当用户为 市 县 镇 村 获取当前单位及下属单位
		searchColumn.put("userCode", usercodes);
		
		searchColumn.put("status", "1"); // 仅提取已上传村庄
		List<Villagejbxx> villageList = villagejbxxMag.listObjects(searchColumn);
		
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String[] keys = { "districtcode", "town","administrativevillage" , "naturalvillage", "longit", "lat", "household", "population", "villageremark", "villageindustry","villagetype","username","updatetime"};
		Map<String, Object> name = new HashMap<String, Object>();

		String excelName = "村庄信息"+DateUtil.getCurrentDate24YYYYMM();
		name.put("sheetName", "sheet1");
		name.put("titleText", excelName);
		
		list.add(name);
		String[] columnNames = { "所在行政区划","乡镇", "行政村名", "自然村名", "经度", "纬度", "自然村户籍户数", "自然村户籍人口", "原村庄描述", "村庄产业", "村庄类型","录入用户","更新时间" };
		short[] columnWidths = {3600,3600,3200,3000,3000,3000,4000,4000,3600,3600,2500,5000,5000};
		//构造数据
		for (int i = 0; i < villageList.size(); i++) {
			Villagejbxx villagejbxx = (Villagejbxx) villageList.get(i);
			if(villagejbxx == null) {   
				continue;
			}
			
			String districtcode = villagejbxx.getDistrictcode();
			String town = villageList.get(i).getTown();
			
			Map<String, Object> obj = new HashMap<String, Object>();
			if(districtcode != null ) {  // 所在行政区划
				UnitInfo unitInfo1 = sysUnitManager.getObjectById(districtcode);
				obj.put("districtcode", unitInfo1.getUnitName());
			}
			if(town != null ) {  // 乡镇
				UnitInfo unitInfo2 = sysUnitManager.getObjectById(town);
				obj.put("town", unitInfo2.getUnitName());
			}
			obj.put("administrativevillage", villagejbxx.getAdministrativevillage()); // 行政村名
			obj.put("naturalvillage", villagejbxx.getNaturalvillage()); // 自然村名
			obj.put("longit", villagejbxx.getLongit()); // 经度
			obj.put("lat", villagejbxx.getLat()); // 纬度
			obj.put("household", villagejbxx.getHousehold()); // 户籍户数
			obj.put("population", villagejbxx.getPopulation()); // 户籍人口
			obj.put("villageremark", villagejbxx.getVillageremark()); // 原村庄描述
			obj.put("username", villagejbxx.getUserName()); // 录入用户
			obj.put("updatetime", villagejbxx.getUpdatetime().toString().substring(0, 10)); // 更新时间
			
			obj.put("villageindustry", villagejbxx.getVillageIndustry()); // 村庄产业
			obj.put("villagetype", villagejbxx.getVillageType()); //村庄类型
			
			list.add(obj);
		}

		Workbook workbook = ExcelUtil.createWorkBook(list, keys,columnNames,columnWidths);
		response.setHeader("Content-Disposition","attachment;filename=" + new String((excelName+".xls").getBytes("utf-8"), "iso8859-1"));
		response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;charset=utf-8");
		OutputStream out = response.getOutputStream();
		
		workbook.write(out);
		out.flush();
		out.close();
		
	}



}
