/*
 * Serves farm-household records from a household-village view. Listing builds a filter from
 * request parameters through CommonController and rewrites some of them into arrays or truncated
 * strings. It then pages the query and replaces unit codes with names while masking identity and
 * phone numbers. Sampling runs three queries, one per pair of help types, and returns the first
 * household of each non-empty group. A separate endpoint sets one household's isbetter to P,
 * removes its statistics rows when there are between one and four, and reports the outcome as an
 * isOk/msg JSON object.
 */
package com.evrirel.utils.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.common.ResponseMapData;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.model.basedata.IUnitInfo;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.controller.CommonController;
import com.evrirel.common.po.FarmHouseStatistics2;
import com.evrirel.common.service.FarmHouseStatistics2Manager;
import com.evrirel.sjcj.po.Farmhousejbxx;
import com.evrirel.sjcj.service.FarmhousejbxxManager;
import com.evrirel.utils.po.FarmhousejbxxHouseVillage;
import com.evrirel.utils.service.FarmhousejbxxHouseVillageManager;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/utils/farmhousejbxxHouseVillage")
public class FarmhousejbxxHouseVillageController extends BaseController {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	private static final Log log = LogFactory
			.getLog(FarmhousejbxxHouseVillageController.class);

	@Resource
	private FarmhousejbxxHouseVillageManager farmhousejbxxHouseVillageManager;
	@Resource
	private CommonController commonController;
	@Resource
	private FarmhousejbxxManager farmhousejbxxMag;
	@Resource
	private FarmHouseStatistics2Manager farmHouseStatistics2Manager;

	@GetMapping
	public ResponseData list(String[] field, PageDesc pageDesc,
			HttpServletRequest request, HttpServletResponse response) {

		// The "addUserCodes" attribute is set on the request before parameters are collected.
		request.setAttribute("addUserCodes", "T");
		Map<String, Object> searchColumn = commonController
				.selfCollectRequestParameters(request);
		// Unit filtering applies only when parentUnitCode is given and is not 320000000000;
		// otherwise no unitCodes filter is added.
		String parentUnitCode = (String) searchColumn.get("parentUnitCode");
		String isContain = (String) searchColumn.get("isContain");
		if (StringUtils.isNotBlank(parentUnitCode)
				&& !"320000000000".equals(parentUnitCode)) {
			List<IUnitInfo> units = commonController
					.listSubUnitsNotIncludedVillageOfCache(parentUnitCode);
			// With isContain "T", the comma-separated codes stored under parentUnitCode in
			// subUnitcodeMap add their own sub-units; a value "A,B" adds the sub-units of A and of
			// B.
			if ("T".equals(isContain)) {
				for (String key : CommonController.subUnitcodeMap.keySet()) {
					if (key.equals(parentUnitCode)) {
						String value = CommonController.subUnitcodeMap.get(key);
						String[] vs = value.split(",");
						for (String v : vs) {
							List<IUnitInfo> subUnits = commonController
									.listSubUnitsNotIncludedVillageOfCache(v);
							units.addAll(subUnits);
						}
					}
				}
			}
			// An empty unit list puts "-1" as unitCodes so the filter still exists; otherwise it
			// holds each unit's code in list order.
			if (units == null || units.size() < 1) {
				searchColumn.put("unitCodes", "-1");
			} else {
				String[] s = new String[units.size()];
				for (int i = 0; i < units.size(); i++) {
					IUnitInfo iu = units.get(i);
					s[i] = iu.getUnitCode();
				}
				searchColumn.put("unitCodes", s);
			}
		}
		String isbetters = request.getParameter("isbetters");
		String isbeterr = (String) searchColumn.get("isbetter");
		// isbetters is split into single characters only when no plain isbetter filter was sent;
		// "12" becomes ["1","2"].
		if (StringUtils.isBlank(isbeterr) && StringUtils.isNotBlank(isbetters)) {
			String[] isb = isbetters.split("");
			searchColumn.put("isbetter", isb);
		}

		String bettertypes = request.getParameter("bettertypes");
		String bettertype = (String) searchColumn.get("bettertype");
		if (StringUtils.isBlank(bettertype)
				&& StringUtils.isNotBlank(bettertypes)) {
			String[] isb = bettertypes.split("");
			searchColumn.put("bettertype", isb);
		}

		// Only the first four characters of "second" are kept, and a value shorter than four
		// characters makes substring throw.
		if (searchColumn.containsKey("second"))
			searchColumn.put("second",
					searchColumn.get("second").toString().substring(0, 4));
		String year = request.getParameter("realityyears");
		if (StringUtils.isNotBlank(year)) {
			// The list is separated by the letter 'a', so "XaY" becomes ["X","Y"].
			String[] years = year.split("a");
			searchColumn.put("realityyear", years);
		}

		String persontype = request.getParameter("persontypes");
		if (StringUtils.isNotBlank(persontype)) {
			String[] persontypes = persontype.split("a");
			searchColumn.put("persontype", persontypes);
		}

		JSONArray listObjects = farmhousejbxxHouseVillageManager
				.listObjectsAsJson(searchColumn, pageDesc);
		// Each row's district, town and village codes are replaced by names, read by position from
		// getUnitNames.
		for (int i = 0; i < listObjects.size(); i++) {
			JSONObject obj = listObjects.getJSONObject(i);
			String districtcode = (String) obj.get("districtcode");
			String town = (String) obj.get("town");
			String administrativevillage = (String) obj
					.get("administrativevillage");
			String[] dis = { districtcode, town, administrativevillage };
			String[] names = commonController.getUnitNames(dis);
			obj.put("districtcode", names[0]);
			obj.put("town", names[1]);
			obj.put("administrativevillage", names[2]);
			// 身份证脱敏
			String pid = obj.getString("pid");
			// pid keeps all but its last four characters, which become "****": an 18-character
			// value keeps 14; a value shorter than four characters makes substring throw.
			if (StringUtils.isNotBlank(pid)) {
				obj.put("pid", pid.substring(0, pid.length() - 4) + "****");
			}
			// 手机号脱敏
			String tel = obj.getString("tel");
			// tel keeps all but its last three characters, which become "***": 11 characters keep
			// 8.
			if (StringUtils.isNotBlank(tel)) {
				obj.put("tel", tel.substring(0, tel.length() - 3) + "***");
			}

		}
		ResponseMapData resData = new ResponseMapData();
		resData.addResponseData("objList", listObjects);
		resData.addResponseData("pageDesc", pageDesc);
		return resData;

	}

