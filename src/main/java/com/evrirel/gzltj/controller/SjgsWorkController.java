/*
 * REST endpoints under /sjgswork return statistics rows for one unit, either overall or by person
 * type. Each endpoint takes the unit from the unitcode parameter when flag is "1", or from the
 * logged-in user otherwise. It rejects the request when the permission check fails, loads the
 * unit's non-village sub-units from cache, and returns the manager's JSON rows with the paging
 * object.
 */
package com.evrirel.gzltj.controller;

import com.alibaba.fastjson.JSONArray;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.common.ResponseMapData;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.model.basedata.IUnitInfo;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.framework.system.service.SysUnitManager;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.controller.CommonController;
import com.evrirel.gzltj.service.SjgsWorkManager;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sjgswork")
public class SjgsWorkController extends BaseController {
	
	/**
	 * Computes the rows for both endpoints.
	 */
	@Resource
	private SjgsWorkManager sjgsworkmanager;
	
	/**
	 * Supplies the current user's unit, the permission check and the cached sub-unit list.
	 */
	@Resource
	private CommonController commoncontroller;
	
	@Resource
	private SysUnitManager unitManager;
	
	@RequestMapping(value = "/sjgsworkList",method=RequestMethod.GET)
	private ResponseData sjgsworkList(String field[], PageDesc pageDesc, HttpServletRequest request,
			HttpServletResponse response) {
		// Filters come from the inherited collectRequestParameters and go first to the permission
		// check and then to the manager.
		Map<String, Object> searchColumn = collectRequestParameters(request);
		UnitInfo unitinfo = null;
		String flag = request.getParameter("flag");
		String unitcode = request.getParameter("unitcode");
		// When flag is "1" the unit is looked up by the unitcode parameter; otherwise the
		// logged-in user's unit is used.
		if("1".equals(flag)) {
			unitinfo = unitManager.getObjectById(unitcode);
		}else {
			unitinfo = commoncontroller.getCurrentUnitInfo(request);
		}
		// A failed check returns the no-permission message before any sub-units or statistics are
		// loaded.
		if(!commoncontroller.isUnitOfLoginUser(request, unitinfo.getUnitCode(), searchColumn, "second", "third", "fourth")) {
			return ResponseData.makeErrorMessage("无权查看该单位的数据");
		}
		
		//获取机构的下级机构（不含村级）
		List<IUnitInfo> unitInfoList = commoncontroller.listSubUnitsNotIncludedVillageOfCache(unitinfo.getUnitCode());
		// The manager gets the requested fields, the filters, the paging, the resolved unit and
		// its non-village sub-units.
		JSONArray listObjects = sjgsworkmanager.sjgsWorkTj(field,searchColumn,pageDesc,unitinfo,unitInfoList);
		ResponseMapData resData = new ResponseMapData();
		resData.addResponseData("objList", listObjects);
        // pageDesc goes back after the manager call and carries whatever paging values that call
        // set.
        resData.addResponseData("pageDesc", pageDesc);
		return resData;
	}
	
	/**
	 * Same flow as sjgsworkList, ending in the manager's person-type query with the same response
	 * shape.
	 */
	@RequestMapping(value = "/sjgsworkListByPersonType",method=RequestMethod.GET)
	private ResponseData sjgsworkListByPersonType(String field[], PageDesc pageDesc, HttpServletRequest request,
			HttpServletResponse response) {
		Map<String, Object> searchColumn = collectRequestParameters(request);
		UnitInfo unitinfo = null;
		String flag = request.getParameter("flag");
		String unitcode = request.getParameter("unitcode");
		if("1".equals(flag)) {
			unitinfo = unitManager.getObjectById(unitcode);
		}else {
			unitinfo = commoncontroller.getCurrentUnitInfo(request);
		}
		if(!commoncontroller.isUnitOfLoginUser(request, unitinfo.getUnitCode(), searchColumn, "second", "third", "fourth")) {
			return ResponseData.makeErrorMessage("无权查看该单位的数据");
		}
		
		//获取机构的下级机构（不含村级）
		List<IUnitInfo> unitInfoList = commoncontroller.listSubUnitsNotIncludedVillageOfCache(unitinfo.getUnitCode());
		JSONArray listObjects = sjgsworkmanager.sjgsWorkTjByPersonType(field,searchColumn,pageDesc,unitinfo,unitInfoList);
		ResponseMapData resData = new ResponseMapData();
		resData.addResponseData("objList", listObjects);
        resData.addResponseData("pageDesc", pageDesc);
		return resData;
	}
	
}
