/*
 * Serves facility records: a paged, enriched list, single-record read, delete, create-or-update,
 * and two exports guarded by a secret. The list narrows by unit (optionally expanded to sub-units
 * and extra units from `subUnitcodeMap`) and by years. It then fills each row with district and
 * town names, a type name from the "gg" or "jc" dictionary, and blanks names that do not fit the
 * row's relation. The exports check the secret against the unit, query facilities under that
 * unit's sub-units, and return the JSON encrypted and Base64-encoded, with `getSHFacility` also
 * filtering rows by project check status.
 */
package com.evrirel.sjcj.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.JsonResultUtils;
import com.dranolor.framework.common.WebOptUtils;
import com.dranolor.framework.components.CodeRepositoryUtil;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.core.controller.WrapUpResponseBody;
import com.dranolor.framework.core.dao.PageQueryResult;
import com.dranolor.framework.model.basedata.IUnitInfo;
import com.dranolor.framework.security.model.DranolorUserDetails;
import com.dranolor.framework.system.po.DataDictionary;
import com.dranolor.framework.system.service.DataDictionaryManager;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.check.po.Projectcheck;
import com.evrirel.check.service.ProjectcheckManager;
import com.evrirel.common.StaticVariable;
import com.evrirel.common.controller.CommonController;
import com.evrirel.sjcj.po.Facility;
import com.evrirel.sjcj.service.FacilityManager;
import com.evrirel.sjcj.service.FacilityviewManager;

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
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/sjcj/facility")
public class FacilityController extends BaseController {
	private static final Log log = LogFactory.getLog(FacilityController.class);

	private static final long serialVersionUID = 1L;

	@Resource
	private FacilityManager facilityMag;

	@Resource
	private FacilityviewManager facilityviewManager;

	@Resource
	private CommonController commonController;

	@Resource
	private DataDictionaryManager dataDictionaryManager;


	@Resource
	private ProjectcheckManager projectcheckMag;