	/***
	 * 农户信息抽取，每组帮扶类型取第一户
	 */
	@RequestMapping(value = "/randomselection", method = RequestMethod.GET)
	public ResponseData randomselection(String[] field, PageDesc pageDesc,
			HttpServletRequest request, HttpServletResponse response) {

		// Unlike list, isbetters here always overrides isbetter, and second, districtcode and
		// realityyear are copied straight from request parameters.
		request.setAttribute("addUserCodes", "T");
		Map<String, Object> searchColumn = commonController
				.selfCollectRequestParameters(request);
		String isbetters = request.getParameter("isbetters");
		if (StringUtils.isNotBlank(isbetters)) {
			String[] isb = isbetters.split("");
			searchColumn.put("isbetter", isb);
		}
		String second = request.getParameter("second");
		if (StringUtils.isNotBlank(second)) {
			searchColumn.put("second", second.substring(0, 4));
		}
		String districtcode = request.getParameter("districtcode");
		if (StringUtils.isNotBlank(districtcode)) {
			searchColumn.put("districtcode", districtcode);
		}
		String realityyear = request.getParameter("realityyear");
		if (StringUtils.isNotBlank(realityyear)) {
			searchColumn.put("realityyear", realityyear);
		}

		int num12 = 0;
		int num35 = 0;
		int num46 = 0;

		double percent12 = 0.03;
		double percent35 = 0.03;
		double percent46 = 0.05;

		// The same searchColumn is reused for all three queries, and each put replaces the
		// bettertype pair of the query before it.
		searchColumn.put("bettertype", new String[] { "1", "2" });
		List<FarmhousejbxxHouseVillage> farmhousejbxxHouseVillage12 = farmhousejbxxHouseVillageManager
				.listObjects(searchColumn);

		searchColumn.put("bettertype", new String[] { "3", "5" });
		List<FarmhousejbxxHouseVillage> farmhousejbxxHouseVillage35 = farmhousejbxxHouseVillageManager
				.listObjects(searchColumn);

		searchColumn.put("bettertype", new String[] { "4", "6" });
		List<FarmhousejbxxHouseVillage> farmhousejbxxHouseVillage46 = farmhousejbxxHouseVillageManager
				.listObjects(searchColumn);

		if (farmhousejbxxHouseVillage12 != null
				&& farmhousejbxxHouseVillage12.size() > 0) {
			num12 = (int) percent12 * farmhousejbxxHouseVillage12.size();
		}

		if (farmhousejbxxHouseVillage35 != null
				&& farmhousejbxxHouseVillage35.size() > 0) {
			num35 = (int) percent35 * farmhousejbxxHouseVillage35.size();
		}

		if (farmhousejbxxHouseVillage46 != null
				&& farmhousejbxxHouseVillage46.size() > 0) {
			num46 = (int) percent46 * farmhousejbxxHouseVillage46.size();
		}

		// At most three records are returned: the first one of each non-empty group, in the order
		// 1/2, 3/5, 4/6.
		JSONArray farmhousejbxxHouseVillageRes = new JSONArray();
		if (farmhousejbxxHouseVillage12 != null
				&& farmhousejbxxHouseVillage12.size() >= 1) {
			farmhousejbxxHouseVillageRes
					.addAll(farmhousejbxxHouseVillage12.subList(0, 1));
		}

		if (farmhousejbxxHouseVillage35 != null
				&& farmhousejbxxHouseVillage35.size() >= 1) {
			farmhousejbxxHouseVillageRes
					.addAll(farmhousejbxxHouseVillage35.subList(0, 1));
		}
		if (farmhousejbxxHouseVillage46 != null
				&& farmhousejbxxHouseVillage46.size() >= 1) {
			farmhousejbxxHouseVillageRes
					.addAll(farmhousejbxxHouseVillage46.subList(0, 1));
		}

		// 加地址信息
		for (int i = 0; i < farmhousejbxxHouseVillageRes.size(); i++) {
			// Only the district code is turned into a name here; town and village codes stay as
			// stored.
			JSONObject obj = farmhousejbxxHouseVillageRes.getJSONObject(i);
			String districtcodes = (String) obj.get("districtcode");
			String[] dis = { districtcodes };
			String[] names = commonController.getUnitNames(dis);
			obj.put("districtcode", names[0]);
			// The object is written back into the array so the array holds the version carrying
			// the district name.
			farmhousejbxxHouseVillageRes.set(i, obj);

		}

		ResponseMapData resData = new ResponseMapData();
		resData.addResponseData("objList", farmhousejbxxHouseVillageRes);
		// totalRows is the sampled count, from 0 to 3, not the size of any query.
		pageDesc.setTotalRows(farmhousejbxxHouseVillageRes.size());
		resData.addResponseData("pageDesc", pageDesc);
		return resData;

	}

