/*
 * Builds a per-unit warning list of households whose contact phone ("tel") is not 11 characters
 * long or is shared with another household, together with percentage rates. The list endpoint
 * works in steps: getQhhjjh loads household records, isErrorPhone picks out bad numbers, and
 * isSameTel finds duplicates among the remaining records. For each unit in scope, gethjNumber and
 * addHid then gather matching "hid" values, and the endpoint turns their counts into rates. The
 * methods share only the injected managers; they keep no state of their own between requests.
 */
package com.evrirel.sjcj.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.common.WebOptUtils;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.core.dao.DictionaryMapUtils;
import com.dranolor.framework.model.basedata.IUnitInfo;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.framework.system.service.SysUnitManager;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.controller.CommonController;
import com.evrirel.sjcj.po.Farmhousejbxx;
import com.evrirel.sjcj.po.Villagejbxx;
import com.evrirel.sjcj.service.FarmhousejbxxManager;
import com.evrirel.sjcj.service.HouseholdregisterjbxxManager;
import com.evrirel.sjcj.service.VillagejbxxManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 农户联系方式缺失预警管理
 * 系统管理——农经网-实际测绘-农户联系方式缺失预警列表
 */
@RestController
@RequestMapping("/sjcj/phonefxyuyj")
public class PhonefxyuyjController extends BaseController {
    private static final Log log = LogFactory.getLog(PhonefxyuyjController.class);

    private static final long serialVersionUID = 1L;


    @Resource
    private HouseholdregisterjbxxManager householdregisterjbxxManager;

    @Resource
    private SysUnitManager sysUnitManager;

    @Resource
    private VillagejbxxManager villagejbxxManager;

    @Resource
    private FarmhousejbxxManager farmhousejbxxManager;
    @Resource
    private CommonController commonController;

    /**
     * 系统管理——农经网-实际测绘-预警户列表
     */
    @GetMapping()
    public ResponseData list(String[] field, PageDesc pageDesc, HttpServletRequest request, HttpServletResponse response) {
        Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
        // When no "year" is given, the "time" parameter is used and written back as "year", so
        // that it is both the filter passed to getQhhjjh and the year echoed in every result row.
        String year = (String) searchColumn.get("year");
        if (StringUtils.isBlank(year)) {
            year = (String) searchColumn.get("time");
            searchColumn.put("year", year);
        }
        // 获取当前登录用户
        String currentUnitCode = WebOptUtils.getCurrentUserDetails(request).getCurrentUnitCode();

        // "third" is checked after "second", so the more specific unit wins over the login unit;
        // the permission check below must come after both overrides.
        if (searchColumn.containsKey("second")) {
            currentUnitCode = searchColumn.get("second").toString();
        }
        if (searchColumn.containsKey("third")) {
            currentUnitCode = searchColumn.get("third").toString();
        }
        if (!commonController.isUnitOfLoginUser(request, currentUnitCode, searchColumn)) {
            return ResponseData.makeErrorMessage("无权查看该单位的数据");
        }

        // The selected unit and its sub units are listed, and each one becomes exactly one row in
        // the response.
        List<IUnitInfo> listObjects = commonController.listSelfAndSubUnitsOfCache(currentUnitCode);
        List<UnitInfo> list = new ArrayList<>();
        JSONArray ja = DictionaryMapUtils.objectsToJSONArray(listObjects);
        Iterator iterator;

        // 预警规则：联系电话位数不等于11位，或联系电话重复
        JSONArray hjArray = getQhhjjh(searchColumn);

        JSONArray phoneErrorHArr = isErrorPhone(hjArray);
        // 比例按全部户计算，号码错误的户也计入
        JSONArray allHjArray = (JSONArray) hjArray.clone();
        // Removing the error households here means a bad number counts only as an error, never as
        // a duplicate. It also keeps null "tel" values away from the compareTo in isSameTel. The
        // removal works because isErrorPhone returns the same JSONObject instances that are in
        // hjArray.
        hjArray.removeAll(phoneErrorHArr);
        JSONArray sameTelHArr = isSameTel(hjArray);
        iterator = ja.iterator();
        JSONArray sfzxx = new JSONArray();
        while (iterator.hasNext()) {
            String cfzb = "0.00";
            String cwzb = "0.00";
            Object o = iterator.next();
            JSONObject obj = new JSONObject();
            String unitCode = ((JSONObject) o).getString("unitCode");
            String unitType = ((JSONObject) o).getString("unitType");

            // Each result is a list of hid strings for the unit; only its size is used as a count.
            JSONArray num1 = gethjNumber(sameTelHArr, unitType, unitCode);
            JSONArray num2 = gethjNumber(allHjArray, unitType, unitCode);
            JSONArray num3 = gethjNumber(phoneErrorHArr, unitType, unitCode);
            obj.put("unitCode", ((JSONObject) o).getString("unitCode"));
            obj.put("unitName", ((JSONObject) o).getString("unitName"));
            obj.put("parentUnit", ((JSONObject) o).getString("parentUnit"));
            // "cfCount" and "cwCount" hold hid lists, not numbers, and are omitted when empty.
            if (num1.size() > 0) {
                obj.put("cfCount", num1);
            }
            if (num3.size() > 0) {
                obj.put("cwCount", num3);
            }
            // With no households the rates stay "0.00" instead of dividing by zero. Example: 2
            // duplicate and 1 bad household out of 8 give cfzb "25.00" and cwzb "12.50".
            if (num2.size() == 0) {
            } else {
                cfzb = String.format("%.2f", ((double) num1.size() / (double) num2.size()) * 100);
                cwzb = String.format("%.2f", ((double) num3.size() / (double) num2.size()) * 100);
            }
            obj.put("cfzb", cfzb);
            obj.put("cwzb", cwzb);
            obj.put("year", searchColumn.get("year"));
            sfzxx.add(obj);
        }
        return ResponseData.makeResponseData(sfzxx);
    }

