/*
 * REST endpoints under /jhgswork return work statistics for one unit and fill four cascading unit
 * drop-downs. The two list endpoints resolve a target unit from the request or from the logged-in
 * user and stop with an error if the permission check fails. Otherwise they collect the unit's
 * non-village sub-units and pass everything to the manager, returning the rows together with the
 * paging object. Each drop-down endpoint reads the current user's unit type and unit path, runs
 * either a parent-unit query or a unit-code query, and writes the matching units as JSON, tagging
 * each item with yhjb.
 */
package com.evrirel.gzltj.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.JsonResultUtils;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.common.ResponseMapData;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.model.basedata.IUnitInfo;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.framework.system.service.SysUnitManager;
import com.dranolor.support.database.utils.PageDesc;
import com.dranolor.support.json.JsonPropertyUtils;
import com.evrirel.common.controller.CommonController;
import com.evrirel.gzltj.service.JhgsWorkManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/jhgswork")
public class JhgsWorkController extends BaseController {
	
	/**
	 * Builds the statistics rows for both list endpoints.
	 */
	@Resource
	private JhgsWorkManager jhgsworkmanager;
	
	/**
	 * Shared helper that supplies the current user's unit, a parameter collector, the permission
	 * check and the cached list of sub-units.
	 */
	@Resource
	private CommonController commoncontroller;
	
	/**
	 * Finds a unit by id, or lists units matching a map keyed by parentUnit or unitCode.
	 */
	@Resource
	private SysUnitManager unitManager;
	
	@RequestMapping(value = "/jhgsworkList",method=RequestMethod.GET)
	private ResponseData jhgsworkList(String field[], PageDesc pageDesc, HttpServletRequest request,
			HttpServletResponse response) {
		// Here filters come from the common controller's own collector; the person-type endpoint
		// uses the inherited collectRequestParameters instead.
		Map<String, Object> searchColumn = commoncontroller.selfCollectRequestParameters(request);
		UnitInfo unitinfo = null;
		String flag = request.getParameter("flag");
		String unitcode = request.getParameter("unitcode");
		// A flag of "1" selects the unit named by the unitcode parameter; any other flag, or none,
		// selects the logged-in user's own unit.
		if("1".equals(flag)) {
			unitinfo = unitManager.getObjectById(unitcode);
		}else {
			unitinfo = commoncontroller.getCurrentUnitInfo(request);
		}
		// The same searchColumn map goes to the permission check and then to the manager. A false
		// result ends the request with the no-permission-to-view-this-unit message, and no
		// statistics are read.
		if(!commoncontroller.isUnitOfLoginUser(request, unitinfo.getUnitCode(), searchColumn, "second", "third", "fourth")) {
			return ResponseData.makeErrorMessage("无权查看该单位的数据");
		}
		//获取机构的下级机构（不含村级）
		List<IUnitInfo> unitInfoList = commoncontroller.listSubUnitsNotIncludedVillageOfCache(unitinfo.getUnitCode());
		// The manager receives the requested fields, the filters, the paging, the resolved unit
		// and its non-village sub-units.
		JSONArray listObjects = jhgsworkmanager.jhgsWorkTj(field,searchColumn,pageDesc,unitinfo,unitInfoList);
		ResponseMapData resData = new ResponseMapData();
		resData.addResponseData("objList", listObjects);
        // pageDesc is added only after the manager call, so the client gets whatever paging values
        // that call left on it.
        resData.addResponseData("pageDesc", pageDesc);
		return resData;
	}
	