	@GetMapping
	@WrapUpResponseBody
	public PageQueryResult<Object> list(String[] field, PageDesc pageDesc, HttpServletRequest request,
			HttpServletResponse response) {
		// `addUserCodes` is "A" when a parent unit is given and "S" otherwise. It is set on the
		// request before `selfCollectRequestParameters` runs.
		String parentUnitCode = request.getParameter("parentUnitCode");// 单位编号, 搜索单位及其下级单位
		if (StringUtils.isNotBlank(parentUnitCode)) {
			request.setAttribute("addUserCodes", "A");
		} else {
			request.setAttribute("addUserCodes", "S");
		}
		Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
		String isContain = (String) searchColumn.get("isContain");
		// Expansion to sub-units happens only when `isContain` is "T", a parent unit is given, and
		// it is not the one excluded code.
		if ("T".equals(isContain) && StringUtils.isNotBlank(parentUnitCode) && !"320000000000".equals(parentUnitCode)) {
			List<IUnitInfo> units = commonController.listSubUnitsNotIncludedVillageOfCache(parentUnitCode);
			// A matching entry's value is a comma-separated list of further unit codes; each one's
			// sub-units are appended to the same list.
			for (String key : CommonController.subUnitcodeMap.keySet()) {
				if (key.equals(parentUnitCode)) {
					String value = CommonController.subUnitcodeMap.get(key);
					String vs[] = value.split(",");
					for (String v : vs) {
						List<IUnitInfo> subUnits = commonController.listSubUnitsNotIncludedVillageOfCache(v);
						units.addAll(subUnits);
					}
				}
			}
			// Unit codes are passed as an array; when no unit was found, the single string "-1" is
			// put instead.
			if (units != null && units.size() >= 1) {
				String s[] = new String[units.size()];
				IUnitInfo iu = null;
				for (int i = 0; i < units.size(); i++) {
					iu = units.get(i);
					s[i] = iu.getUnitCode();
				}
				searchColumn.put("unitCodes", s);
			} else
				searchColumn.put("unitCodes", "-1");
		}

		String fyears = request.getParameter("fyears");
		if (StringUtils.isNotBlank(fyears)) {
			// Multiple years arrive joined by the letter "a", e.g. "y1ay2" gives ["y1", "y2"].
			String[] fyear = fyears.split("a");
			searchColumn.put("fyear", fyear);
		}

		JSONArray arr = facilityviewManager.listObjectsAsJson(searchColumn, pageDesc);
		if (arr != null && arr.size() > 0) {
			// Both dictionaries are loaded once per page, not once per row.
			List<DataDictionary> dataList = dataDictionaryManager.getDataDictionary("gg");
			List<DataDictionary> dataList2 = dataDictionaryManager.getDataDictionary("jc");

			IUnitInfo iu = null;
			for (int i = 0; i < arr.size(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				// 区县、街道
				String[] codes = new String[2];
				String unitCode = obj.getString("unitCode");
				iu = CodeRepositoryUtil.getParentUnitInfo(unitCode);
				if (iu != null && "3".equals(iu.getUnitType())) // 所属机构是行政村
				{
					codes[0] = iu.getUnitCode();
					codes[1] = unitCode;
				} else if (iu != null && "2".equals(iu.getUnitType())) // 所属机构是街道
				{
					codes[0] = unitCode;
				}
				String[] names = commonController.getUnitNames(codes);
				obj.put("districtcodeName", names[0]);
				obj.put("townName", names[1]);

				// 附属设施
				List<DataDictionary> list = null;
				// `ftype` picks the dictionary, and the first entry whose `dataCode` equals
				// `ftype2` supplies `ftype2Name`. Any other `ftype` leaves the name absent.
				String ftype = obj.getString("ftype");
				String ftype2 = obj.getString("ftype2");
				if ("gg".equals(ftype))
					list = dataList;
				else if ("jc".equals(ftype))
					list = dataList2;
				if (list != null && list.size() > 0) {
					for (DataDictionary dd : list) {
						if (ftype2 != null && ftype2.equals(dd.getDataCode())) {
							obj.put("ftype2Name", dd.getDataValue());
							break;
						}
					}
				}

				// 按关联类型清空不适用的名称
				String relation = obj.getString("relation");
				// Relation "1" or "2" blanks the village name; any other value, including null,
				// blanks `hidName`.
				if ("1".equals(relation) || "2".equals(relation)) {
					obj.put("administrativevillageName", "");
				} else {
					obj.put("hidName", "");
				}

				// 街道名称为空时，取行政村的上级单位名称
				String townName = obj.getString("townName");
				// The fallback applies only when the town name is blank and relation is "3". It
				// uses the parent unit of the administrative village.
				if (StringUtils.isBlank(townName)) {
					String administrativevillage = obj.getString("administrativevillage");
					if (StringUtils.isNotBlank(administrativevillage) && "3".equals(relation)) {
						IUnitInfo xz = CodeRepositoryUtil.getParentUnitInfo(administrativevillage);
						if (xz != null)
							obj.put("townName", xz.getUnitName());
					}
				}

			}
		}
		// Rows are wrapped with `Facility.class` as the result type.
		return PageQueryResult.createJSONArrayResult(arr, pageDesc, Facility.class);
	}



	/**
	 * Before writing, `town` is set to the parent unit of the record's administrative village when
	 * one resolves. A missing record is written as null.
	 */
	@RequestMapping(value = "/{fid}", method = { RequestMethod.GET })
	public void getFacility(@PathVariable String fid, HttpServletResponse response) {
		Facility facility = facilityMag.getObjectById(fid);
		String administrativevillage=facility == null ? null : facility.getAdministrativevillage();
		if(StringUtils.isNotBlank(administrativevillage)) {
			IUnitInfo xz= CodeRepositoryUtil.getParentUnitInfo(administrativevillage);
			if (xz != null)
				facility.setTown(xz.getUnitCode());
		}
		JsonResultUtils.writeSingleDataJson(facility, response);
	}

	@RequestMapping(value = "/{fid}", method = { RequestMethod.DELETE })
	public void deleteFacility(@PathVariable String fid, HttpServletResponse response) {
		// Deletes by id and answers with blank JSON.
		facilityMag.deleteObjectById(fid);
		JsonResultUtils.writeBlankJson(response);
	}

	/**
	 * With a `fid`, the submitted non-null fields are copied onto the stored record. If no stored
	 * record exists, the submitted object is saved as given. Either way `updatetime` is refreshed.
	 * Without a `fid`, a new record is stamped with the current user, unit and both timestamps.
	 * Both paths go through `mergeObject`.
	 */
	@RequestMapping(method = { RequestMethod.POST })
	public Facility updateFacility(@Valid Facility facility,HttpServletRequest request, HttpServletResponse response) {
		String fid = facility.getFid();
		DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
		if (StringUtils.isNotBlank(fid)) {
			Facility dbf = facilityMag.getObjectById(fid);
			if (dbf != null) {
				dbf.copyNotNullProperty(facility);
				facility = dbf;
			}
			facility.setUpdatetime(new Date());
		} else {
			// Clears a blank-but-non-null id so the record is stored as new.
			facility.setFid(null);
			facility.setUserCode(loginUser.getUserCode());
			facility.setUserName(loginUser.getUserInfo().getString("userName"));
			facility.setUnitCode(loginUser.getCurrentUnitCode());
			facility.setCreatetime(new Date());
			facility.setUpdatetime(new Date());
		}
		facilityMag.mergeObject(facility);
		return facility;
	}

	@RequestMapping(value = "/list2", method = RequestMethod.GET)
	public String list2(HttpServletRequest request, HttpServletResponse response) {
		String res = "";
		String secret = request.getParameter("secret");
		String parentUnitCode = request.getParameter("parentUnitCode");// 单位编号, 搜索单位及其下级单位
		String fyear = request.getParameter("fyear");
		// When the secret check fails for this unit, the response is an empty string.
		Boolean secure = DataExchangeSaveController.securityData(secret, parentUnitCode);
		if (secure) {
			Map<String, Object> searchColumn = new HashMap<String, Object>();
			// Filters by the parent's sub-unit codes and a single year value, unlike the list
			// endpoint's multi-year split.
			String[] codes = commonController.loadsubUnitsByParentUnitCode(parentUnitCode);
			searchColumn.put("unitCodes", codes);
			searchColumn.put("fyear", fyear);
			JSONArray arr = facilityMag.listObjectsAsJson(searchColumn, null);
			// All matching rows are returned unpaged, as JSON that is encrypted and then
			// Base64-encoded.
			res = StaticVariable.encryptAndBase64String(arr.toJSONString());
		}
		return res;
	}

	/**
	 * 查询指定年份、指定单位下关联农房且审核状态为指定值的附属设施清单，加密后返回
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping(value = "/getSHFacility", method = RequestMethod.GET)
	public String getSHFacility(HttpServletRequest request, HttpServletResponse response) {
		String res = "";
		String secret = request.getParameter("secret");
		String parentUnitCode = request.getParameter("parentUnitCode");// 单位编号, 搜索单位及其下级单位
		String fyear = request.getParameter("fyear");
		// 审核状态
		String newhousestatus = request.getParameter("newhousestatus");
		// Only facilities whose relation is "1" or "2" are queried.
		String[] relation = new String[] { "1", "2" };
		Boolean secure = DataExchangeSaveController.securityData(secret, parentUnitCode);
		if (secure) {
			Map<String, Object> searchColumn = new HashMap<String, Object>();
			String[] codes = commonController.loadsubUnitsByParentUnitCode(parentUnitCode);
			searchColumn.put("unitCodes", codes);
			searchColumn.put("fyear", fyear);
			searchColumn.put("relation", relation);
			JSONArray arrRes = new JSONArray();
			JSONArray arr = facilityMag.listObjectsAsJson(searchColumn, null);
			if (arr != null && arr.size() > 0) {
				for (int i = 0; i < arr.size(); i++) {
					JSONObject js = arr.getJSONObject(i);
					String hid = js.getString("hid");
					if (StringUtils.isNotBlank(hid)) {
						// Each row is kept only if its `hid` has a project check whose non-blank
						// status equals `newhousestatus`. Rows without `hid`, or with no check,
						// are dropped, and a missing `newhousestatus` matches nothing.
						Projectcheck pj = projectcheckMag.getObjectByProperty("hid", hid);
						if (pj != null && StringUtils.isNotBlank(pj.getStatus())
								&& pj.getStatus().equals(newhousestatus)) {
							arrRes.add(js);
						}
					}
				}
			}
			// When no row matches, the empty array is still encrypted and returned.
			res = StaticVariable.encryptAndBase64String(arrRes.toJSONString());
		}
		return res;
	}

}
