/*
 * REST endpoints under /common/statisticsList for records of yearly planned (stype "1") and actual
 * (stype "2") improvement statistics. Listing and Excel export share the same filtering. Request
 * parameters are collected by commonController, limited to the user codes it returns, and
 * optionally narrowed by a district-code prefix built from "towns". Each resulting row then has
 * its codes replaced with unit and village names. Saving a new plan also creates its matching
 * actual record, and posting an opinion both changes a record's status and appends a numbered
 * workflow record.
 */
package com.evrirel.common.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.JsonResultUtils;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.common.ResponseMapData;
import com.dranolor.framework.common.WebOptUtils;
import com.dranolor.framework.components.CodeRepositoryUtil;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.security.model.DranolorUserDetails;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.framework.system.service.SysUnitManager;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.po.StatisticsList;
import com.evrirel.common.service.FarmHouseStatistics2Manager;
import com.evrirel.common.service.FarmHouseStatisticsManager;
import com.evrirel.common.service.StatisticsListManager;
import com.evrirel.common.service.WorkloadStatisticsManager;
import com.evrirel.sjcj.po.Villagejbxx;
import com.evrirel.sjcj.service.FarmhousejbxxManager;
import com.evrirel.sjcj.service.HouseholdregisterjbxxManager;
import com.evrirel.sjcj.service.NewhousingjbxxManager;
import com.evrirel.sjcj.service.VillagejbxxManager;
import com.evrirel.utils.po.DateUtil;
import com.evrirel.utils.po.ExcelUtil;
import com.evrirel.utils.po.PmpWfRecord;
import com.evrirel.utils.po.PmpWfRecordID;
import com.evrirel.utils.service.PmpWfRecordManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/common/statisticsList")
public class StatisticsListController extends BaseController{

	private static final long serialVersionUID = 1L;
	private static final Log log = LogFactory.getLog(StatisticsListController.class);
	
	@Resource
	private FarmhousejbxxManager farmhousejbxxMag; //农户基本信息管理
    @Resource
    private NewhousingjbxxManager newhousingjbxxManager;//新建房基本信息管理
	@Resource
	private HouseholdregisterjbxxManager householdregisterjbxxManager;//户籍信息管理
	@Resource
	private VillagejbxxManager villagejbxxManager;//村基本信息管理
    @Resource
    private FarmHouseStatisticsManager farmHouseStatisticsManager;
    @Resource
    private StatisticsListManager statisticsListManager;//计划/实际统计信息管理
    @Resource
    private FarmHouseStatistics2Manager farmHouseStatistics2Manager;
    @Resource
    private WorkloadStatisticsManager workloadStatisticsManager;
    @Resource
    private SysUnitManager sysUnitManager;
    
    /**
     * Shared helper controller used here for parameter collection, user-code scoping, unit-name
     * lookup and the remind text for a status.
     */
    @Resource
    private CommonController commonController;

    @Resource
    private PmpWfRecordManager pmpWfRecordManager;

    /**
     * Returns one page of rows as JSON under "objList", together with the same pageDesc object
     * that was handed to the manager.
     */
    @GetMapping
	public ResponseData list(String[] field, PageDesc pageDesc, HttpServletRequest request,
                             HttpServletResponse response) { 

    	ResponseMapData resData = new ResponseMapData();
    	
    	Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);

        // The returned codes are passed as the "usercode" filter, so the query is scoped to those
        // users.
        String[] usercodes = commonController.getSelfAndChildUserCodeArray(null,request);
    	searchColumn.put("usercode", usercodes); 

   	  	//3.获取"towns",如果不为空,进行截取,（因前台请求路径将后补0删除了，此处再做处理）
		Object towns = searchColumn.get("towns");
		
		// Scans back from the end to the last non-zero character, keeps everything up to it and
		// appends "%" as a prefix pattern, so "320102000" becomes "320102%". If the value is all
		// zeros, i ends at -1 and the pattern is just "%". towns is cast to String here, so it
		// must arrive as a string.
		if(towns!=null && !"".equals(towns)) {
			int i = towns.toString().length()-1;
			for(;i>=0;i--) {
				char c = towns.toString().charAt(i);
				if(c!='0') {
					break;
				}
			}
			searchColumn.put("dis", ((String)towns).substring(0, i+1) + "%");
		}
         