	/**
	 * 将农户的 isbetter 置为 P，并清理其统计记录
	 */
	@RequestMapping(value = "/{fid}", method = RequestMethod.POST)
	public ResponseData updateFarmhousejbxx(@PathVariable String fid,
			HttpServletResponse response) {
		// Wraps the isOk/msg object from backFarmhousejbxx in the framework's response.
		return ResponseData.makeResponseData(backFarmhousejbxx(fid));
	}

	public JSONObject backFarmhousejbxx(String fid) {
		boolean isOk = true;
		String msg = "";
		// A missing household yields isOk false with a message that it was deleted; nothing else
		// is touched.
		Farmhousejbxx farmhousejbxx = farmhousejbxxMag.getObjectById(fid);
		if (farmhousejbxx != null) {
			farmhousejbxx.setIsbetter("P");
			Map<String, Object> searchColumn = new HashMap<>();
			// With a blank fid the household is neither merged nor its statistics read, and isOk
			// stays true.
			if (StringUtils.isNotBlank(fid)) {
				searchColumn.put("fid", fid);
				List<FarmHouseStatistics2> farmHouseStatisticsList = farmHouseStatistics2Manager
						.listObjects(searchColumn);
				try {
					farmhousejbxx.setUpdatetime(new Date());
					farmhousejbxxMag.mergeObject(farmhousejbxx);
					// Statistics rows are deleted one by one, and only when there are 1 to 4 of
					// them; with 5 or more, all are kept.
					if (farmHouseStatisticsList != null
							&& farmHouseStatisticsList.size() > 0
							&& farmHouseStatisticsList.size() < 5) {
						for (FarmHouseStatistics2 farmHouseStatistics : farmHouseStatisticsList) {
							farmHouseStatistics2Manager
									.deleteObject(farmHouseStatistics);
						}
					}
				} catch (Exception e) {
					// A failure in the merge or in any delete is caught, so isOk becomes false and
					// msg carries the exception message; deletes done before the failure are not
					// reversed here.
					e.printStackTrace();
					isOk = false;
					msg = e.getMessage();
				}
			}
		} else {
			isOk = false;
			msg = "农户已被删除";
		}
		JSONObject obj = new JSONObject();
		obj.put("isOk", isOk);
		obj.put("msg", msg);
		return obj;
	}
}
