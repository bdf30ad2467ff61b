/*
 * Rebuilds two kinds of derived data from village, farmhouse, household-member and new-housing
 * records. Through updataStatistics, each village, year and stype gets a StatisticsList row whose
 * detail rows are deleted and written again. Through UpdateworkloadStatistics and
 * savaworkloadStatistics, households and people are counted per relocation type, and
 * unitworkloadStatistics sums those village rows level by level upward. startAutoUpdate runs both
 * for wtype "1" and "2" over every village with a town, and the two GET endpoints rerun one
 * village or unit. Each roll-up level reads rows the level below has just written, so the order of
 * the steps matters.
 */
package com.evrirel.common.controller;

import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.framework.system.service.SysUnitManager;
import com.evrirel.common.po.FarmHouseStatistics;
import com.evrirel.common.po.FarmHouseStatistics2;
import com.evrirel.common.po.StatisticsList;
import com.evrirel.common.po.WorkloadStatistics;
import com.evrirel.common.service.CommonManager;
import com.evrirel.common.service.FarmHouseStatistics2Manager;
import com.evrirel.common.service.FarmHouseStatisticsManager;
import com.evrirel.common.service.StatisticsListManager;
import com.evrirel.common.service.WorkloadStatisticsManager;
import com.evrirel.sjcj.po.Farmhousejbxx;
import com.evrirel.sjcj.po.Householdregisterjbxx;
import com.evrirel.sjcj.po.Houseto;
import com.evrirel.sjcj.po.Newhousingjbxx;
import com.evrirel.sjcj.po.Villagejbxx;
import com.evrirel.sjcj.service.FarmhousejbxxManager;
import com.evrirel.sjcj.service.HouseholdregisterjbxxManager;
import com.evrirel.sjcj.service.HousetoManager;
import com.evrirel.sjcj.service.NewhousingjbxxManager;
import com.evrirel.sjcj.service.VillagejbxxManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * REST endpoints under /statist that rebuild derived statistics. There are two kinds: per-village
 * detail tables hung off a StatisticsList, and workload rows at unitType "5" village, "4" town,
 * "3" county, "2" city and "1" province, each level summed from the one below. New rows start at
 * status "00". Scheduled rebuilds touch only rows still at "00" or "04", and the manual endpoint
 * also rows at "01".
 */
@RestController
@RequestMapping("/statist")
public class StatisticsController extends BaseController {

    private static final long serialVersionUID = 1L;
    private static final Log log = LogFactory.getLog(StatisticsController.class);

    /**
     * Runs the raw SQL used for the grouping queries and for the area sum, and returns the rows as
     * JSON.
     */
    @Resource
    private CommonManager commonManager;
    /**
     * Lists the farmhouses of a village; the detail rows, the workload counts and the area sums
     * all start from such a list.
     */
    @Resource
    private FarmhousejbxxManager farmhousejbxxMag;
    @Resource
    private NewhousingjbxxManager newhousingjbxxManager;
    @Resource
    private HouseholdregisterjbxxManager householdregisterjbxxManager;
    /**
     * Source of the town, district code and user fields copied onto the statistics rows of a
     * village.
     */
    @Resource
    private VillagejbxxManager villagejbxxManager;
    @Resource
    private FarmHouseStatisticsManager farmHouseStatisticsManager;
    /**
     * Holds the per-village list rows whose sid keys the FarmHouseStatistics and
     * FarmHouseStatistics2 detail rows.
     */
    @Resource
    private StatisticsListManager statisticsListManager;
    @Resource
    private FarmHouseStatistics2Manager farmHouseStatistics2Manager;
    @Resource
    private WorkloadStatisticsManager workloadStatisticsManager;// 不同年度工作量信息
    /**
     * Resolves a county unit to its parent unit, which becomes the city code of a village workload
     * row.
     */
    @Resource
    private SysUnitManager sysUnitManager;
    /**
     * Links a farmhouse fid to the hid values that key the Newhousingjbxx area rows.
     */
    @Resource
    private HousetoManager housetoMag;


    /**
     * Writes the StatisticsList header for one village, year and stype and returns its sid. Town,
     * district code and user fields are copied from the village each time. Status is set to "00"
     * on both paths, so a list at "04" goes back to "00" when it is rebuilt. With a non-null sid
     * the row is merged under that sid. Otherwise it is inserted, and the sid is read from the
     * object after saveNewObject so that the caller gets the key of the new row.
     */
    public String saveStatisticsList(Integer year, String vid, String stype, String sid) {
        StatisticsList statistics = new StatisticsList();
        Map<String, Object> searchColumn = new HashMap<>();
        // 获取时间，所属乡镇、所属市县
        searchColumn.put("year", year);
        searchColumn.put("vid", vid);
        Villagejbxx villagejbxx = villagejbxxManager.getObjectByProperties(searchColumn);
        Integer syear = year;

        // If no village matches the year and vid, this getter throws and the whole rebuild fails.
        String town = villagejbxx.getTown();
        String districtcodes = villagejbxx.getDistrictcode();

        String username = villagejbxx.getUserName();
        String unitcode = villagejbxx.getUnitCode();
        String usercode = villagejbxx.getUserCode();
        statistics.setSyear(syear);
        statistics.setDistrictcode(districtcodes);
        statistics.setTown(town);
        statistics.setVid(vid);
        statistics.setStatus("00");
        statistics.setUsername(username);
        statistics.setUsercode(usercode);
        statistics.setUnitcode(unitcode);
        statistics.setUpdateTime(new Date());
        statistics.setStype(stype);
        if (sid != null) {
            statistics.setSid(sid);
            statisticsListManager.mergeObject(statistics);
        } else {
            statistics.setCreateTime(new Date());
            statisticsListManager.saveNewObject(statistics);
            sid = statistics.getSid();
        }
        return sid;

    }