    	JSONArray jsonArr = statisticsListManager.listObjectsAsJson(searchColumn, pageDesc);

    	    
    	// Rows are enriched one at a time, so each row costs a unit-name lookup and possibly a
    	// village lookup.
    	for (int i = 0; i < jsonArr.size(); i++) {
    		JSONObject obj = jsonArr.getJSONObject(i);
    		
    		//获取行政区划信息，乡镇，行政村
			String[] dis = {obj.getString("districtcode"),obj.getString("town"),obj.getString("administrativeVillage")};
			// The three codes go in a fixed order and names[0] to names[2] are written back in
			// that order, replacing the codes in the row with display names.
			String[] names = commonController.getUnitNames(dis);
			obj.put("districtcode",names[0]);
			obj.put("town",names[1]);
			obj.put("administrativeVillage",names[2]);

    		//获取自然村名称
    		String vid = obj.getString("vid");
    		if (StringUtils.isNotBlank(vid)){
    			// A vid with no matching village leaves naturalVillage unset.
    			Villagejbxx villagejbxx = villagejbxxManager.getObjectById(obj.getString("vid"));
    			   			
    			if (villagejbxx!=null) {
    				obj.put("naturalVillage", villagejbxx.getNaturalvillage());
    			}
    		}
    		
			//获取已上报的待办任务真实状态
	    	String status = obj.getString("status");
	    	if(StringUtils.isNotBlank(status)) {
	    		// remind is only filled for rows with a non-blank status.
	    		obj.put("remind", commonController.getRemindByStatus(status));
	    	}  
    	}    	  

  		resData.addResponseData("objList", jsonArr);
  		resData.addResponseData("pageDesc", pageDesc);
		
