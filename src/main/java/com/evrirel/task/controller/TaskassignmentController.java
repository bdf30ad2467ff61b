/*
 * REST endpoints under /task/taskassignment keep yearly task counts (detailnum) per administrative
 * unit, one row per district code and year. Rows are read and written through
 * TaskassignmentManager, and unit hierarchies come from CommonController's cached lists and from
 * SysUnitManager. The POST handler seeds a year's rows for a district's sub units. getCurrentTasks
 * returns a district with its direct children, creating missing child rows. saveSubTasks changes
 * detailnum values, and list shows them as tree nodes. list2 returns the rows, encrypted, to
 * callers that pass securityData's check.
 */
package com.evrirel.task.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.JsonResultUtils;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.common.WebOptUtils;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.model.basedata.IUnitInfo;
import com.dranolor.framework.security.model.DranolorUserDetails;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.framework.system.service.SysUnitManager;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.StaticVariable;
import com.evrirel.common.controller.CommonController;
import com.evrirel.sjcj.controller.DataExchangeSaveController;
import com.evrirel.task.po.Taskassignment;
import com.evrirel.task.service.TaskassignmentManager;

import java.util.ArrayList;
import java.util.Calendar;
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
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 随机选取任务下达管理
 */
@RestController
@RequestMapping("/task/taskassignment")
public class TaskassignmentController extends BaseController {

	private static final Log log = LogFactory.getLog(TaskassignmentController.class);

	private static final long serialVersionUID = 1L;
	
    /**
     * Every task row read or write in this controller goes through this manager. The controller
     * itself has no transaction, so its handlers make several separate manager calls.
     */
    @Resource
    private TaskassignmentManager taskassignmentMag;
    
    /**
     * Used only for collecting request parameters and for cached unit hierarchies, not as a web
     * endpoint.
     */
    @Resource
    private CommonController commonController;
    
    /**
     * Queried directly in getCurrentTasks to find the direct children of a unit by parentUnit.
     */
    @Resource
    private SysUnitManager sysUnitManager;
    
    /**
     * Builds one node per unit for the chosen unit and its sub units, with that unit's detailnum
     * for the year. Nodes keep the order listSelfAndSubUnitsOfCache returns.
     */
    @RequestMapping(method = { RequestMethod.GET })
	public ResponseData list(String[] field,PageDesc pageDesc, HttpServletRequest request,
    		HttpServletResponse response) {
		//1、required 获取当前登录用户
		String currentUnitCode = WebOptUtils.getCurrentUserDetails(request).getCurrentUnitCode();
		//2、Map<String, Object> filterMap 设置查询的一些条件
		Map<String,Object> searchColumn = commonController.selfCollectRequestParameters(request);
		// Drill-down parameters replace the user's own unit. They are checked as second, third,
		// then fourth, so the last one present wins: second=A with fourth=C queries C.
		if (searchColumn.containsKey("second")){
    		currentUnitCode = searchColumn.get("second").toString();
    	}
		if (searchColumn.containsKey("third")){
    		currentUnitCode = searchColumn.get("third").toString();
    	}
		
		if (searchColumn.containsKey("fourth")){
    		currentUnitCode = searchColumn.get("fourth").toString();
    	}
		
		// tyear keeps whatever type selfCollectRequestParameters produced. When it is absent, the
		// current year is used as an Integer, and either value goes into each per-unit filter.
		Object tyear =  searchColumn.get("tyear");
		String unitName =(String)searchColumn.get("unitName");
		
		if(tyear == null) {
			Calendar date = Calendar.getInstance();
			tyear = date.get(Calendar.YEAR);
			searchColumn.put("tyear", tyear);
		}
		
		List<IUnitInfo> list = commonController.listSelfAndSubUnitsOfCache(currentUnitCode);
		
		JSONArray ja = new JSONArray();
		for(IUnitInfo u:list) {
			
			// A non-blank unitName keeps only units whose name contains it as an exact,
			// case-sensitive substring.
			if(StringUtils.isNotBlank(unitName) && u.getUnitName().indexOf(unitName) ==-1) {
				continue;
			}
			
			JSONObject jo = new JSONObject();
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("tyear",tyear);
			map.put("districtcode",u.getUnitCode());
			List<Taskassignment> taskassignments = taskassignmentMag.listObjects(map);
			
			
			// Only the first matching row is read. With none, unitOrder is the string "0" and no
			// tid is sent, so saveSubTasks has nothing to update for that unit.
			if(taskassignments !=null && taskassignments.size()>0) {
				Long detailnum = taskassignments.get(0).getDetailnum();
				jo.put("unitOrder", detailnum); 
				jo.put("tid", taskassignments.get(0).getTid());
			}else {
				jo.put("unitOrder", "0");
			}
			
			jo.put("tyear", tyear); 
			
			// Nodes are marked closed only in the unfiltered view. A name search returns nodes
			// without that flag.
			if(StringUtils.isBlank(unitName)) {
				jo.put("state", "closed"); 
			}
			
			jo.put("id", u.getUnitCode());
			jo.put("text", u.getUnitName()); 
			jo.put("unitName", u.getUnitName()); 
			jo.put("unitCode", u.getUnitCode()); 
			jo.put("parentUnit", u.getParentUnit()); 
			ja.add(jo);
		}
		return ResponseData.makeResponseData(ja);
	}
    