    /**
     * Only records whose unitCode equals a unit of type "4" are counted. A type "4" unit is
     * matched directly; any other unit collects its type "4" units from listAllSubUnits.
     */
    public JSONArray gethjNumber(JSONArray array, String unitType, String unitCode) {
        JSONArray hidArry = new JSONArray();
        if ("4".equals(unitType)) {
            addHid(hidArry, array, unitCode);
        } else {
            List<UnitInfo> allSubUnitList = sysUnitManager.listAllSubUnits(unitCode);
            for (int i = 0; i < allSubUnitList.size(); i++) {
                UnitInfo unitInfo = allSubUnitList.get(i);
                if ("4".equals(unitInfo.getUnitType())) {
                    String zjUnitCode = unitInfo.getUnitCode();
                    addHid(hidArry, array, zjUnitCode);
                }
            }

        }

        return hidArry;
    }

    /**
     * Scans the whole array linearly and appends the "hid" of each record whose unitCode matches;
     * unitCode must be non-null because equals is called on it.
     */
    public void addHid(JSONArray hidArry, JSONArray array, String unitCode) {
        for (int i = 0; i < array.size(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            String inUnitCode = jsonObject.getString("unitCode");
            if (unitCode.equals(inUnitCode)) {
                hidArry.add(jsonObject.getString("hid"));
            }
        }
    }


    /**
     * Only the length is checked, so eleven non-digit characters pass; null or missing "tel"
     * counts as an error. An empty or null input gives an empty array.
     */
    public JSONArray isErrorPhone(JSONArray jsonArray) {
        JSONArray telError = new JSONArray();
        //不完整的
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String phone = obj.getString("tel");
                if (phone == null || phone.length() != 11) {
                    telError.add(obj);
                }
            }
        }
        return telError;

    }

    /**
     * At least two records are needed, and the input array is sorted in place.
     */
    public JSONArray isSameTel(JSONArray jsonArray) {
        JSONArray idRepeat = new JSONArray();

        if (jsonArray != null && jsonArray.size() > 1) {
            // 按电话排序，使重复的电话相邻
            jsonArray.sort(new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    JSONObject jsonObject1 = (JSONObject) o1;
                    JSONObject jsonObject2 = (JSONObject) o2;
                    String tel1 = jsonObject1.getString("tel");
                    String tel2 = jsonObject2.getString("tel");
                    return tel1.compareTo(tel2);
                }
            });
            // flag records that fobj was already added as part of the current run, so each
            // duplicate is added once. Example: tels A,A,A,B give i=0 adding two, i=1 adding the
            // third, and i=2 resetting, for 3 entries.
            boolean flag = false;
            for (int i = 0; i < jsonArray.size() - 1; i++) {
                JSONObject fobj = jsonArray.getJSONObject(i);
                JSONObject sobj = jsonArray.getJSONObject(i + 1);
                if (sobj.getString("tel").equals(fobj.getString("tel"))) {
                    if (!flag) {
                        idRepeat.add(fobj);
                    }
                    idRepeat.add(sobj);
                    flag = true;
                } else {
                    flag = false;
                }
            }


        }


        return idRepeat;
    }

    /**
     * Each household record is kept only if its "fid" resolves to a farmhouse whose "vid" resolves
     * to a village. This costs up to two lookups per record, and records with a blank id are
     * dropped.
     */
    public JSONArray getQhhjjh(Map<String, Object> searchColumn) {

        JSONArray jsonArray = new JSONArray();
        JSONArray hjbxxArray = householdregisterjbxxManager.listObjectsAsJson(searchColumn, null);

        // 过滤非法户籍数据
        for (int i = 0; i < hjbxxArray.size(); i++) {
            JSONObject hjbxx = hjbxxArray.getJSONObject(i);
            String fid = hjbxx.getString("fid");
            if (StringUtils.isNotBlank(fid)) {
                Farmhousejbxx farmhousejbxx = farmhousejbxxManager.getObjectById(fid);
                if (farmhousejbxx != null) {
                    String vid = farmhousejbxx.getVid();
                    if (StringUtils.isNotBlank(vid)) {
                        Villagejbxx villagejbxx = villagejbxxManager.getObjectById(vid);
                        if (villagejbxx != null) {
                            jsonArray.add(hjbxx);
                        }
                    }
                }
            }
        }
        return jsonArray;


    }
}