		return resData;
    }
    
    /**
     * Responds with isOk false and an empty msg when the record is missing or status is not one of
     * "01" to "07"; nothing is written in that case.
     */
    @RequestMapping(value="/opinion/{wmodule}/{sid}/{status}", method= RequestMethod.POST)
	public ResponseData statisticsListOpinion (@Valid PmpWfRecord pmpWfRecord, @PathVariable Integer wmodule,
                                               @PathVariable String sid, @PathVariable String status, HttpServletRequest request, HttpServletResponse response) {
    	boolean isOk = true;
    	String msg = "";
		String roleCode = "";

    	StatisticsList statisticsList = null;
    	statisticsList = statisticsListManager.getObjectById(sid);
    	DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
		// 角色集合
		JSONArray userRoles =loginUser.getUserRoles();
		JSONObject jsonObject = userRoles.size() > 1 ? userRoles.getJSONObject(1) : null;
		if (jsonObject != null && jsonObject.get("roleCode") != null) {
			roleCode = jsonObject.get("roleCode") + "";
		}

			if(statisticsList == null || !"01".equals(status) && !"02".equals(status) && !"03".equals(status) && !"04".equals(status) &&
					!"05".equals(status) && !"06".equals(status) && !"07".equals(status)) {
				isOk = false;
			}else {
				// The status is merged before the workflow record is saved, and the two writes are
				// separate calls.
				statisticsList.setStatus(status);

				statisticsListManager.mergeObject(statisticsList);

				Date da = new Date();		
				Map<String,Object> searchColumn = new HashMap<>();
				searchColumn.put("wmodule", wmodule);
				searchColumn.put("wid", sid);
				// Existing records for this module and record id determine the next sequence
				// number.
				List<PmpWfRecord> pmps = pmpWfRecordManager.listObjects(searchColumn);
				Integer ordernum = 0;

				// ordernum is one more than the highest worder already stored, so worders 1, 2 and
				// 3 give 4; with no records the sequence starts at 1.
				if ( pmps != null && pmps.size()>0){
					List<Integer> list = new ArrayList<Integer>();
					for(int i = 0; i< pmps.size(); i++){
						list.add(pmps.get(i).getWorder());
					}
					ordernum = Collections.max(list) +1;					
				}else{
					ordernum = 1;
				}	
				// The composite key of wmodule, sid and ordernum identifies this entry, so the
				// numbering above keeps it distinct from earlier entries for the same record.
				pmpWfRecord.setPmpWfRecordID(new PmpWfRecordID(wmodule,sid,ordernum));
				pmpWfRecord.setWdate(new Date());
				pmpWfRecord.setUsername(loginUser.getUserInfo().getString("userName"));
				pmpWfRecord.setUnitcode(loginUser.getCurrentUnitCode());	
				pmpWfRecord.setStatus(status);

				// Maps the new status to an idea code: "01" gives "05", "02" gives "01", "04"
				// gives "04", "05" gives "06", and "03", "06" and "07" all give "03".
				String ideaCode = "";
				if("01".equals(status)) {
					ideaCode = "05";	
				}else if ("02".equals(status)){
					ideaCode ="01";					
				}
				else if ("03".equals(status)){
					ideaCode ="03";					
				}
				else if ("04".equals(status)){
					ideaCode ="04";					
				}
				else if ("05".equals(status)){
					ideaCode ="06";					
				}
				else if ("06".equals(status)){
					ideaCode ="03";					
				}
				else if ("07".equals(status)){
					ideaCode ="03";					
				}

				pmpWfRecord.setIdeaCode(ideaCode);

				pmpWfRecordManager.saveNewObject(pmpWfRecord);	
			}
    	JSONObject obj = new JSONObject();
    	obj.put("isOk", isOk);
    	obj.put("msg", msg);

    	return ResponseData.makeResponseData(obj);
    }

    /**
     * Returns null when sid is unknown; otherwise remind is recomputed from the stored status
     * before returning.
     */
    @GetMapping(value="/{sid}")
	public StatisticsList getStatisticsList(@PathVariable String sid, HttpServletResponse response) {
    	StatisticsList statisticsList = statisticsListManager.getObjectById(sid);
		
		//获取待办任务真实状态
    	if (statisticsList != null) {
    		statisticsList.setRemind(commonController.getRemindByStatus(statisticsList.getStatus()));
    	}
    	
    	return statisticsList;
    }	
     
    /**
     * Builds an .xlsx file of the matching records of the given stype and streams it as a
     * download; returns null because the body is written straight to the response.
     */
    @GetMapping(value="/export/{stype}")
	public String export(HttpServletRequest request, HttpServletResponse response, @PathVariable String stype)throws IOException {
    	Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
    	searchColumn.put("stype", stype); 
         
  	    //1.设置查询用户信息
		String[] usercodes = commonController.getSelfAndChildUserCodeArray(null,request);
		searchColumn.put("usercode", usercodes);
          
   	    //获取"towns",如果不为空,进行截取,（因前台请求路径将后补0删除了，此处再做处理）
		Object towns = searchColumn.get("towns");
		
		// Same zero-trimming prefix rule as in list.
		if(towns!=null && !"".equals(towns)) {
			int i = towns.toString().length()-1;
			for(;i>=0;i--) {
				char c = towns.toString().charAt(i);
				if(c!='0') {
					break;
				}
			}
			searchColumn.put("dis", ((String)towns).substring(0, i+1) + "%");
		}
		//生成excel
		JSONArray listObjects = statisticsListManager.listObjectsAsJson(searchColumn, null);
		
		//excel标题
        String title = "";
        // stype "1" titles the planned sheet and "2" the actual one; any other stype gives an
        // empty title, so the file name is only the DateUtil stamp.
        if ("1".equals(stype)) {
        	title = "计划改善信息统计";
        }else if ("2".equals(stype)) {
        	title = "实际改善信息统计";
        }
        String excelName = title + DateUtil.getCurrentDate24YYYYMM();

        
        //excel列名
        String[] columnNames = { "状态", "年份", "行政区划", "乡镇", "行政村名", "自然村名","录入用户", "更新时间" };
        // keys, columnNames and columnWidths are matched by position, so adding a column means
        // extending all three arrays in the same order.
        String[] keys = { "status", "syear","districtcode", "town", "administrativevillage", "naturalVillage", "username", "updateTime" };
        short[] columnWidths = { 3600, 3600, 3600, 3600, 3600, 3600, 3600, 3600};
        
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        // The first dataList entry carries the sheet name and title rather than row values.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sheetName", "sheet1");
        map.put("titleText", excelName);
        dataList.add(map);

        //填充数据
        for (int i = 0; i< listObjects.size(); i++) {
        	JSONObject obj = listObjects.getJSONObject(i);
            Map<String, Object> mapValue = new HashMap<String, Object>();
            // Raw values are copied for every key first; the later puts override status,
            // updateTime and the location columns with display text.
            for (String key : keys) {
            	mapValue.put(key, obj.getString(key));
            }

            // The status code is replaced by its label from the "sjcjStatusType" code list.
            mapValue.put("status", CodeRepositoryUtil.getValue("sjcjStatusType", obj.getString("status")));
            
            // Longer timestamps keep only their first 10 characters, so a "yyyy-MM-dd HH:mm:ss"
            // value becomes "yyyy-MM-dd".
            if(obj.getString("updateTime")!=null&&obj.getString("updateTime").length()>10) {
            	mapValue.put("updateTime",obj.getString("updateTime").substring(0,10));
            }
        	
			Map<String, Object> properties = new HashMap<String, Object>();
			properties.put("vid", obj.getString("vid"));
            
			// When a village is found by vid, its administrative-village code is resolved to a
			// unit name and its natural-village name is added; otherwise the row's raw values
			// remain.
			Villagejbxx villagejbxx = villagejbxxManager.getObjectByProperties(properties);
			if (villagejbxx!=null) {
				if(StringUtils.isNotBlank(villagejbxx.getAdministrativevillage())) {
					UnitInfo administrativevillageUnitInfo = sysUnitManager.getObjectById(villagejbxx.getAdministrativevillage());
					if(administrativevillageUnitInfo != null) {
						mapValue.put("administrativevillage", administrativevillageUnitInfo.getUnitName());
					} 
				}
				mapValue.put("naturalVillage", villagejbxx.getNaturalvillage());
			}
			
			String districtcode = obj.getString("districtcode");
			String town = obj.getString("town");
			String administrativevillage = obj.getString("administrativevillage");
			// District and town codes are replaced by unit names only when the code is non-blank
			// and the unit exists; otherwise the code itself stays in the cell.
			if(StringUtils.isNotBlank(districtcode)) {
				UnitInfo disUnitInfo = sysUnitManager.getObjectById(districtcode);
				if (disUnitInfo!=null) {
					mapValue.put("districtcode", disUnitInfo.getUnitName());
				}
			}
			if(StringUtils.isNotBlank(town)) {
				UnitInfo townUnitInfo = sysUnitManager.getObjectById(town);
				if (townUnitInfo!=null) {
					mapValue.put("town", townUnitInfo.getUnitName());
				}
			}

            dataList.add(mapValue);
        }

        // 导出
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // A write failure is only logged, so the download still goes out with whatever bytes
        // reached os.
        try {
            ExcelUtil.createWorkBook(dataList, keys, columnNames, columnWidths).write(os);
        } catch (IOException e) {
            log.error(e);
        }
        byte[] content = os.toByteArray();
        InputStream is = new ByteArrayInputStream(content);

        // 设置response参数，可以打开下载页面
        response.reset();
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;charset=utf-8");
        // The file name is encoded as GB2312 bytes and re-read as ISO-8859-1, so the header
        // carries those raw bytes for the Chinese title.
        response.setHeader("Content-Disposition", "attachment;filename=" + new String((excelName + ".xlsx").getBytes("gb2312"), "iso-8859-1"));
        ServletOutputStream out = response.getOutputStream();
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            bis = new BufferedInputStream(is);
            bos = new BufferedOutputStream(out);
            byte[] buff = new byte[2048];
            int bytesRead = 0;
            // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
            while ((bytesRead = bis.read(buff)) > 0 ) {
                bos.write(buff, 0, bytesRead);
            }
        } catch (IOException e) {
            throw e;
        } finally {
            // Each stream is closed in its own try, so a failure closing one does not skip the
            // other; closing bos also flushes its buffer into the servlet output.
            try {
                if (bis!=null) {
                    bis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (bos!=null) {
                    bos.close();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
     
    /**
     * Creates a yearly plan (stype "1") unless one already exists for the same syear and town. In
     * that case an error JSON is written to the response and null is returned.
     */
    @RequestMapping(method = RequestMethod.POST)
	public StatisticsList saveVillagejbxx(@Valid StatisticsList statisticsList, HttpServletRequest request, HttpServletResponse response) {
    	
    	Map<String,Object> map = new HashMap<>();
    	
		map.put("syear", statisticsList.getSyear());
		map.put("town", statisticsList.getTown());
		map.put("stype", "1");
	
		List<StatisticsList> list = statisticsListManager.listObjects(map);
    	
    	if(list!=null && list.size()>0) {
        	JsonResultUtils.writeErrorMessageJson(statisticsList.getSyear()+"年度计划已新增，请勿重复新增计划！" , response);
        	return null;
    	} else {
    		// Create and update times share one timestamp, and every new plan starts at status
    		// "01".
    		Date date = new Date();
    		DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
    		
        	statisticsList.setUsercode(loginUser.getUserCode());
        	statisticsList.setUsername(loginUser.getUserInfo().getString("userName"));
        	statisticsList.setUnitcode(loginUser.getCurrentUnitCode());
    		statisticsList.setCreateTime(date);
    		statisticsList.setUpdateTime(date);
    		statisticsList.setStatus("01");
    		
        	statisticsListManager.mergeObject(statisticsList);
        	
        	//再创建一条实际改善信息数据
        	map.put("stype", "2");
        	// The same syear and town filter, now with stype "2", checks for an actual record
        	// before creating one, so this path adds at most one per year and town.
        	List<StatisticsList> list2 = statisticsListManager.listObjects(map);
        	
        	if(list2 == null || list2.size()<1) {
        		StatisticsList statisticsList2 = new StatisticsList();
        		// The actual record copies the saved plan's fields; sid is cleared so the copy
        		// does not carry the plan's id, and stype is set to "2".
        		statisticsList2.copy(statisticsList);
        		statisticsList2.setSid(null);
        		statisticsList2.setStype("2");

        		statisticsListManager.mergeObject(statisticsList2);
        	}
        	
       	
    		return statisticsList;
    	}
    }
}
