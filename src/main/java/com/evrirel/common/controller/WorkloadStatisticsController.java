/*
 * Serves REST endpoints for workload statistics records. The list and export endpoints turn
 * request parameters into a query map, narrow it to the login user's role and primary unit, and
 * turn a "towns" code into a prefix pattern by stripping its trailing zeros. Each returned row
 * then gets a readable region path built from unit names. Other endpoints fetch, show, delete or
 * save one record by id. The opinion endpoint sets a record's status and appends a workflow record
 * numbered one past the highest existing for that module and id. Export writes the rows into an
 * Excel workbook built in memory and streams it as an attachment.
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
import com.evrirel.common.po.WorkloadStatistics;
import com.evrirel.common.service.WorkloadStatisticsManager;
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

/**
 * *改善工作量统计表
 * 
 */
@RestController
@RequestMapping("/common/workloadStatistics")
public class WorkloadStatisticsController extends BaseController {
	/**
	 * Used only in export, to log a failure while writing the workbook into memory.
	 */
	private static final Log log = LogFactory.getLog(WorkloadStatisticsController.class);

	/**
	 * Supplies the request-parameter collection, the unit lookup within a preloaded list and the
	 * status-to-reminder mapping used by list and detail.
	 */
	@Resource// 基础controller，提供一些数据查询等方法
	private CommonController commonController;

	@Resource
	private WorkloadStatisticsManager workloadStatisticsManager;

	/**
	 * Gives list all units in one call, and gives export one unit per code lookup.
	 */
	@Resource// 行政区划管理
	private SysUnitManager sysUnitManager;

	/**
	 * Read to find the next workflow order number and written with the new record in the opinion
	 * endpoint.
	 */
	@Resource
	private PmpWfRecordManager pmpWfRecordManager;

	/**
	 * *分页查询数据
	 * @param field 字段值
	 * @param pageDesc 分页条件
	 * @param request 请求
	 * @param response 响应
	 * @return ResponseData 返回结果
	 */
	@GetMapping
	public ResponseData list(String[] field, PageDesc pageDesc, HttpServletRequest request,
			HttpServletResponse response) {
		// Carries objList and pageDesc back to the caller.
		ResponseMapData resData = new ResponseMapData();

		// Request parameters become the query map; the puts below replace any same-named client
		// values such as town, countyCode, cityCode, dis, sort and order.
		Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
		DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
		String primaryUnit = loginUser.getUserInfo().getString("primaryUnit");

		// 根据角色判断
		String unitTypes = "";
		// The second entry of the user's role array decides which region filter is forced; any
		// role code other than the three below adds no region filter.
		String roleCode = loginUser.getUserRoles().getJSONObject(1).getString("roleCode");
		if ("0013".equals(roleCode)) {// 乡镇角色
			searchColumn.put("town", primaryUnit);
		} else if ("0012".equals(roleCode)) {// 县区角色
			searchColumn.put("countyCode", primaryUnit);
		} else if ("0011".equals(roleCode)) {// 市级角色
			searchColumn.put("cityCode", primaryUnit);
		}

		// 获取乡镇级别的code，做为query条件
		String towns = (String) searchColumn.get("towns");
		// 由于乡镇的code级别不统一，不能动态取，只能通过去掉取后面的0来看相似性
		if (!"320000000000".equals(towns) && StringUtils.isNotBlank(towns)) {// 江苏省的话直接不查询
			int i = 0;
			// Scans from the end for the last non-zero digit; for "320102000000" it stops at index
			// 5, and an all-zero code leaves i at -1.
			for (i = towns.toString().length() - 1; i >= 0; i--) {
				char c = towns.toString().charAt(i);
				if (c != '0') {
					break;
				}
			}
			// Stores the kept digits plus "%" under dis, so "320102000000" becomes "320102%" and
			// an all-zero code gives just "%".
			searchColumn.put("dis", towns.substring(0, i + 1) + "%");
		}

		// 添加排序
		searchColumn.put("sort", "unitType");
		searchColumn.put("order", "asc");
		// 存入参数
		JSONArray jsonArr = workloadStatisticsManager.listObjectsAsJson(searchColumn, pageDesc);

		String detailTown = "";
		// All units are loaded once with an empty filter, so the per-row lookups below search this
		// list instead of querying once per code.
		List<UnitInfo> units = sysUnitManager.listObjects(new HashMap<>());// 将全部的unit全部缓存
		for (int i = 0; i < jsonArr.size(); i++) {// 处理地区、进度等
			// Reset per row so names from the previous row are not carried over.
			detailTown = ""; // 每次清空
			JSONObject jsonObject = jsonArr.getJSONObject(i);// 给地区赋值

			// Builds a slash-separated path from city, county, town and administrative village
			// names, skipping levels that are missing or not found; city "A" and county "B" alone
			// give "A/B".
			UnitInfo city = commonController.getUnitOfListByCode(units, (String) jsonObject.get("cityCode"));
			if (city != null) {
				detailTown += city.getUnitName();
			}

			UnitInfo county = commonController.getUnitOfListByCode(units, (String) jsonObject.get("countyCode"));
			if (county != null) {
				detailTown += "/" + county.getUnitName();
			}

			UnitInfo town = commonController.getUnitOfListByCode(units, (String) jsonObject.get("town"));
			if (town != null) {
				detailTown += "/" + town.getUnitName();
			}

			UnitInfo administrativeVillage = commonController.getUnitOfListByCode(units,
					(String) jsonObject.get("administrativeVillage"));
			if (administrativeVillage != null) {
				detailTown += "/" + administrativeVillage.getUnitName();
			}

			// The natural village is stored as a name, not a code, so it is appended as is.
			if (StringUtils.isNotBlank((String) jsonObject.get("naturalVillage"))) {
				detailTown += "/" + jsonObject.getString("naturalVillage");
			}
			// A row where no level resolved is labelled with the province name instead of an empty
			// path.
			if ("".equals(detailTown)) {
				detailTown = "江苏省";
			}

			jsonObject.put("detailTown", detailTown);
			// Adds the reminder text derived from the row's status to every row.
			jsonObject.put("remind", commonController.getRemindByStatus((String) jsonObject.get("status")));// 工作流

		}

		resData.addResponseData("objList", jsonArr);
		resData.addResponseData("pageDesc", pageDesc);
		return resData;
	}