    /**
     * Returns the district's own row first, then one row per direct child unit. A missing child
     * row is created with detailnum 0, so the first call for a year writes to the database.
     */
    @RequestMapping(value="/getCurrentTasks/{districtcode}/{tyear}", method = { RequestMethod.GET })
    public void getCurrentTasks(@PathVariable String districtcode,
    			@PathVariable Long tyear,
    			HttpServletRequest request,
        		HttpServletResponse response) {
    	
    	Map<String,Object> map = new HashMap<String,Object>();
		map.put("districtcode", districtcode);
		map.put("tyear", tyear);
		// The call stops here unless the district has a row for the year. This check is also what
		// lets get(0) further down find a row.
		if(taskassignmentMag.listObjects(map).size()<=0) {
			JsonResultUtils.writeErrorMessageJson("当前对象不存在",response);
			return;
		}
		map.clear();
		map.put("parentUnit",districtcode);
		// Only direct children are listed, that is, units whose parentUnit equals districtcode.
		List<UnitInfo> unitInfos = sysUnitManager.listObjects(map);
		
		String districtcode1 = "";
		List<Taskassignment> taskassignments = new ArrayList<Taskassignment>();
		for(UnitInfo u:unitInfos) {
			if(StringUtils.isNotBlank(u.getUnitCode())) {
				districtcode1 = u.getUnitCode();
				map.clear();
				map.put("districtcode", districtcode1);
				map.put("tyear", tyear);
				map.put("sort", "districtcode");
				map.put("order", "asc");
				List<Taskassignment> taskassignments1 = taskassignmentMag.listObjects(map);
				// An existing child row is reused, taking the first one by districtcode ascending.
				if(taskassignments1.size()>0) {
					taskassignments.add(taskassignments1.get(0));
				}else if(taskassignments1.size()<=0) {
					// The new row is saved at once, so later calls find it instead of adding
					// another. Its creator fields take the child unit's name and code and a fixed
					// user code, not the logged-in user.
					Date date = new Date();
					Taskassignment taskassignment = new Taskassignment();
					taskassignment.setTyear(tyear);
					taskassignment.setDistrictcode(districtcode1);
					taskassignment.setDetailnum(0l);
					taskassignment.setUserCode("62");
					taskassignment.setUserName(u.getUnitName());
					taskassignment.setUnitCode(u.getUnitCode());
					taskassignment.setCreatetime(date);
					taskassignment.setUpdatetime(date);
					taskassignmentMag.saveNewObject(taskassignment);
					taskassignments.add(taskassignment);
				}
			}
		}
		
		map.clear();
		map.put("districtcode", districtcode);
		map.put("tyear", tyear);
		map.put("sort", "districtcode");
		map.put("order", "asc");
		List<Taskassignment> taskassignments1 = taskassignmentMag.listObjects(map);
		// Inserting at index 0 puts the parent's row ahead of the children, giving for example
		// [parent, childA, childB].
		taskassignments.add(0,taskassignments1.get(0));
	
    	JsonResultUtils.writeSingleDataJson(taskassignments,response);
    }
    