    /**
     * 提交统计数据列表状态以及实时数据
     *
     * @return 处理结果（isOk、msg）
     */
    @GetMapping("/insert/{year}/{stype}/{vid}/{compestatus}")
    public ResponseData updateVillageStatistics(@PathVariable Integer year, @PathVariable String stype,
                                          @PathVariable String vid, @PathVariable String compestatus,
                                          HttpServletResponse response) {
        // Only villages with a non-empty town are rebuilt; others return isOk true and nothing
        // changes. Any exception, including the one raised for a vid with no village, becomes isOk
        // false with the exception's message instead of an error status.
        boolean isOk = true;
        String msg = "";
        try {
            Villagejbxx villagejbxx = villagejbxxManager.getObjectById(vid);
            String town = villagejbxx.getTown();
            if (town != null && !"".equals(town)) {
                updataStatistics(year, stype, vid, compestatus);
            }

        } catch (Exception e) {
            isOk = false;
            msg = e.getMessage();
        }
        // The response body is the same two-field JSON object whether the call succeeded or
        // failed.
        JSONObject obj = new JSONObject();
        obj.put("isOk", isOk);
        obj.put("msg", msg);
        return ResponseData.makeResponseData(obj);
    }

    /**
     * Handles only stype "1" (FarmHouseStatistics) and "2" (FarmHouseStatistics2); any other stype
     * does nothing. compestatus "true" regenerates the detail rows under the existing sid without
     * touching the list row or checking its status; if there is no list row yet, those rows get a
     * null sid. Any other compestatus rebuilds only when there is no list row or its status is
     * "00" or "04", and the header is saved first so the detail rows get its sid. Example: a list
     * at "01" is rebuilt with "true" and skipped otherwise.
     */
    public void updataStatistics(Integer year, String stype, String vid, String compestatus) {
        Map<String, Object> searchColumn = new HashMap<>();
        if ("1".equals(stype) || "2".equals(stype)) {
            Map<String, Object> searchColumn1 = new HashMap<>();
            searchColumn1.put("syear", year);
            searchColumn1.put("vid", vid);
            searchColumn1.put("stype", stype);
            StatisticsList statistics1 = statisticsListManager.getObjectByProperties(searchColumn1);
            String sid = null;
            String status = null;
            if (statistics1 != null) {
                sid = statistics1.getSid();
                status = statistics1.getStatus();
            }
            if (("true").equals(compestatus)) {
                if ("1".equals(stype)) {
                    updatefarmHouseStatistics(sid, year, vid, stype);
                } else {
                    updatefarmHouseStatistics2(sid, year, vid, stype);
                }
            } else if (status == null || "00".equals(status) || "04".equals(status)) {
                sid = saveStatisticsList(year, vid, stype, sid);
                if ("1".equals(stype)) {
                    updatefarmHouseStatistics(sid, year, vid, stype);
                } else {
                    updatefarmHouseStatistics2(sid, year, vid, stype);
                }
            }
        }
    }

    //保存或修改历史正确表信息
    public void updatefarmHouseStatistics(String sid, Integer fyear, String vid, String stype) {
        // Deletes each FarmHouseStatistics row with this sid and fyear, then inserts the new set,
        // so a rerun does not leave old rows beside new ones. The stype passed on decides which
        // table saveallfarmHouseStatistics writes; it must be "1" for the new rows to land in the
        // table just cleared.
        Map<String, Object> searchColumn = new HashMap<>();
        searchColumn.put("sid", sid);
        searchColumn.put("fyear", fyear);
        List<FarmHouseStatistics> farmHouseStatisticsList = farmHouseStatisticsManager.listObjects(searchColumn);
        if (farmHouseStatisticsList != null && farmHouseStatisticsList.size() > 0) {
            //删除原查询数据 再保存新的数据
            for (FarmHouseStatistics farmHouseStatistics : farmHouseStatisticsList) {
                farmHouseStatisticsManager.deleteObject(farmHouseStatistics);
            }

        }
        saveallfarmHouseStatistics(sid, fyear, vid, stype);
    }

    //保存或修改历史搬迁表信息
    public void updatefarmHouseStatistics2(String sid, Integer fyear, String vid, String stype) {
        // Same delete-then-insert for FarmHouseStatistics2, keyed by sid and fyear;
        // saveallfarmHouseStatistics writes this table only when stype is "2".
        Map<String, Object> searchColumn = new HashMap<>();
        searchColumn.put("sid", sid);
        searchColumn.put("fyear", fyear);
        List<FarmHouseStatistics2> farmHouseStatisticsList = farmHouseStatistics2Manager.listObjects(searchColumn);
        if (farmHouseStatisticsList != null && farmHouseStatisticsList.size() > 0) {
            //删除原查询数据 再保存新的数据
            for (FarmHouseStatistics2 farmHouseStatistics : farmHouseStatisticsList) {
                farmHouseStatistics2Manager.deleteObject(farmHouseStatistics);
            }

        }
        saveallfarmHouseStatistics(sid, fyear, vid, stype);
    }

