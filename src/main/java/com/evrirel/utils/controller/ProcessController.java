/*
 * Exposes two read endpoints under /utils/process. The first is a paged process list limited to
 * the caller's current unit and ordered by updatetime, newest first. The second is a report of
 * natural villages in a town that have no farmhouse records. The list merges free-form request
 * parameters with fixed sort, order and unitcode values. The report queries villages by town and
 * then, for each village, farmhouses by its vid.
 */
package com.evrirel.utils.controller;

import com.alibaba.fastjson.JSONArray;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.common.ResponseMapData;
import com.dranolor.framework.common.WebOptUtils;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.security.model.DranolorUserDetails;
import com.dranolor.framework.system.service.SysUnitManager;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.controller.CommonController;
import com.evrirel.common.service.CommonManager;
import com.evrirel.common.service.StatisticsListManager;
import com.evrirel.common.service.WorkloadStatisticsManager;
import com.evrirel.sjcj.controller.VillagejbxxController;
import com.evrirel.sjcj.po.Farmhousejbxx;
import com.evrirel.sjcj.po.Villagejbxx;
import com.evrirel.sjcj.service.FarmhousejbxxManager;
import com.evrirel.sjcj.service.VillagejbxxManager;
import com.evrirel.utils.service.ProcessManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/utils/process")
public class ProcessController extends BaseController {
	private static final long serialVersionUID = 1L;
	private static final Log log = LogFactory.getLog(ProcessController.class);
	@Resource
	ProcessManager processManager;
    @Resource
    private SysUnitManager sysUnitManager;
    // 公共
    @Resource
    private CommonManager commonManager;
    @Resource
    private WorkloadStatisticsManager workloadStatisticsManager;
    @Resource
    private StatisticsListManager statisticsListManager;
    @Resource
    private VillagejbxxManager villagejbxxManager;
    @Resource
    public VillagejbxxController villagejbxxController;
    @Resource
    private FarmhousejbxxManager farmhousejbxxMag;

    @Resource
    private CommonController commonController;


    @GetMapping
    public ResponseData list(PageDesc pageDesc, HttpServletRequest request, HttpServletResponse response) {
        /**
         * 公共类
         */
        Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
        // Fixed ordering is put after the request parameters are collected, so a client-sent sort
        // or order is overwritten.
        searchColumn.put("sort","updatetime");
        searchColumn.put("order","desc");
        DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
        String unitcode = loginUser.getCurrentUnitCode();
        // The unit filter comes from the login, replacing any unitcode parameter the request
        // carried. Callers therefore see only processes of their current unit.
        searchColumn.put("unitcode",unitcode);
        JSONArray arr = processManager.listObjectsAsJson(searchColumn,pageDesc);

        // The response packs the JSON rows under objList and the PageDesc passed to the query
        // under pageDesc.
        ResponseMapData responseMapData = new ResponseMapData();
        responseMapData.addResponseData("objList",arr);
        responseMapData.addResponseData("pageDesc",pageDesc);

        return responseMapData;
    }

    // 列出乡镇下没有农房信息的自然村
   @GetMapping("/searchUnfarms")
 public net.sf.json.JSONArray listVillagesWithoutFarmhouses(HttpServletRequest request) {
	   String towncode = request.getParameter("towncode");
	   // Villages are matched on the town property equal to the towncode request parameter.
	   List<Villagejbxx> villagejbxxList = villagejbxxManager.listObjectsByProperty("town",towncode);
	   List<Map<String,Object>> list = new ArrayList<>();
	   if(villagejbxxList != null && villagejbxxList.size() > 0) {
	   for(Villagejbxx village : villagejbxxList) {
		   Map<String, Object> map = new HashMap<>();
		   String vid = village.getVid();
		   // One farmhouse query runs per village, so a town with 12 villages costs 13 queries in
		   // all.
		   List<Farmhousejbxx> farmhousejbxxList = farmhousejbxxMag.listObjectsByProperty("vid", vid);
           // A village is reported when its farmhouse list is null or empty. Its entry holds only
           // a title: the naturalvillage name followed by a fixed text saying it has no farmhouse
           // improvement information.
           if(farmhousejbxxList == null || farmhousejbxxList.size() < 1) {
           map.put("title",village.getNaturalvillage()+"无农房改善信息");
           list.add(map);
        }
 }
}
		// The result is built with json-lib (net.sf.json) rather than fastjson. A town with no
		// villages, or none lacking farmhouses, yields an empty array.
		return net.sf.json.JSONArray.fromObject(list);
}
}