    /**
     * Sets detailnum on the rows named in the JSON array sent as the list parameter, for example
     * [{"tid":"a","detailnum":"12"}].
     */
    @RequestMapping(value="/saveSubTasks",method = { RequestMethod.PUT })
    public ResponseData saveSubTasks(HttpServletRequest request,
    		HttpServletResponse response) {
    	
    	
    	String msg = "";
    	boolean isOk = true;
    	String list = request.getParameter("list");
    	
    	if(StringUtils.isNoneBlank(list)) {
    		JSONArray arr = JSONArray.parseArray(list);
    		if(arr != null && arr.size()>0) {
    			for(int i = 0;i<arr.size();i++) {
    				JSONObject obj = ( JSONObject) arr.get(i);
    				String tid = obj.getString("tid");
    				Taskassignment taskassignmentdb = taskassignmentMag.getObjectById(tid);
    				String detailnum = obj.getString("detailnum");
    				// An unknown tid sets the failure flag and message, but the loop goes on, so
    				// other rows in the same request are still saved. The response only says that
    				// some tid was not found.
    				if(taskassignmentdb == null) {
    					isOk = false;
    					msg = "当前对象不存在";
    				}else if(StringUtils.isNotBlank(detailnum)) {
    					taskassignmentdb.setDetailnum(Long.parseLong(detailnum));
    					taskassignmentMag.mergeObject(taskassignmentdb);
    				}
    				
    			}
    		}
    	}
    	
        JSONObject obj = new JSONObject();
        obj.put("isOk", isOk);
        obj.put("msg", msg);
        
        return ResponseData.makeResponseData(obj);
    }
    
    /**
     * 查看表对象
     *
     * @param tid id值
     */
    @RequestMapping(value = "/{tid}",method = { RequestMethod.GET })
    public void getTaskassignment(@PathVariable String tid,
		HttpServletResponse response) {

		// An unknown tid writes null as the data rather than an error message.
		Taskassignment taskassignment = taskassignmentMag.getObjectById(tid);
    	JsonResultUtils.writeSingleDataJson(taskassignment,response);
    }
    