    /**
     * Writes one detail row per farmhouse of the village. Each row holds the village location
     * fields, the farmhouse's relocation type and areas, and the household head, member count and
     * other-members JSON from gethouseholdregister. stype "1" takes every farmhouse with oldarea
     * and outarea. stype "2" takes only farmhouses with isbetter "T" and copies oldarea2, outarea2
     * and the housing area and address. Any other stype writes nothing. Example: with three
     * farmhouses, one of them "T", stype "1" writes three rows and stype "2" writes one.
     */
    public void saveallfarmHouseStatistics(String sid, Integer fyear, String vid, String stype) {

        Villagejbxx villagejbxx = villagejbxxManager.getObjectById(vid);
        String town = villagejbxx.getTown();
        String administrativeVillage = villagejbxx.getAdministrativevillage();
        String naturalVillage = villagejbxx.getNaturalvillage();
        String districtcodes = villagejbxx.getDistrictcode();
        String fname = null;
        String pid = null;
        String othermember = null;
        Map<String, String> map1 = null;
        Integer num = 0;
        // A village with no farmhouses gets no detail rows, even though the caller has already
        // deleted the old ones.
        List<Farmhousejbxx> farmhousejbxxList = farmhousejbxxMag.listObjectsByProperty("vid", vid);
        if (farmhousejbxxList != null && farmhousejbxxList.size() > 0) {
            for (Farmhousejbxx fj : farmhousejbxxList) {
                String fid = fj.getFid();
                String isbetter = fj.getIsbetter();
                // The detail year always comes from the caller, not from the farmhouse record.
                Integer years = fyear;
                String persontype = fj.getPersontype();
                Double oldarea = fj.getOldarea();
                Double outarea = fj.getOutarea();
                String bettertype = fj.getBettertype();
                Double housingArea = fj.getHousingarea2();
                String housingAddress = fj.getHousingaddress();
                Double oldarea2 = fj.getOldarea2();
                Double outarea2 = fj.getOutarea2();
                // gethouseholdregister runs for each farmhouse, even one that stype "2" then
                // skips, and num comes back as a string that is parsed here.
                map1 = gethouseholdregister(fid);
                num = Integer.valueOf(map1.get("num"));
                fname = map1.get("fname");
                pid = map1.get("pid");
                othermember = map1.get("jsonstr");
                if ("1".equals(stype)) {
                    FarmHouseStatistics farmHouseStatistics1 = new FarmHouseStatistics();
                    farmHouseStatistics1.setSid(sid);
                    farmHouseStatistics1.setFyear(years);
                    farmHouseStatistics1.setDistrictcode(districtcodes);
                    farmHouseStatistics1.setTown(town);
                    farmHouseStatistics1.setNaturalVillage(naturalVillage);
                    farmHouseStatistics1.setAdministrativeVillage(administrativeVillage);
                    farmHouseStatistics1.setFname(fname);
                    farmHouseStatistics1.setPid(pid);
                    farmHouseStatistics1.setPersonType(persontype);
                    farmHouseStatistics1.setOutArea(outarea);
                    farmHouseStatistics1.setOldArea(oldarea);
                    farmHouseStatistics1.setBetterType(bettertype);
                    farmHouseStatistics1.setNum(num);
                    farmHouseStatistics1.setOtherMember(othermember);
                    farmHouseStatisticsManager.saveNewObject(farmHouseStatistics1);
                } else {
                    if ("2".equals(stype) && isbetter != null && "T".equals(isbetter)) {
                        FarmHouseStatistics2 farmHouseStatistics2 = new FarmHouseStatistics2();
                        farmHouseStatistics2.setSid(sid);
                        farmHouseStatistics2.setFyear(years);
                        farmHouseStatistics2.setDistrictcode(districtcodes);
                        farmHouseStatistics2.setTown(town);
                        farmHouseStatistics2.setNaturalVillage(naturalVillage);
                        farmHouseStatistics2.setAdministrativeVillage(administrativeVillage);
                        farmHouseStatistics2.setFname(fname);
                        farmHouseStatistics2.setPid(pid);
                        farmHouseStatistics2.setPersonType(persontype);
                        farmHouseStatistics2.setOutArea2(outarea2);
                        farmHouseStatistics2.setOldArea2(oldarea2);
                        farmHouseStatistics2.setHousingArea(housingArea);
                        farmHouseStatistics2.setHousingAddress(housingAddress);
                        farmHouseStatistics2.setBetterType(bettertype);
                        farmHouseStatistics2.setNum(num);
                        farmHouseStatistics2.setOtherMember(othermember);
                        farmHouseStatistics2Manager.saveNewObject(farmHouseStatistics2);
                    }
                }
            }
        }
    }

    // 自动开始自动汇总一个工作量统计表（实时数据）
    public void startAutoUpdate(Integer fyear) {
        // The village list is read once and reused for both wtypes. For each wtype, each village
        // with a non-empty town has its workload row rebuilt and then its detail statistics. Only
        // after all villages are done does unitworkloadStatistics sum upward, so the roll-up sees
        // the new village figures. The compestatus passed here is not "true", so updataStatistics
        // takes its status-checked branch and lists at "01" keep their detail rows.
        String vid = null;
        String wtype = null;
        List<Villagejbxx> villagejbxxList = villagejbxxManager.listObjects();
        System.out.println("*****************");
        // index 1 and 2 give wtype "1" then "2"; the detail statistics use the same value as their
        // stype.
        for (int index = 1; index < 3; index++) {
            wtype = Integer.toString(index);
            if (villagejbxxList != null && villagejbxxList.size() > 0) {
                for (Villagejbxx villageInfo : villagejbxxList) {
                    vid = villageInfo.getVid();
                    String districodes = villageInfo.getDistrictcode();
                    String town = villageInfo.getTown();
                    if (town != null && !"".equals(town)) {
                        UpdateworkloadStatistics(fyear, wtype, vid);
                        // 自动开始自动汇总一个历史搬迁。实时数据
                        updataStatistics(fyear, wtype, vid, "flase");
                    }
                }
            }
            //自动汇总所有单位信息
            unitworkloadStatistics(fyear, wtype);
        }
    }