	@RequestMapping(value = "/jhgsworkListByPersonType",method=RequestMethod.GET)
	private ResponseData jhgsworkListByPersonType(String field[], PageDesc pageDesc, HttpServletRequest request,
			HttpServletResponse response) {
		// Follows the same flow as jhgsworkList, but filters come from the inherited collector and
		// the manager's person-type variant is called.
		Map<String, Object> searchColumn = collectRequestParameters(request);
		UnitInfo unitinfo = null;
		String flag = request.getParameter("flag");
		String unitcode = request.getParameter("unitcode");
		// The unit is chosen the same way: from unitcode when flag is "1", otherwise from the
		// current user.
		if("1".equals(flag)) {
			unitinfo = unitManager.getObjectById(unitcode);
		}else {
			unitinfo = commoncontroller.getCurrentUnitInfo(request);
		}
		// If the check rejects the unit, the error is returned before the sub-units are loaded.
		if(!commoncontroller.isUnitOfLoginUser(request, unitinfo.getUnitCode(), searchColumn, "second", "third", "fourth")) {
			return ResponseData.makeErrorMessage("无权查看该单位的数据");
		}
		
		//获取机构的下级机构（不含村级）
		List<IUnitInfo> unitInfoList = commoncontroller.listSubUnitsNotIncludedVillageOfCache(unitinfo.getUnitCode());
		// Only the manager call differs from jhgsworkList; the response has the same objList and
		// pageDesc shape.
		JSONArray listObjects = jhgsworkmanager.jhgsWorkTjByPersonType(field,searchColumn,pageDesc,unitinfo,unitInfoList);
		ResponseMapData resData = new ResponseMapData();
		resData.addResponseData("objList", listObjects);
        resData.addResponseData("pageDesc", pageDesc);
		return resData;
	}
	
	
	/**
	 * 获取第一层下拉框值
	 */
	@RequestMapping(value="/getUnitInfoFirst",method=RequestMethod.GET)
	public void getUnitInfo(String[] field, HttpServletRequest request,
			HttpServletResponse response) {
		//获取到当前登陆用户的单位信息
		UnitInfo unitinfo = commoncontroller.getCurrentUnitInfo(request);
		
		// The unit type decides which query this level runs.
		String yhjb = unitinfo.getUnitType();//用户级别
		
		String unitPath = unitinfo.getUnitPath();
		unitPath.split("/");
		
		Map<String, Object> map = new HashMap<>();
		// A type "1" user gets every unit whose parent is "0". Any other type gets only the single
		// unit with this fixed code. Every item is tagged fsj either way.
		if("1".equals(yhjb)) {
			map.put("parentUnit", "0");
		}else {
			map.put("unitCode", "320000000000");
		}
		
		JSONArray unitArr = new JSONArray();
		
		List<UnitInfo> unitList = unitManager.listObjects(map);
		JSONObject unitObj = null;
		if(unitList!=null && unitList.size()>0) {
			for(UnitInfo un:unitList) {
				unitObj = new JSONObject();
				unitObj.put("yhjb", "fsj");
				unitObj.put("unitCode",un.getUnitCode());
				unitObj.put("unitName", un.getUnitName());
				unitArr.add(unitObj);
			}
		}
		// The array is written straight to the response, filtered by the requested field names
		// against UnitInfo, so the method returns nothing.
		JsonResultUtils.writeSingleDataJson(unitArr, response,JsonPropertyUtils.getIncludePropPreFilter(UnitInfo.class, field));
	}
	
	
	/**
	 * 获取第二层下拉框值
	 */
	@RequestMapping(value="/getUnitInfoSecond",method=RequestMethod.GET)
	public void getUnitInfoSecond(String[] field, HttpServletRequest request,
			HttpServletResponse response) {
		// code is the unit picked in the previous drop-down. This level reads it only for type "1"
		// users.
		String code = request.getParameter("code");//1市县用户的不带下层条件下的查询
		UnitInfo unitinfo = commoncontroller.getCurrentUnitInfo(request);//当前用户的机构信息
		
		
		String unitPath = unitinfo.getUnitPath();
		// Splits the user's unit path on "/" so that later indexes can select the user's own unit
		// at each level.
		String[] pathS = unitPath.split("/");
		
		String yhjb = unitinfo.getUnitType();
		
		Map<String, Object> map = new HashMap<>();
		
		// A type "1" user lists the children of the chosen code. Any other type gets the unit at
		// pathS[3], the fourth path segment, so the path needs at least four segments.
		if("1".equals(yhjb)) {
			//市县登录人的查询不属于本层条件，属于下层条件
			if(StringUtils.isAnyEmpty(code)) {
				map.put("parentUnit", "code");
			}else {
				map.put("parentUnit", code);
			}
		}else {
			//乡镇登录人属于本层条件
			map.put("unitCode", pathS[3]);
		}

		// The map holds exactly one key, either parentUnit or unitCode, and that key decides the
		// query.
		List<UnitInfo> unitList = unitManager.listObjects(map);
		
		JSONArray unitArr = new JSONArray();
		JSONObject unitObj = null;
		if(unitList!=null && unitList.size()>0) {
			for(UnitInfo un:unitList) {
				unitObj = new JSONObject();
				// Items from a parent query are tagged sj, and items from the user's own path are
				// tagged fsj.
				if("1".equals(yhjb)) {
					unitObj.put("yhjb", "sj");
				}else {
					unitObj.put("yhjb", "fsj");
				}
				unitObj.put("unitCode",un.getUnitCode());
				unitObj.put("unitName", un.getUnitName());
				unitArr.add(unitObj);
			}
		}
		JsonResultUtils.writeSingleDataJson(unitArr, response,JsonPropertyUtils.getIncludePropPreFilter(UnitInfo.class, field));
	}
	
	
	/**
	 * 获取第三层下拉框值
	 */
	@RequestMapping(value="/getUnitInfothird",method=RequestMethod.GET)
	public void getUnitInfothird(String[] field, HttpServletRequest request,
			HttpServletResponse response) {
		// Example: a type "2" user gets its own unit from pathS[3] at level two, but at this level
		// it lists the children of the code chosen there.
		String code = request.getParameter("code");//1市县用户的不带下层条件下的查询 2乡镇用户（不带本层条件的查询）
		UnitInfo unitinfo = commoncontroller.getCurrentUnitInfo(request);
		
		String unitPath = unitinfo.getUnitPath();//为了获取当前用户所在市县乡
		String[] pathS = unitPath.split("/");
		
		String yhjb = unitinfo.getUnitType();
		
		Map<String, Object> map = new HashMap<>();
		
		// Types "1" and "2" list the children of code. Every other type gets the unit at pathS[5],
		// the sixth segment.
		if("1".equals(yhjb)) {
			//市县登录人的查询不属于本层条件，属于下层条件
			if(StringUtils.isAnyEmpty(code)) {
				map.put("parentUnit", "code");
			}else {
				map.put("parentUnit", code);
			}

		}else if("2".equals(yhjb)){
			//乡镇登录人属于下层条件
			if(StringUtils.isAnyEmpty(code)) {
				map.put("parentUnit", "code");
			}else {
				map.put("parentUnit", code);
			}

		}else {
			map.put("unitCode", pathS[5]);
		}
		List<UnitInfo> unitList = unitManager.listObjects(map);
		
		JSONArray unitArr = new JSONArray();
		JSONObject unitObj = null;
		if(unitList!=null && unitList.size()>0) {
			for(UnitInfo un:unitList) {
				unitObj = new JSONObject();
				// The tag follows the same branch as the query: sj for types "1" and "2", fsj
				// otherwise.
				if("1".equals(yhjb)||"2".equals(yhjb)) {
					unitObj.put("yhjb", "sj");
				}else {
					unitObj.put("yhjb", "fsj");
				}
				unitObj.put("unitCode",un.getUnitCode());
				unitObj.put("unitName", un.getUnitName());
				unitArr.add(unitObj);
			}
		}
		JsonResultUtils.writeSingleDataJson(unitArr, response,JsonPropertyUtils.getIncludePropPreFilter(UnitInfo.class, field));
	}
	
	
	/**
	 * 获取第四层下拉框值
	 */
	@RequestMapping(value="/getUnitInfofourth",method=RequestMethod.GET)
	public void getUnitInfofourth(String[] field, HttpServletRequest request,
			HttpServletResponse response) {
		// Each deeper level passes one more user type to a parent query. Here types "1", "2" and
		// "3" all list children of code.
		String code = request.getParameter("code");//1市县用户的不带下层条件下的查询 2乡镇用户（不带本层条件查询）3村社用户（不带本层条件查询）
		UnitInfo unitinfo = commoncontroller.getCurrentUnitInfo(request);
		
		String unitPath = unitinfo.getUnitPath();//为了获取当前用户所在市县乡
		String[] pathS = unitPath.split("/");
		
		String yhjb = unitinfo.getUnitType();
		
		Map<String, Object> map = new HashMap<>();
		
		// Any type other than "1", "2" or "3" gets the unit at pathS[7], the eighth segment, so
		// its path needs at least eight segments.
		if("1".equals(yhjb)) {
			//市县登录人的查询不属于本层条件，属于下层条件
			if(StringUtils.isAnyEmpty(code)) {
				map.put("parentUnit", "code");
			}else {
				map.put("parentUnit", code);
			}

		}else if("2".equals(yhjb)){
			//乡镇登录人属于本层条件
			if(StringUtils.isAnyEmpty(code)) {
				map.put("parentUnit", "code");
			}else {
				map.put("parentUnit", code);
			}

		}else if("3".equals(yhjb)) {
			//村社登录人属于本层条件
			if(StringUtils.isAnyEmpty(code)) {
				map.put("parentUnit", "code");
			}else {
				map.put("parentUnit", code);
			}

		}else {
			map.put("unitCode", pathS[7]);
		}
		List<UnitInfo> unitList = unitManager.listObjects(map);
		
		JSONArray unitArr = new JSONArray();
		JSONObject unitObj = null;
		if(unitList!=null && unitList.size()>0) {
			for(UnitInfo un:unitList) {
				unitObj = new JSONObject();
				// Items from the parent query are tagged sj, and the single unit taken from the
				// path is tagged fsj.
				if("1".equals(yhjb)||"2".equals(yhjb)||"3".equals(yhjb)) {
					unitObj.put("yhjb", "sj");
				}else {
					unitObj.put("yhjb", "fsj");
				}
				unitObj.put("unitCode",un.getUnitCode());
				unitObj.put("unitName", un.getUnitName());
				unitArr.add(unitObj);
			}
		}
		// Written with the same field filter as the other levels, so all four drop-downs return
		// the same item shape.
		JsonResultUtils.writeSingleDataJson(unitArr, response,JsonPropertyUtils.getIncludePropPreFilter(UnitInfo.class, field));
	}
	
	
}