    /**
     * Seeds the rows for one year, one per unit that listSubUnitsNotIncludedVillageOfCache returns
     * for the submitted districtcode.
     */
    @RequestMapping(method = { RequestMethod.POST})
   	public ResponseData createTaskassignment(@Valid Taskassignment taskassignment,
   			HttpServletResponse response ,HttpServletRequest request) {
    	
    	boolean isOk = true;
   		String msg = "";
   		
   		Map<String,Object> map = new HashMap<String,Object>();
   		
   		// The filter holds only tyear, so a row for any district in that year blocks the whole
   		// call. For example, tyear 2024 with one existing 2024 row returns "2024年任务已分配" and saves
   		// nothing.
   		map.put("tyear", taskassignment.getTyear());
   		List<Taskassignment> taskassignments = taskassignmentMag.listObjects(map);
   		if(taskassignments !=null && taskassignments.size()>0) {
   			msg = taskassignment.getTyear()+"年任务已分配";
   			isOk = false;
   		}else {
   			DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
   			
   			Date date = new Date();
   			
   			map.clear();
   			map.put("isValid", "T");
   			List<IUnitInfo> unitInfos = commonController.listSubUnitsNotIncludedVillageOfCache(taskassignment.getDistrictcode());
   			
   			Long tyear = taskassignment.getTyear();
   			
   			String unitCode = "";
   			
   			for(IUnitInfo unitInfo:unitInfos) {
   				
   				unitCode = unitInfo.getUnitCode();
   				
   				Taskassignment t = new Taskassignment();
   				t.setTyear(tyear);
   				t.setDistrictcode(unitCode);
   				
   				// Only the unit whose code equals the submitted districtcode keeps the submitted
   				// detailnum, and only when it is non-null. Every other unit starts at 0.
   				if(taskassignment.getDistrictcode().equals(unitCode) && taskassignment.getDetailnum()!=null) {
   					t.setDetailnum(taskassignment.getDetailnum());
   				}else {
   					t.setDetailnum(0l);
   				}
   				
   				// The creator fields come from the logged-in user, unlike the child rows
   				// getCurrentTasks creates.
   				t.setUserCode(loginUser.getUserCode());
   				t.setUserName(loginUser.getUserInfo().getString("userName"));
   				t.setUnitCode(loginUser.getCurrentUnitCode());
   				t.setCreatetime(date);
   				t.setUpdatetime(date);
   				taskassignmentMag.saveNewObject(t);
   			}
   		}
   
   		
   		JSONObject obj = new JSONObject();
        obj.put("isOk", isOk);
        obj.put("msg", msg);
        return ResponseData.makeResponseData(obj);
   	}

    @RequestMapping(value = "/{tid}",method = { RequestMethod.DELETE })
    public void deleteTaskassignment(@PathVariable String tid,
    		HttpServletResponse response) {

    	// No existence check is made before deleting; blank JSON is written after deleteObjectById
    	// returns.
    	taskassignmentMag.deleteObjectById(tid);
    	JsonResultUtils.writeBlankJson(response);
    }

    @RequestMapping(value = "/{tid}",method = { RequestMethod.PUT })
    public ResponseData updateTaskassignment(@PathVariable String tid,	@Valid Taskassignment taskassignment,
    		HttpServletResponse response) {

    	Taskassignment dbTaskassignment = taskassignmentMag.getObjectById(tid);

    	// copy takes the submitted values onto the stored row, mergeObject saves it, and the
    	// updated row is returned.
    	if(null!=dbTaskassignment){
    		dbTaskassignment.copy(taskassignment);
    		taskassignmentMag.mergeObject(dbTaskassignment);
    	}else{
    		 // For an unknown id, the error goes straight into the response and the method returns
    		 // null.
    		 JsonResultUtils.writeErrorMessageJson("当前对象不存在",response);
    		 return null;
    	}

        return ResponseData.makeResponseData(dbTaskassignment);
    }
    
    
    
    
    /**
     * Returns task rows as an encrypted, Base64-encoded JSON array, or an empty string when
     * securityData rejects secret and parentUnitCode.
     */
    @RequestMapping(value = "/list2",
            method = {RequestMethod.GET}//http请求方式为get
            )
   	public String list2(String[] field,PageDesc pageDesc, HttpServletRequest request,
       		HttpServletResponse response) {
       	
       String res = "";
       String secret = request.getParameter("secret"); 
       
       String parentUnitCode = request.getParameter("parentUnitCode");
       
       Boolean secure = DataExchangeSaveController.securityData(secret, parentUnitCode);
      
       if(secure) {
       	String tyear = request.getParameter("tyear");
       	Map<String,Object> searchColumn = new HashMap<String,Object>();
       	// Only the first six characters of parentUnitCode go into the filter, under the key
       	// districtcode1, so 123456789 becomes 123456. A code shorter than six characters makes
       	// substring throw StringIndexOutOfBoundsException.
       	searchColumn.put("districtcode1", parentUnitCode.substring(0, 6));
       	searchColumn.put("tyear", tyear);
       	JSONArray arr = taskassignmentMag.listObjectsAsJson(searchColumn, null);
    	   res = StaticVariable.encryptAndBase64String(arr.toJSONString());
       }
       
       return res;
   	}

}