    /**
     * For a farmhouse fid, returns num (the member count as a string), the head's fname and pid,
     * and jsonstr, a JSON array of {fname, pid} for the other members. With no member marked "T",
     * fname and pid are "" and every member goes into jsonstr. With no members, num is "0" and
     * jsonstr is "". Example: four members with the second marked "T" give num "4", the second
     * member's name and pid, and a three-entry array.
     */
    public Map gethouseholdregister(String fid) {
        Map<String, String> properties = new HashMap<>();
        Integer num = 0;
        //根据fid 查询户表信息
        List<Householdregisterjbxx> householdregisterjbxxeslist = householdregisterjbxxManager.listObjectsByProperty("fid", fid);
        // 户内人口数
        num = householdregisterjbxxeslist.size();
        String fnameT = "";
        String fname = "";
        String pidT = "";
        String pid = "";
        List list = new ArrayList();
        householdregisterjbxxManager.listObjectsByProperty("fid", fid);
        if (householdregisterjbxxeslist != null && householdregisterjbxxeslist.size() > 0) {

            for (int index = 0; index < householdregisterjbxxeslist.size(); index++) {
                Map<String, Object> map1 = new HashMap<>();

                String ishz = householdregisterjbxxeslist.get(index).getIsHz();
                // A "T" member takes the head slot only while fnameT is still "". The first "T"
                // member therefore keeps it unless its own fname is "", in which case the next "T"
                // member replaces it. Every member that does not take the slot goes to the others
                // list.
                if ("T".equals(ishz) && "".equals(fnameT)) {
                    fnameT = householdregisterjbxxeslist.get(index).getFname();
                    pidT = householdregisterjbxxeslist.get(index).getPid();

                } else {
                    pid = householdregisterjbxxeslist.get(index).getPid();
                    fname = householdregisterjbxxeslist.get(index).getFname();
                    map1.put("fname", fname);
                    map1.put("pid", pid);
                    list.add(map1);
                }
            }
        }
        String jsonstr = "";
        if (list != null && list.size() > 0) {
            JSONArray jsonArray = JSONArray.fromObject(list);
            jsonstr = jsonArray.toString();
        }

        // num counts every member, head included; savaworkloadStatistics adds it up as population.
        properties.put("num", num.toString());
        properties.put("fname", fnameT);
        properties.put("pid", pidT);
        properties.put("jsonstr", jsonstr);

        return properties;
    }

    /**
     * Rebuilds the village (unitType "5") workload row for one year and wtype, and only for wtype
     * "1" or "2". wid stays "" when no row exists, and savaworkloadStatistics treats that as an
     * insert. A row at "00" or "04" is recomputed and merged; a row at any other status, such as
     * "01", is left alone.
     */
    public void UpdateworkloadStatistics(Integer year, String wtype, String vid) {
        if ("1".equals(wtype) || "2".equals(wtype)) {
            String wid = "";
            Map<String, Object> searchColumn = new HashMap<>();
            searchColumn.put("wyear", year);
            searchColumn.put("vid", vid);
            searchColumn.put("unitType", "5");//村级数据
            searchColumn.put("wtype", wtype);
            String status = null;
            WorkloadStatistics workloadStatistics1 = workloadStatisticsManager.getObjectByProperties(searchColumn);
            if (workloadStatistics1 != null) {
                wid = workloadStatistics1.getWid();
                status = workloadStatistics1.getStatus();
            }
            // 更新保存数据
            if (status == null || "00".equals(status) || "04".equals(status)) {
                //保存方法

                savaworkloadStatistics(year, wtype, vid, wid);
            }

        }
    }