	/**
	 * *到达编辑页面，返回单个数据
	 * @param wid 对象ID
	 * @param response 响应
	 */
	@GetMapping("/{wid}")
	public void getWorkloadStatistics(@PathVariable String wid, HttpServletResponse response) {
		// Writes the entity straight into the response, which is why the method returns nothing.
		WorkloadStatistics workloadStatistics = workloadStatisticsManager.getObjectById(wid);
		JsonResultUtils.writeSingleDataJson(workloadStatistics, response);
	}

	/**
	 * *查询详细页面数据
	 * @param wid 对象ID
	 * @param response 响应
	 * @return ResponseData 返回结果
	 */
	@GetMapping("/getDetailWorkloadStatistics/{wid}")
	public ResponseData getDetailWorkloadStatistics(@PathVariable String wid, HttpServletResponse response) {
		// A missing id leaves the workloadStatistics key holding null and adds no remind.
		WorkloadStatistics workloadStatistics = workloadStatisticsManager.getObjectById(wid);
		JSONObject obj = new JSONObject();
		obj.put("workloadStatistics", workloadStatistics);

		if (workloadStatistics != null && StringUtils.isNotBlank(workloadStatistics.getStatus())) {
			obj.put("remind", commonController.getRemindByStatus(workloadStatistics.getStatus()));
		}
		return ResponseData.makeResponseData(obj);
	}

	/**
	 * *删除数据，ajax形式提交
	 * @param wid 对象ID
	 * @param response 响应
	 * @return ResponseData 返回结果
	 */
	@RequestMapping(value = "/{wid}", method = RequestMethod.DELETE)
	public ResponseData deleteWorkloadStatistics(@PathVariable String wid, HttpServletResponse response) {
		// Failures are caught and reported as isOk false with the exception message, so the caller
		// always gets a response object.
		boolean isOk = true;
		String msg = "";
		try {
			workloadStatisticsManager.deleteObjectById(wid);
		} catch (Exception e) {
			isOk = false;
			msg = e.getMessage();
		}

		JSONObject obj = new JSONObject();
		obj.put("isOk", isOk);
		obj.put("msg", msg);
		return ResponseData.makeResponseData(obj);
	}

	/**
	 * 保存更新的数据
	 * @param workloadStatistics 更新对象
	 * @param request 请求
	 * @param response 响应
	 * @return ResponseData 返回结果
	 */
	@RequestMapping(method = RequestMethod.POST)
	public ResponseData saveWorkloadStatistics(@Valid WorkloadStatistics workloadStatistics, HttpServletRequest request,
			HttpServletResponse response) {

		WebOptUtils.getCurrentUserDetails(request);

		String wid = workloadStatistics.getWid();// 主键

		boolean isOk = true;
		String msg = "";
		// The stored record is loaded by the submitted wid, the submitted object is applied onto
		// it through copyNotNullProperty, and the stored record is what gets merged.
		WorkloadStatistics dbh = workloadStatisticsManager.getObjectById(wid);
		dbh.copyNotNullProperty(workloadStatistics);
		workloadStatisticsManager.mergeObject(dbh);

		JSONObject obj = new JSONObject();
		// This path always reports isOk true with an empty msg.
		obj.put("isOk", isOk);
		obj.put("msg", msg);

		return ResponseData.makeResponseData(obj);
	}

	/**
	 * *工作流提交时调用此方法
	 * @param pmpWfRecord 工作流对象
	 * @param wmodule 模块
	 * @param wid 对象ID
	 * @param status 状态（01至09）
	 * @param request 请求
	 * @param response 响应
	 * @return ResponseData 返回结果
	 */
	@RequestMapping(value = "/opinion/{wmodule}/{wid}/{status}", method = RequestMethod.POST)
	public ResponseData workloadStatisticsListOpinion(@Valid PmpWfRecord pmpWfRecord, @PathVariable Integer wmodule,
			@PathVariable String wid, @PathVariable String status, HttpServletRequest request,
			HttpServletResponse response) {
		boolean isOk = true;
		String msg = "";
		String roleCode = "";

		WorkloadStatistics workloadStatistics = workloadStatisticsManager.getObjectById(wid);

		DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
		JSONArray userRoles = loginUser.getUserRoles();
		JSONObject jsonObject = userRoles.size() > 1 ? userRoles.getJSONObject(1) : null;
		if (jsonObject != null) {
			if (jsonObject.get("roleCode") != null) {
				roleCode = jsonObject.get("roleCode") + "";

			}
		}
		// Only statuses "01" to "09" on an existing record are accepted; anything else saves
		// nothing and returns isOk false.
		if (workloadStatistics != null && ("01".equals(status) || "02".equals(status) || "03".equals(status) || "04".equals(status)
				|| "05".equals(status) || "06".equals(status) || "07".equals(status) || "08".equals(status)
				|| "09".equals(status))) {
			// The record's own status is saved before the workflow entry is written.
			workloadStatistics.setStatus(status);// 外层

			workloadStatisticsManager.mergeObject(workloadStatistics);
			Date wdate = new Date();

			// Existing workflow entries for the same module and record id determine the next order
			// number.
			Map<String, Object> searchColumn = new HashMap<>();
			searchColumn.put("wmodule", wmodule);
			searchColumn.put("wid", wid);
			List<PmpWfRecord> pmps = pmpWfRecordManager.listObjects(searchColumn);

			// The next order number is the highest worder plus one: worders 1, 2 and 3 give 4, and
			// no entries give 1.
			Integer ordernum = 0;
			if (pmps != null && pmps.size() > 0) {
				List<Integer> list = new ArrayList<Integer>();
				for (int i = 0; i < pmps.size(); i++) {
					list.add(pmps.get(i).getWorder());
				}
				ordernum = Collections.max(list) + 1;
			} else {
				ordernum = 1;
			}

			// The key joins module, record id and the computed order number; the entry is stamped
			// with the current time, the user name and the current unit code.
			pmpWfRecord.setPmpWfRecordID(new PmpWfRecordID(wmodule, wid, ordernum));
			pmpWfRecord.setWdate(new Date());
			pmpWfRecord.setUsername(loginUser.getUserInfo().getString("userName"));
			pmpWfRecord.setUnitcode(loginUser.getCurrentUnitCode());

			pmpWfRecord.setStatus(status);// 内层
			// Maps status to idea code: "01" to "05", "02", "08" and "09" to "01", "03", "06" and
			// "07" to "03", "04" to "04", and "05" to "06".
			String ideaCode = "";
			if ("01".equals(status)) {
				ideaCode = "05";
			} else if ("02".equals(status)) {
				ideaCode = "01";
			} else if ("03".equals(status)) {
				ideaCode = "03";
			} else if ("04".equals(status)) {
				ideaCode = "04";
			} else if ("05".equals(status)) {
				ideaCode = "06";
			} else if ("06".equals(status)) {
				ideaCode = "03";
			} else if ("07".equals(status)) {
				ideaCode = "03";
			} else if ("08".equals(status)) {
				ideaCode = "01";
			} else if ("09".equals(status)) {
				ideaCode = "01";
			}
			pmpWfRecord.setIdeaCode(ideaCode);// 意见码
			// Stored as a new entry, so every accepted submission adds one workflow entry.
			pmpWfRecordManager.saveNewObject(pmpWfRecord);
		} else {
			isOk = false;
		}

		JSONObject obj = new JSONObject();
		obj.put("isOk", isOk);
		obj.put("msg", msg);

		return ResponseData.makeResponseData(obj);
	}