    //单位数据汇总
    public void unitworkloadStatistics(Integer year, String wtype) {
        //         unitType，（分类:1省级、2市级、3县级、4乡级）
        List<WorkloadStatistics> workloadStatisticsList = null;
        // Sums village rows into town rows, town into county, county into city, and city into one
        // province row for one year and wtype. The order matters because each level sums rows the
        // previous level has just written. The town, county and city codes come from grouping all
        // WorkloadStatistics rows across every year and wtype, so a code with no children this
        // year is skipped by the empty-list check. A parent at "01" is not touched and a missing
        // parent is created. A parent at another status is passed on, but
        // UpdateunitworkloadStatistics writes it only at "00" or "04".
        WorkloadStatistics workloadStatistics = null;


        //分乡镇汇总
        String sql4 = "select town from WorkloadStatistics group by town";
        JSONArray arr4 = null;
        arr4 = JSONArray.fromObject(commonManager.listObjectsBySqlAsJson(sql4, null, null, null));
        if (arr4 != null && arr4.size() > 0) {
            for (int i = 0; i < arr4.size(); i++) {
                net.sf.json.JSONObject jsonObject = arr4.getJSONObject(i);
                String towncode = null;
                Map<String, Object> searchColumn4 = new HashMap<>();
                Map<String, Object> searchColumns = new HashMap<>();
                if (jsonObject != null && jsonObject.size() > 0) {
                    towncode = jsonObject.getString("town");
                    searchColumn4.put("town", towncode);
                    searchColumn4.put("unitType", "4");
                    searchColumn4.put("wtype", wtype);
                    searchColumn4.put("wyear", year);
                    // The parent is matched on town, year and wtype; its children are the village
                    // rows with the same three values.
                    workloadStatistics = workloadStatisticsManager.getObjectByProperties(searchColumn4);
                    searchColumns.put("town", towncode);
                    searchColumns.put("unitType", "5");
                    searchColumns.put("wtype", wtype);
                    searchColumns.put("wyear", year);
                    workloadStatisticsList = workloadStatisticsManager.listObjects(searchColumns);
                    if (workloadStatisticsList != null && workloadStatisticsList.size() > 0
                && (workloadStatistics == null || !"01".equals(workloadStatistics.getStatus()))) {
                        UpdateunitworkloadStatistics(workloadStatisticsList, workloadStatistics, "4", year, wtype);
                    }

                }
            }
        }

        //分县汇总
        String sql3 = "select countyCode from WorkloadStatistics group by countyCode";
        JSONArray arr3 = null;
        arr3 = JSONArray.fromObject(commonManager.listObjectsBySqlAsJson(sql3, null, null, null));
        if (arr3 != null && arr3.size() > 0) {
            for (int i = 0; i < arr3.size(); i++) {
                net.sf.json.JSONObject jsonObject = arr3.getJSONObject(i);
                String countyCode = null;
                Map<String, Object> searchColumn3 = new HashMap<>();
                Map<String, Object> searchColumns = new HashMap<>();
                if (jsonObject != null && jsonObject.size() > 0) {
                    countyCode = jsonObject.getString("countycode");
                    searchColumn3.put("countyCode", countyCode);
                    searchColumn3.put("unitType", "3");
                    searchColumn3.put("wtype", wtype);
                    searchColumn3.put("wyear", year);
                    workloadStatistics = workloadStatisticsManager.getObjectByProperties(searchColumn3);
                    searchColumns.put("countyCode", countyCode);
                    searchColumns.put("unitType", "4");
                    searchColumns.put("wtype", wtype);
                    searchColumns.put("wyear", year);
                    workloadStatisticsList = workloadStatisticsManager.listObjects(searchColumns);
                    if (workloadStatisticsList != null && workloadStatisticsList.size() > 0
                && (workloadStatistics == null || !"01".equals(workloadStatistics.getStatus()))) {
                        UpdateunitworkloadStatistics(workloadStatisticsList, workloadStatistics, "3", year, wtype);
                    }

                }
            }
        }

        //分市汇总

        String sql2 = "select cityCode from WorkloadStatistics group by cityCode";
        JSONArray arr2 = null;
        arr2 = JSONArray.fromObject(commonManager.listObjectsBySqlAsJson(sql2, null, null, null));
        if (arr2 != null && arr2.size() > 0) {
            for (int i = 0; i < arr2.size(); i++) {
                net.sf.json.JSONObject jsonObject = arr2.getJSONObject(i);
                String cityCode = null;
                Map<String, Object> searchColumn2 = new HashMap<>();
                Map<String, Object> searchColumns = new HashMap<>();
                if (jsonObject != null && jsonObject.size() > 0) {
                    cityCode = jsonObject.getString("citycode");
                    searchColumn2.put("unitType", "2");
                    searchColumn2.put("cityCode", cityCode);
                    searchColumn2.put("wtype", wtype);
                    searchColumn2.put("wyear", year);
                    workloadStatistics = workloadStatisticsManager.getObjectByProperties(searchColumn2);
                    searchColumns.put("cityCode", cityCode);
                    searchColumns.put("unitType", "3");
                    searchColumns.put("wtype", wtype);
                    searchColumns.put("wyear", year);
                    workloadStatisticsList = workloadStatisticsManager.listObjects(searchColumns);
                    if (workloadStatisticsList != null && workloadStatisticsList.size() > 0
                && (workloadStatistics == null || !"01".equals(workloadStatistics.getStatus()))) {
                        UpdateunitworkloadStatistics(workloadStatisticsList, workloadStatistics, "2", year, wtype);
                    }

                }
            }
        }
        //汇总省级数据
        Map<String, Object> searchColumn1 = new HashMap<>();
        Map<String, Object> searchColumns = new HashMap<>();
        searchColumn1.put("wyear", year);
        searchColumn1.put("unitType", "1");
        searchColumn1.put("wtype", wtype);
        // The province level has no code, so the one unitType "1" row for this year and wtype is
        // the parent and all city rows of that year and wtype are its children.
        workloadStatistics = workloadStatisticsManager.getObjectByProperties(searchColumn1);
        searchColumns.put("unitType", "2");
        searchColumns.put("wtype", wtype);
        searchColumns.put("wyear", year);

        workloadStatisticsList = workloadStatisticsManager.listObjects(searchColumns);
        if (workloadStatisticsList != null && workloadStatisticsList.size() > 0
                && (workloadStatistics == null || !"01".equals(workloadStatistics.getStatus()))) {
            UpdateunitworkloadStatistics(workloadStatisticsList, workloadStatistics, "1", year, wtype);
        }
    }


    /**
     * Sums the ten counters of the child rows into one row of the given unitType. It saves that
     * row under the existing parent's wid, or inserts it with status "00" when there is no parent.
     * Each child counter is unboxed; savaworkloadStatistics sets them all, an area missing as 0.0.
     * Village rows with cityHousehold 3 and 5 give the town 8.
     */
    public void UpdateunitworkloadStatistics(List<WorkloadStatistics> childStatistics, WorkloadStatistics parentStatistics, String unitType, Integer year, String wtype) {
        String wid = null;
        String vid = null;
        String town = null;
        String cityCode = null;
        String countyCode = null;
        String username = null;
        String usercode = null;
        String unitcode = null;
        String status = null;
        WorkloadStatistics newworkloadStatistics = new WorkloadStatistics();
        Integer cityHousehold = 0;//城内户数
        Integer cityPopulation = 0;//城内人数
        Integer townHousehold = 0;//镇内户数
        Integer townPopulation = 0;//镇内人数
        Integer newHousehold = 0;//异地搬迁户数
        Integer newPopulation = 0;//异地搬迁人数
        Double newArea = 0.0;//异地搬迁面积
        Integer reHousehold = 0;//就地搬迁户数
        Integer rePopulation = 0;//就地搬迁人数
        Double reArea = 0.0;//就地搬迁面积
        if (parentStatistics != null) {
            wid = parentStatistics.getWid();
            status = parentStatistics.getStatus();
        }
        // An empty child list leaves every counter at zero and every location and user field null.
        for (WorkloadStatistics workloadStatistics1 : childStatistics) {
            cityHousehold = cityHousehold + workloadStatistics1.getCityHousehold();
            cityPopulation = cityPopulation + workloadStatistics1.getCityPopulation();
            townHousehold = townHousehold + workloadStatistics1.getTownHousehold();
            townPopulation = townPopulation + workloadStatistics1.getTownPopulation();
            newHousehold = newHousehold + workloadStatistics1.getNewHousehold();
            newPopulation = newPopulation + workloadStatistics1.getNewPopulation();
            newArea = newArea + workloadStatistics1.getNewArea();
            reHousehold = reHousehold + workloadStatistics1.getReHousehold();
            rePopulation = rePopulation + workloadStatistics1.getRePopulation();
            reArea = reArea + workloadStatistics1.getReArea();
            // Location and user fields are overwritten on each pass, so they come from the last
            // child in the list. The children share the parent's key by the way they were
            // selected, but their other fields can differ.
            town = workloadStatistics1.getTown();
            cityCode = workloadStatistics1.getCityCode();
            countyCode = workloadStatistics1.getCountyCode();
            usercode = workloadStatistics1.getUsercode();
            username = workloadStatistics1.getUsername();
            unitcode = workloadStatistics1.getUnitcode();

        }

        newworkloadStatistics.setCityHousehold(cityHousehold);
        newworkloadStatistics.setCityPopulation(cityPopulation);
        newworkloadStatistics.setTownHousehold(townHousehold);
        newworkloadStatistics.setTownPopulation(townPopulation);
        newworkloadStatistics.setNewHousehold(newHousehold);
        newworkloadStatistics.setNewPopulation(newPopulation);
        newworkloadStatistics.setNewArea(newArea);
        newworkloadStatistics.setReArea(reArea);
        newworkloadStatistics.setReHousehold(reHousehold);
        newworkloadStatistics.setRePopulation(rePopulation);
        newworkloadStatistics.setUpdateTime(new Date());
        newworkloadStatistics.setWyear(year);
        newworkloadStatistics.setWtype(wtype);
        // A city row keeps cityCode and sets county and town to "". A county row keeps county and
        // city and sets town to "". A town row also keeps the town and the user fields. A province
        // row sets none of these, and vid is never set.
        if ("2".equals(unitType)) {
            newworkloadStatistics.setCountyCode("");
            newworkloadStatistics.setCityCode(cityCode);
            newworkloadStatistics.setTown("");
        } else if ("3".equals(unitType)) {
            newworkloadStatistics.setCountyCode(countyCode);
            newworkloadStatistics.setCityCode(cityCode);
            newworkloadStatistics.setTown("");
        } else if ("4".equals(unitType)) {
            newworkloadStatistics.setCountyCode(countyCode);
            newworkloadStatistics.setCityCode(cityCode);
            newworkloadStatistics.setUsername(username);
            newworkloadStatistics.setUsercode(usercode);
            newworkloadStatistics.setUnitcode(unitcode);
            newworkloadStatistics.setTown(town);
        }
        newworkloadStatistics.setUnitType(unitType);
        // 更新保存数据
        if (wid != null) {
            // An existing parent row is rewritten only while its status is "00", "04" or "01"; the
            // scheduled roll-up leaves a "01" row to the manual update.
            if ("00".equals(status) || "04".equals(status) || "01".equals(status)) {
                newworkloadStatistics.setWid(wid);
                workloadStatisticsManager.mergeObject(newworkloadStatistics);
            }
        } else {
            // A new parent row starts at "00" with a creation time; the merge path sets neither.
            newworkloadStatistics.setStatus("00");
            newworkloadStatistics.setCreateTime(new Date());
            workloadStatisticsManager.saveNewObject(newworkloadStatistics);

        }


    }


    public void savaworkloadStatistics(Integer year, String wtype, String vid, String wid) {
        // Recomputes one village workload row from its farmhouses and their members. The county
        // code is the village district code, or "" when that is null. The city code is the parent
        // unit of that county, or "" when the county unit is not found. Each counted farmhouse
        // adds one household and its member count to a bucket chosen by bettertype: "1" city, "2"
        // town, "3" new, anything else (null included) re. Example: bettertypes "1" (3 members),
        // "1" (2) and null (4) give city 2 households and 5 people, and re 1 household and 4
        // people.
        WorkloadStatistics workloadStatistics = new WorkloadStatistics();
        Map<String, Object> searchColumn = new HashMap<>();

        // 获取时间，所属乡镇、所属市县,工作量类型数据录入时的时间
        searchColumn.put("year", year);
        searchColumn.put("vid", vid);
        Villagejbxx villagejbxx = villagejbxxManager.getObjectByProperties(searchColumn);

        String cityCode = "";
        String countyCode = "";
        String town = "";
        String administrativeVillage = "";
        String naturalVillage = "";
        countyCode = villagejbxx.getDistrictcode();
        town = villagejbxx.getTown();
        if (countyCode == null) {
            countyCode = "";
        }
        UnitInfo unitInfo = sysUnitManager.getObjectById(countyCode);
        if (unitInfo != null) {
            cityCode = unitInfo.getParentUnit();
        }

        administrativeVillage = villagejbxx.getAdministrativevillage();
        naturalVillage = villagejbxx.getNaturalvillage();
        Integer num = 0;
        Integer cityHousehold = 0;//城内户数
        Integer cityPopulation = 0;//城内人数
        Integer townHousehold = 0;//镇内户数
        Integer townPopulation = 0;//镇内人数
        Integer newHousehold = 0;//异地搬迁户数
        Integer newPopulation = 0;//异地搬迁人数
        Double newArea = 0.0;//异地搬迁面积
        Integer reHousehold = 0;//就地搬迁户数
        Integer rePopulation = 0;//就地搬迁人数
        Double reArea = 0.0;//就地搬迁面积
        String bettertype = "";
        String fid = null;
        Map<String, String> map1 = null;
        List<Farmhousejbxx> farmhousejbxxList = farmhousejbxxMag.listObjectsByProperty("vid", vid);
        //更新最新的实时数据，分房屋类型累加
        if (farmhousejbxxList != null && farmhousejbxxList.size() > 0) {
            for (Farmhousejbxx farmhouseInfo : farmhousejbxxList) {
                // Under wtype "2" a farmhouse is skipped only when isbetter is set and is not "T",
                // so a farmhouse with a null isbetter is still counted.
                if ("2".equals(wtype) && farmhouseInfo.getIsbetter() != null && !"T".equals(farmhouseInfo.getIsbetter())) {
                    continue;
                }
                fid = farmhouseInfo.getFid();
                //根据fid 查询户表信息
                map1 = gethouseholdregister(fid);
                num = Integer.valueOf(map1.get("num"));
                bettertype = farmhouseInfo.getBettertype();
                if ("1".equals(bettertype)) {
                    cityHousehold = cityHousehold + 1;
                    cityPopulation = cityPopulation + num;
                } else if ("2".equals(bettertype)) {
                    townHousehold = townHousehold + 1;
                    townPopulation = townPopulation + num;
                } else if ("3".equals(bettertype)) {
                    newHousehold = newHousehold + 1;
                    newPopulation = newPopulation + num;
                } else {
                    reHousehold = reHousehold + 1;
                    rePopulation = rePopulation + num;
                }

            }

        }
        // newhouearea keeps only isbetter "T" farmhouses under wtype "2", and for reArea only
        // bettertype "4". The areas can therefore cover other farmhouses than the counts above.
        newArea = newhouearea(vid, wtype, "3");//异地搬迁面积
        reArea = newhouearea(vid, wtype, "4");//就地搬迁面积

        //将村级获取到的结果存储
        workloadStatistics.setWyear(year);
        workloadStatistics.setCityCode(cityCode);
        workloadStatistics.setCountyCode(countyCode);
        workloadStatistics.setTown(town);
        workloadStatistics.setVid(vid);
        workloadStatistics.setAdministrativeVillage(administrativeVillage);
        workloadStatistics.setNaturalVillage(naturalVillage);
        workloadStatistics.setCityPopulation(cityPopulation);
        workloadStatistics.setCityHousehold(cityHousehold);
        workloadStatistics.setTownPopulation(townPopulation);
        workloadStatistics.setTownHousehold(townHousehold);
        workloadStatistics.setNewPopulation(newPopulation);
        workloadStatistics.setNewHousehold(newHousehold);
        workloadStatistics.setNewArea(newArea);
        workloadStatistics.setRePopulation(rePopulation);
        workloadStatistics.setReHousehold(reHousehold);
        workloadStatistics.setReArea(reArea);
        workloadStatistics.setUsername(villagejbxx.getUserName());
        workloadStatistics.setUsercode(villagejbxx.getUserCode());
        workloadStatistics.setUnitcode(villagejbxx.getUnitCode());
        workloadStatistics.setUpdateTime(new Date());
        workloadStatistics.setUnitType("5");
        workloadStatistics.setWtype(wtype);
        // The merge path sets no status and does no status check of its own; callers decide
        // beforehand whether the row may be rewritten.
        if (wid != null && !"".equals(wid)) {
            workloadStatistics.setWid(wid);
            workloadStatisticsManager.mergeObject(workloadStatistics);
        }

        // 新建时状态为待提交
        else {
            workloadStatistics.setStatus("00");
            workloadStatistics.setCreateTime(new Date());
            workloadStatisticsManager.saveNewObject(workloadStatistics);
        }

    }