	/**
	 * 导出
	 * @param request 请求
	 * @param response 响应
	 * @param wtype 数据类型（wtype=1表示计划，=2表示实际）
	 * @return String
	 * @throws IOException 异常
	 */
	@GetMapping("/export/{wtype}")
	public String export(HttpServletRequest request, HttpServletResponse response,
			@PathVariable String wtype) throws IOException {
		DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
		String primaryUnit = loginUser.getUserInfo().getString("primaryUnit");
		// 查询条件
		Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
		// Unlike list, export also filters by wtype and by the unit types the role may see.
		searchColumn.put("wtype", wtype);
		// 根据角色判断
		String unitTypes = "";
		String roleCode = loginUser.getUserRoles().getJSONObject(1).getString("roleCode");
		if ("0013".equals(roleCode)) {// 乡镇角色
			// Town roles see unit types 4 and 5, county roles 3 to 5, and city roles 2 to 5.
			unitTypes = "4,5";
			searchColumn.put("town", primaryUnit);
		} else if ("0012".equals(roleCode)) {// 县区角色
			unitTypes = "3,4,5";
			searchColumn.put("countyCode", primaryUnit);
		} else if ("0011".equals(roleCode)) {// 市级角色
			unitTypes = "2,3,4,5";

			searchColumn.put("cityCode", primaryUnit);
		}
		if (StringUtils.isNotBlank(unitTypes)) {
			// Stored as an array, so "3,4,5" becomes {"3","4","5"}; this happens only when one of
			// the three roles matched.
			searchColumn.put("unitTypes", unitTypes.split(","));
		}

		// 获取乡镇级别的code，做为query条件
		Object towns = searchColumn.get("towns");
		// 由于乡镇的code级别不统一，不能动态取，只能通过去掉取后面的0来看相似性
		if (towns != null && !"".equals(towns)) {
			int i = 0;
			for (i = towns.toString().length() - 1; i >= 0; i--) {
				char c = towns.toString().charAt(i);
				if (c != '0') {
					break;
				}
			}
			searchColumn.put("dis", ((String) towns).substring(0, i + 1) + "%");
		}
		// 数据
		JSONArray listObjects = workloadStatisticsManager.listObjectsAsJson(searchColumn, null);

		String title = "";
		// A wtype other than "1" or "2" leaves the title empty, so the file name is just the
		// current date text.
		if ("1".equals(wtype)) {
			title = "计划改善工作量统计";
		} else if ("2".equals(wtype)) {
			title = "实际改善工作量统计";
		}
		String excelName = title + DateUtil.getCurrentDate24YYYYMM();
		// columnNames, keys and columnWidths are parallel arrays of 13 entries each: column i
		// takes its header, row key and width from index i.
		String[] columnNames = { "状态", "年份", "市县（区）镇村", "进城居住-农户数（户）", "进城居住-人口数（人））", "入镇居住-农户数（户）",
				"入镇居住-人口数（人）", "新建新型农村社区-农户数（户）", "新建新型农村社区-人口数（人）", "新建新型农村社区-建设面积（㎡）", "在规划发展村庄就地新建翻建-农户数（户）",
				"在规划发展村庄就地新建翻建-人口数（人）", "在规划发展村庄就地新建翻建-建设面积（㎡）" };// 第一步：设置标题
		String[] keys = { "status", "wyear", "detailTown", "cityHousehold", "cityPopulation", "townHousehold",
				"townPopulation", "newHousehold", "newPopulation", "newArea", "reHousehold", "rePopulation",
				"reArea" };// 第二步：设置属性名称
		short[] columnWidths = { 3600, 3600, 8500, 5400, 5400, 5400, 5400, 6000, 6000, 6000, 7000, 7000,
				7000 };/* 第三步：设置表格宽度 */
		// 第四步：创建表
		List<Map<String, Object>> dataList = new ArrayList<>();
		// The first list entry holds sheetName and titleText instead of row values; data rows are
		// added after it.
		Map<String, Object> map = new HashMap<>();
		map.put("sheetName", "sheet1");
		map.put("titleText", excelName);
		dataList.add(map);

		String detailTown = "";
		for (int i = 0; i < listObjects.size(); i++) {
			JSONObject obj = listObjects.getJSONObject(i);
			Map<String, Object> mapValue = new HashMap<>();

			// Copies every key as a string; detailTown and status are overwritten below.
			for (String key : keys) {
				mapValue.put(key, obj.getString(key));
			}

			// Replaces the status code with its display value from the sjcjStatusType code set.
			mapValue.put("status", CodeRepositoryUtil.getValue("sjcjStatusType", obj.getString("status")));

			detailTown = "";
			// Unlike list, each level is looked up by id one at a time and the names are joined
			// with no separator, and a row with no resolved level stays empty.
			if (StringUtils.isNotBlank((String) obj.get("cityCode"))) {
				UnitInfo townUnitInfo = sysUnitManager.getObjectById(obj.getString("cityCode"));
				if (townUnitInfo != null) {
					detailTown += townUnitInfo.getUnitName();
				}
			}

			if (StringUtils.isNotBlank((String) obj.get("countyCode"))) {
				UnitInfo townUnitInfo = sysUnitManager.getObjectById(obj.getString("countyCode"));
				if (townUnitInfo != null) {
					detailTown += townUnitInfo.getUnitName();
				}
			}

			if (StringUtils.isNotBlank((String) obj.get("town"))) {
				UnitInfo townUnitInfo = sysUnitManager.getObjectById(obj.getString("town"));
				if (townUnitInfo != null) {
					detailTown += townUnitInfo.getUnitName();
				}
			}
			if (StringUtils.isNotBlank((String) obj.get("administrativeVillage"))) {
				UnitInfo townUnitInfo = sysUnitManager.getObjectById(obj.getString("administrativeVillage"));
				if (townUnitInfo != null) {
					detailTown += townUnitInfo.getUnitName();
				}
			}

			if (StringUtils.isNotBlank((String) obj.get("naturalVillage"))) {
				detailTown += obj.getString("naturalVillage");
			}
			mapValue.put("detailTown", detailTown);

			dataList.add(mapValue);
		}
		// 第五步，执行导出
		ByteArrayOutputStream os = new ByteArrayOutputStream();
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
		response.setHeader("Content-Disposition",
				"attachment;filename=" + new String((excelName + ".xlsx").getBytes("gb2312"), "iso-8859-1"));
		ServletOutputStream out = response.getOutputStream();
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;

		try {
			bis = new BufferedInputStream(is);
			bos = new BufferedOutputStream(out);
			// Copies the in-memory bytes to the servlet stream in 2048-byte chunks until read
			// returns -1.
			byte[] buff = new byte[2048];
			int bytesRead = 0;
			while ((bytesRead = bis.read(buff)) > 0) {
				bos.write(buff, 0, bytesRead);
			}
		} catch (final IOException e) {
			// Rethrown so the caller sees copy failures, while the finally block still tries to
			// close both streams.
			throw e;
		} finally {
			// Each stream is closed in its own try so a failure closing one does not skip the
			// other; closing bos flushes its buffered bytes to the response.
			try {
				if (bis != null)
					bis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (bos != null)
					bos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Returns null because the file has already been written to the response.
		return null;
	}

}