    public Double newhouearea(String type, String fid) {
        // Sums the area of the Newhousingjbxx rows linked to the farmhouse through its houseto
        // hids. It takes htype "3" rows when type is "3" and htype "4" rows for any other type.
        // One properties map is reused, its keys overwritten for each hid. The sum is rounded to
        // two places through "#.00" and parsed back: 10.126 plus 5.0 gives "15.13" and so 15.13,
        // and a zero sum formats as ".00", which parses to 0.0.
        Map<String, Object> properties = new HashMap<>();
        List<Newhousingjbxx> newhousingjbxxList = null;
        String hid = "";
        Double area = 0.0;
        DecimalFormat df1 = new DecimalFormat("#.00");
        List<Houseto> housetolist = housetoMag.listObjectsByProperty("fid", fid);
        if (housetolist != null && housetolist.size() > 0) {
            for (Houseto houseto : housetolist) {
                hid = houseto.getHid();
                if ("3".equals(type)) {
                    properties.put("htype", "3");
                    properties.put("hid", hid);
                    newhousingjbxxList = newhousingjbxxManager.listObjectsByProperties(properties);
                    for (Newhousingjbxx newhousingjbxx : newhousingjbxxList) {
                        area = area + newhousingjbxx.getArea();
                    }
                } else {
                    properties.put("hid", hid);
                    properties.put("htype", "4");
                    newhousingjbxxList = newhousingjbxxManager.listObjectsByProperties(properties);
                    for (Newhousingjbxx newhousingjbxx : newhousingjbxxList) {
                        area = area + newhousingjbxx.getArea();
                    }
                }
            }
        }
        return Double.parseDouble(df1.format(area));
    }

    /**
     * 获取新建房屋面积
     *
     * @param vid 村id
     * @param wtype 统计类型
     * @param bettertype 搬迁类型
     */
    public Double newhouearea(String vid, String wtype, String bettertype) {
        // Gathers the hids of all matching farmhouses so that one SQL sum covers the whole
        // village. Unlike the other overload, the result is not rounded.
        Map<String, Object> properties = new HashMap<>();
        String hid = "";
        Double area = 0.0;
        properties.put("vid", vid);
        properties.put("bettertype", bettertype);
        // Under wtype "2" only farmhouses whose isbetter equals "T" are matched; a null isbetter
        // is left out here.
        if ("2".equals(wtype)) {
            properties.put("isbetter", "T");
        }
        List<Farmhousejbxx> farmhousejbxxes = farmhousejbxxMag.listObjectsByProperties(properties);
        if (farmhousejbxxes != null && farmhousejbxxes.size() > 0) {
            for (int i = 0; i < farmhousejbxxes.size(); i++) {
                // Farmhouses with a blank fid and houseto rows with a blank hid add nothing to the
                // list.
                if (StringUtils.isNotBlank(farmhousejbxxes.get(i).getFid())) {
                    List<Houseto> housetolist = housetoMag.listObjectsByProperty("fid", farmhousejbxxes.get(i).getFid());
                    if (housetolist != null && housetolist.size() > 0) {
                        for (Houseto houseto : housetolist) {
                            // 转义单引号，拼入 in 子句
                            if (StringUtils.isNotBlank(houseto.getHid()))
                                hid += "\'" + houseto.getHid().replace("'", "''") + "\',";
                        }
                    }
                }
            }
        }
        // If no hid was collected, no query runs and 0.0 is returned.
        if (!"".equals(hid)) {
            // The trailing comma is cut before the list goes into the in clause, so hids A1 and
            // B'2 become 'A1','B''2'.
            hid = hid.substring(0, hid.length() - 1);
            String sql = "select sum(area) area from Newhousingjbxx where hid in(" + hid + ")";
            com.alibaba.fastjson.JSONArray arr = commonManager.listObjectsBySqlAsJson(sql, null, null, null);
            if (arr != null && arr.size() > 0) {
                if (arr.getJSONObject(0) != null) {
                    JSONObject jsonObject = arr.getJSONObject(0);
                    // sum(area) is null when no Newhousingjbxx row with an area matches: 0.0 then
                    area = jsonObject.getDoubleValue("area");
                }
            }
        }
        return area;
    }

    /**
     * 提交统计数据状态以及实时数据
     *
     * @param unitType 单位类型
     * @param wid 工作量统计id
     * @return 处理结果（isOk、msg）
     */
    @GetMapping("/updateworkload/{year}/{wtype}/{unitType}/{districodes}/{wid}")
    public ResponseData mergeworkloadStatisticsInfos(@PathVariable Integer year, @PathVariable String wtype,
                                                     @PathVariable String unitType, @PathVariable String districodes,
                                                     @PathVariable String wid) {

        // Recomputes one workload row on request when its status is "00", "04" or "01". At the
        // village level the row is rebuilt from farmhouses. At levels "4" to "1" the children are
        // summed as stored, without rebuilding them first, so a new village figure reaches the
        // province only when each level above is updated in turn. year and wtype come from the
        // path and choose which children are summed. A wid with no row, or a missing province row,
        // throws and ends as isOk false; an unknown unitType changes nothing and returns isOk
        // true.
        Map<String, Object> searchColumns = new HashMap<>();
        Map<String, Object> searchColumn = new HashMap<>();
        List<WorkloadStatistics> workloadStatisticsList = null;
        WorkloadStatistics workloadStatistics = null;
        String status = "";
        boolean isOk = true;
        String msg = "";
        try {
            // The village level goes through savaworkloadStatistics, which merges without a status
            // check of its own, so a "01" row is recomputed, as it is at the higher levels.
            if ("5".equals(unitType)) {
                workloadStatistics = workloadStatisticsManager.getObjectById(wid);
                status = workloadStatistics.getStatus();
                String vid = workloadStatistics.getVid();
                if ("00".equals(status) || "04".equals(status) || "01".equals(status)) {
                    savaworkloadStatistics(year, wtype, vid, workloadStatistics.getWid());
                }
            } else if ("4".equals(unitType)) {
                workloadStatistics = workloadStatisticsManager.getObjectById(wid);
                status = workloadStatistics.getStatus();
                if ("00".equals(status) || "04".equals(status) || "01".equals(status)) {
                    searchColumns.put("unitType", "5");
                    // At the town level, children are matched on the districodes path value
                    // itself, not on the town stored in the row.
                    searchColumns.put("town", districodes);
                    searchColumns.put("wyear", year);
                    searchColumns.put("wtype", wtype);
                    workloadStatisticsList = workloadStatisticsManager.listObjects(searchColumns);
                    UpdateunitworkloadStatistics(workloadStatisticsList, workloadStatistics, "4", year, wtype);
                }
            } else if ("3".equals(unitType)) {
                workloadStatistics = workloadStatisticsManager.getObjectById(wid);
                // The county code is taken from the row, so the districodes path value has no
                // effect here; the city level below does the same with the city code.
                districodes = workloadStatistics.getCountyCode();
                status = workloadStatistics.getStatus();
                if ("00".equals(status) || "04".equals(status) || "01".equals(status)) {
                    searchColumns.put("unitType", "4");
                    searchColumns.put("countyCode", districodes);
                    searchColumns.put("wyear", year);
                    searchColumns.put("wtype", wtype);
                    workloadStatisticsList = workloadStatisticsManager.listObjects(searchColumns);
                    UpdateunitworkloadStatistics(workloadStatisticsList, workloadStatistics, "3", year, wtype);
                }

            } else if ("2".equals(unitType)) {
                workloadStatistics = workloadStatisticsManager.getObjectById(wid);
                districodes = workloadStatistics.getCityCode();
                status = workloadStatistics.getStatus();
                if ("00".equals(status) || "04".equals(status) || "01".equals(status)) {
                    searchColumns.put("unitType", "3");
                    searchColumns.put("cityCode", districodes);
                    searchColumns.put("wyear", year);
                    searchColumns.put("wtype", wtype);
                    workloadStatisticsList = workloadStatisticsManager.listObjects(searchColumns);
                    UpdateunitworkloadStatistics(workloadStatisticsList, workloadStatistics, "2", year, wtype);
                }
            } else if ("1".equals(unitType)) {
                // The province row is found by year and wtype alone, so the wid path value is not
                // used at this level.
                searchColumn.put("unitType", "1");
                searchColumn.put("wyear", year);
                searchColumn.put("wtype", wtype);
                workloadStatistics = workloadStatisticsManager.getObjectByProperties(searchColumn);
                status = workloadStatistics.getStatus();
                if ("00".equals(status) || "04".equals(status) || "01".equals(status)) {
                    searchColumns.put("unitType", "2");
                    searchColumns.put("wyear", year);
                    searchColumns.put("wtype", wtype);
                    workloadStatisticsList = workloadStatisticsManager.listObjects(searchColumns);
                    UpdateunitworkloadStatistics(workloadStatisticsList, workloadStatistics, "1", year, wtype);
                }
            }

        } catch (Exception e) {
            // The stack trace is printed and the message returned; the caller sees the failure
            // only through isOk and msg.
            e.printStackTrace();
            isOk = false;
            msg = e.getMessage();
        }
        JSONObject obj = new JSONObject();
        obj.put("isOk", isOk);
        obj.put("msg", msg);
        return ResponseData.makeResponseData(obj);
    }

}
