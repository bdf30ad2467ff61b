package com.evrirel.sjcj.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.JsonResultUtils;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.common.WebOptUtils;
import com.dranolor.framework.components.CodeRepositoryUtil;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.core.controller.WrapUpResponseBody;
import com.dranolor.framework.core.dao.PageQueryResult;
import com.dranolor.framework.security.model.DranolorUserDetails;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.framework.system.service.SysUnitManager;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.controller.CommonController;
import com.evrirel.common.po.FarmHouseStatistics;
import com.evrirel.common.po.FarmHouseStatistics2;
import com.evrirel.common.po.StatisticsList;
import com.evrirel.common.service.FarmHouseStatistics2Manager;
import com.evrirel.common.service.FarmHouseStatisticsManager;
import com.evrirel.common.service.StatisticsListManager;
import com.evrirel.sjcj.po.Farmhousejbxx;
import com.evrirel.sjcj.po.Householdregisterjbxx;
import com.evrirel.sjcj.po.Houseto;
import com.evrirel.sjcj.po.Villagejbxx;
import com.evrirel.sjcj.service.FarmhousejbxxManager;
import com.evrirel.sjcj.service.HouseholdregisterjbxxManager;
import com.evrirel.sjcj.service.HousetoManager;
import com.evrirel.sjcj.service.VillagejbxxManager;
import com.evrirel.utils.po.DateUtil;
import com.evrirel.utils.po.DictionaryUtil;
import com.evrirel.utils.po.ExcelUtil;
import com.evrirel.utils.po.IDCardUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 农房基本信息 前端控制器
 */
@RestController
@RequestMapping("/sjcj/farmhousejbxx")
public class FarmhousejbxxController extends BaseController {
    private static final Log log = LogFactory.getLog(FarmhousejbxxController.class);
    private static final long serialVersionUID = 1L;

    @Resource
    private FarmhousejbxxManager farmhousejbxxMag;

    @Resource
    private HousetoManager housetoManager;

    @Resource
    private HouseholdregisterjbxxManager householdregisterjbxxManager;

    @Resource
    private CommonController commonController;

    @Resource
    private VillagejbxxManager villagejbxxManager;

    @Resource
    private SysUnitManager sysUnitManager;

    @Resource
    private VillagejbxxManager villagejbxxMag;

    @Resource
    private StatisticsListManager statisticsListManager;

    @Resource
    private FarmHouseStatisticsManager farmHouseStatisticsManager;

    @Resource
    private FarmHouseStatistics2Manager farmHouseStatistics2Manager;

    /**
     * 批量查询 农房基本信息
     *
     * @param field    返回的字段属性
     * @param pageDesc 分页对象查询条件
     * @return 查询结果集
     */
    @GetMapping
    @WrapUpResponseBody
    public PageQueryResult<Object> list(String[] field, PageDesc pageDesc, HttpServletRequest request, HttpServletResponse response) {
        //获取查询参数
        Map<String, Object> searchColumn = this.commonController.selfCollectRequestParameters(request);

        String[] usercodes = this.commonController.getSelfAndChildUnitCodes4(null, request);
        //只能查看自己或者下级的单位录入的数据
        searchColumn.put("userCode", usercodes);

        String unitcode = (String) searchColumn.get("unitcode");
        if (StringUtils.isNotBlank(unitcode)) {
            String vids[] = getVidsByUnitcode(request, unitcode);
            if (vids == null) {
                //没有查到村
                searchColumn.put("vid", "-1");
            } else {
                searchColumn.put("vid", vids);
            }
        }
        //isbetters 的每个字符作为一个取值
        String isbetters = request.getParameter("isbetters");
        if(StringUtils.isNotBlank(isbetters)){
            String[] isb = isbetters.split("");
            searchColumn.put("isbetter",isb);
        }

        //将查询得到的对象转成json格式数据
        JSONArray listObjects = farmhousejbxxMag.listObjectsAsJson(searchColumn, pageDesc);
        for (int i = 0; i < listObjects.size(); i++) {
            JSONObject obj = listObjects.getJSONObject(i);
            //取户主姓名、电话
            Map<String, Object> properties = new HashMap();
            properties.put("fid", obj.getString("fid"));
            properties.put("isHz", "T");
            Householdregisterjbxx householdregisterjbxx = (Householdregisterjbxx) householdregisterjbxxManager.getObjectByProperties(properties);
            if (householdregisterjbxx != null) {
                obj.put("fname", householdregisterjbxx.getFname());
                obj.put("pid", householdregisterjbxx.getPid());
                obj.put("tel", householdregisterjbxx.getTel());
                obj.put("familyNum", householdregisterjbxx.getFamilyNum());
            }

            Villagejbxx villagejbxx = (Villagejbxx) villagejbxxMag.getObjectById(obj.getString("vid"));
            if (villagejbxx != null) {
                String districtcode = villagejbxx.getDistrictcode();
                String town = villagejbxx.getTown();
                String administrativevillage = villagejbxx.getAdministrativevillage();
                String[] dis = {districtcode, town, administrativevillage};
                String[] names = this.commonController.getUnitNames(dis);
                obj.put("districtcode", names[0]);
                obj.put("town", names[1]);
                obj.put("administrativevillage", names[2]);
                obj.put("naturalvillage", villagejbxx.getNaturalvillage());
            }
        }

        return PageQueryResult.createJSONArrayResult(listObjects, pageDesc);
    }

    //不分页查询 农房基本信息
    @RequestMapping(value = "/list2", method = RequestMethod.GET)
    public JSONArray list2(HttpServletRequest request, HttpServletResponse response) {
        //获取查询参数
        Map<String, Object> searchColumn = this.commonController.selfCollectRequestParameters(request);
        String xzc = (String) searchColumn.get("administrativeVillage");

        String[] usercodes = this.commonController.getSelfAndChildUnitCodes4(null, request);
        //只能查看自己或者下级的单位录入的数据
        searchColumn.put("userCode", usercodes);

        String vid = request.getParameter("vid");
        if (StringUtils.isNotBlank(vid)) {
            String vids[] = vid.split(",");
            searchColumn.put("vid", vids);
        } else {
            String unitcode = (String) searchColumn.get("unitcode");
            if (StringUtils.isNotBlank(unitcode)) {
                String vids[] = getVidsByUnitcode(request, unitcode);
                if (vids == null) {
                    //没有查到村
                    searchColumn.put("vid", "-1");
                } else {
                    searchColumn.put("vid", vids);
                }
            }
        }

        //isbetters 的每个字符作为一个取值
        String isbetters = request.getParameter("isbetters");
        if(StringUtils.isNotBlank(isbetters)){
            String[] isb = isbetters.split("");
            searchColumn.put("isbetter",isb);
        }

        //计划中未包含的农房
        String planYear = request.getParameter("planYear");
        if ("F".equals(planYear)) {
            String sid = request.getParameter("sid");
            if (StringUtils.isNotBlank(sid)) {
                StatisticsList sl = statisticsListManager.getObjectById(sid);
                if (sl != null && sl.getSyear() != null)
                    searchColumn.put("unPlanyear", sl.getSyear());
            }
        }

        //将查询得到的对象转成json格式数据
        List<Farmhousejbxx> listObjects = farmhousejbxxMag.listObjects(searchColumn);

        JSONArray arr = new JSONArray();
        for (int i = 0; i < listObjects.size(); i++) {
            Farmhousejbxx fh = listObjects.get(i);
            JSONObject obj = (JSONObject) JSONObject.toJSON(fh);
            //取户主姓名、电话
            Map<String, Object> properties = new HashMap();
            properties.put("fid", fh.getFid());
            properties.put("isHz", "T");
            Householdregisterjbxx householdregisterjbxx = (Householdregisterjbxx) householdregisterjbxxManager.getObjectByProperties(properties);
            if (householdregisterjbxx != null) {
                obj.put("fname", householdregisterjbxx.getFname());
                obj.put("pid", householdregisterjbxx.getPid());
                obj.put("tel", householdregisterjbxx.getTel());
                obj.put("familyNum", householdregisterjbxx.getFamilyNum());
            }

            Villagejbxx villagejbxx = (Villagejbxx) villagejbxxMag.getObjectById(obj.getString("vid"));
            if (villagejbxx != null) {
                String districtcode = villagejbxx.getDistrictcode();
                String town = villagejbxx.getTown();
                String administrativevillage = villagejbxx.getAdministrativevillage();
                String[] dis = {districtcode, town, administrativevillage};
                String[] names = this.commonController.getUnitNames(dis);
                obj.put("districtcode", names[0]);
                obj.put("town", names[1]);
                obj.put("administrativevillage", names[2]);
                obj.put("naturalvillage", villagejbxx.getNaturalvillage());
                if (StringUtils.isBlank(xzc) || (StringUtils.isNotBlank(xzc) && xzc.equals(administrativevillage))) {
                    arr.add(obj);
                }
            }
        }

        return arr;
    }


    /**
     * 查询单个 Farmhousejbxx 农房基本信息
     *
     * @param fid      请求参数——ID
     * @param response 响应对象
     */
    @GetMapping("/{fid}")
    public void getFarmhousejbxx(
            @PathVariable String fid,
            HttpServletResponse response) {
        Farmhousejbxx farmhousejbxx = farmhousejbxxMag.getObjectById(fid);
        String vid = farmhousejbxx.getVid();
        if (StringUtils.isNotBlank(vid)) {
            Villagejbxx villagejbxx = villagejbxxManager.getObjectById(vid);
            if (villagejbxx != null) {
                farmhousejbxx.setAdministrativeVillage(villagejbxx.getAdministrativevillage());
            }
        }
        farmhousejbxx.setHouseholdregisterjbxxList(householdregisterjbxxManager.listObjectsByProperty("fid", fid));
        JsonResultUtils.writeSingleDataJson(farmhousejbxx, response);
    }

    /**
     * 新建 Farmhousejbxx 农房基本信息
     *
     * @param farmhousejbxx 请求参数——Farmhousejbxx 请求对象
     * @param response      响应对象
     */
    @RequestMapping(method = RequestMethod.POST)
    public Farmhousejbxx createFarmhousejbxx(
            @Valid Farmhousejbxx farmhousejbxx,
            HttpServletRequest request, HttpServletResponse response) {
        DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
        String hid = request.getParameter("hid");
        String userCode = loginUser.getUserCode();
        String userName = loginUser.getUserInfo().getString("userName");
        String unitCode = loginUser.getCurrentUnitCode();
        Date date = new Date();
        String fid = farmhousejbxx.getFid();
        if (fid != null && fid.length() < 1) {
            fid = null;
            farmhousejbxx.setFid(fid);
        }
        if (StringUtils.isNotBlank(hid) && StringUtils.isNotBlank(fid)) {//修改保存
            Farmhousejbxx dbf = farmhousejbxxMag.getObjectById(fid);
            dbf.copyNotNullProperty(farmhousejbxx);
            farmhousejbxx = dbf;
        } else {//新增保存
            farmhousejbxx.setIsbetter("F");//是否已改造，默认为否
            farmhousejbxx.setUserCode(userCode);//创建该数据的用户
            farmhousejbxx.setUserName(userName);
            farmhousejbxx.setUnitCode(unitCode);//录入人所属单位
            farmhousejbxx.setCreatetime(date);
        }
        farmhousejbxx.setUpdatetime(date);
        //校验户主身份证号
        String pid = request.getParameter("pid");
        if (!IDCardUtil.isIDCard(pid)) {
            JsonResultUtils.writeErrorMessageJson("户主身份证校验失败！信息保存失败！", response);
            return null;
        }
        //若有家庭成员 判断身份证信息
        int memberCnt = 0;
        if (StringUtils.isNotBlank(request.getParameter("memberCnt"))) {
            memberCnt = Integer.parseInt(request.getParameter("memberCnt"));
        }
        int familyNum = 1;
        for (int i = 0; i < memberCnt; i++) {
            String pidi = request.getParameter("pid_" + i);
            if (pidi != null && pidi.length() > 1) {
                familyNum++;
                //校验家庭成员身份证号
                if (!IDCardUtil.isIDCard(pidi)) {
                    JsonResultUtils.writeErrorMessageJson("第" + (i + 1) + "个家庭成员身份证校验失败！信息保存失败！", response);
                    return null;
                }
            }
        }
        if (StringUtils.isNotBlank(request.getParameter("familyNum"))) {
            familyNum = Integer.parseInt(request.getParameter("familyNum"));
        }
        //校验户主身份证 并保存 户主信息
        Householdregisterjbxx householdregisterjbxx;
        if (StringUtils.isNotBlank(hid)) {//修改
            householdregisterjbxx = householdregisterjbxxManager.getObjectById(hid);
            if (!pid.equals(householdregisterjbxx.getPid())) { //有修改身份证才进行重复校验
                if (idIsNotRepeat(pid, unitCode)) {
                    householdregisterjbxx.setPid(pid);
                } else {
                    JsonResultUtils.writeErrorMessageJson("更改的户主身份证已录入系统！请勿重复录入！信息保存失败！", response);
                    return null;
                }
            }
        } else {
            //校验户主身份证
            if (!idIsNotRepeat(pid, unitCode)) {
                JsonResultUtils.writeErrorMessageJson("新增的户主身份证已录入系统！请勿重复录入！信息保存失败！", response);
                return null;
            } else {
                householdregisterjbxx = new Householdregisterjbxx();
                householdregisterjbxx.setPid(pid);
                householdregisterjbxx.setUserCode(userCode);
                householdregisterjbxx.setUserName(userName);
                householdregisterjbxx.setUnitCode(unitCode);
                householdregisterjbxx.setCreateTime(date);
            }
        }

        farmhousejbxxMag.mergeObject(farmhousejbxx);
        if (fid == null) fid = farmhousejbxx.getFid();

        householdregisterjbxx.setUpdateTime(date);
        householdregisterjbxx.setFid(fid);
        householdregisterjbxx.setFname(request.getParameter("fname"));
        householdregisterjbxx.setIsHz("T");
        householdregisterjbxx.setTel(request.getParameter("tel"));
        householdregisterjbxx.setFamilyIncome(request.getParameter("familyIncome"));
        householdregisterjbxx.setFamilyNum(familyNum);
        householdregisterjbxxManager.mergeObject(householdregisterjbxx);
        //先删除家庭成员
        List<Householdregisterjbxx> householdregisterjbxxList = householdregisterjbxxManager.listObjectsByProperty("fid", fid);
        if (!(householdregisterjbxxList == null || householdregisterjbxxList.size() <= 0)) {
            for (Householdregisterjbxx h : householdregisterjbxxList) {
                if (!"T".equals(h.getIsHz())) {
                    householdregisterjbxxManager.deleteObject(h);
                }
            }
        }
        //后保存家庭成员
        List<Householdregisterjbxx> qt = new ArrayList<Householdregisterjbxx>();
        if (memberCnt > 0) {
            for (int i = 0; i < memberCnt; i++) {
                String pidi = request.getParameter("pid_" + i);
                if (StringUtils.isNotBlank(pidi)) {
                    Householdregisterjbxx mHouseholdregisterjbxx = new Householdregisterjbxx();
                    mHouseholdregisterjbxx.setFid(fid);
                    mHouseholdregisterjbxx.setPid(request.getParameter("pid_" + i));
                    mHouseholdregisterjbxx.setFname(request.getParameter("fname_" + i));
                    mHouseholdregisterjbxx.setTel(request.getParameter("tel_" + i));
                    mHouseholdregisterjbxx.setIsHz("F");//不是户主
                    mHouseholdregisterjbxx.setFamilyNum(familyNum);
                    mHouseholdregisterjbxx.setUserCode(userCode);
                    mHouseholdregisterjbxx.setUserName(userName);
                    mHouseholdregisterjbxx.setUnitCode(unitCode);
                    mHouseholdregisterjbxx.setCreateTime(date);
                    mHouseholdregisterjbxx.setUpdateTime(date);
                    mHouseholdregisterjbxx.setIsLeave("F");
                    householdregisterjbxxManager.mergeObject(mHouseholdregisterjbxx);

                    Householdregisterjbxx temp = new Householdregisterjbxx();
                    temp.setFname(mHouseholdregisterjbxx.getFname());
                    temp.setPid(mHouseholdregisterjbxx.getPid());
                    temp.setHid(mHouseholdregisterjbxx.getHid());
                    qt.add(temp);
                }
            }
        }
        //若已加入统计表  同步到统计表中
        List<FarmHouseStatistics> fsList = farmHouseStatisticsManager.listObjectsByProperty("fid", fid);
        if (fsList != null && fsList.size() > 0) {
            for (FarmHouseStatistics fs : fsList) {
                fs.setFname(householdregisterjbxx.getFname());
                fs.setPid(householdregisterjbxx.getPid());
                fs.setNum(householdregisterjbxx.getFamilyNum());
                fs.setOtherMember(JSONArray.toJSONString(qt));
                fs.setPersonType(farmhousejbxx.getPersontype());
                fs.setOldArea(farmhousejbxx.getOldarea());
                fs.setOutArea(farmhousejbxx.getOutarea());
                fs.setBetterType(farmhousejbxx.getBettertype());
                fs.setTel(householdregisterjbxx.getTel());
                farmHouseStatisticsManager.mergeObject(fs);
            }
        }
        //已改善且有实际改善年份：同步到二轮统计表，没有当年的记录则新增
        Long realityyear = farmhousejbxx.getRealityyear();
        if ("T".equals(farmhousejbxx.getIsbetter()) && realityyear != null) {
            boolean b = true;
            List<FarmHouseStatistics2> fsList2 = farmHouseStatistics2Manager.listObjectsByProperty("fid", fid);
            if (fsList2 != null && fsList2.size() > 0) {
                for (FarmHouseStatistics2 fs2 : fsList2) {
                    fs2.setFname(householdregisterjbxx.getFname());
                    fs2.setPid(householdregisterjbxx.getPid());
                    fs2.setNum(householdregisterjbxx.getFamilyNum());
                    fs2.setOtherMember(JSONArray.toJSONString(qt));
                    fs2.setPersonType(farmhousejbxx.getPersontype());
                    fs2.setOldArea2(farmhousejbxx.getOldarea2());
                    fs2.setOutArea2(farmhousejbxx.getOutarea2());
                    fs2.setHousingArea(farmhousejbxx.getHousingarea());
                    fs2.setHousingAddress(farmhousejbxx.getHousingaddress());
                    fs2.setBetterType(farmhousejbxx.getBettertype());
                    fs2.setTel(householdregisterjbxx.getTel());
                    farmHouseStatistics2Manager.mergeObject(fs2);
                    if (realityyear.longValue() == fs2.getFyear().longValue()) {
                        b = false;
                    }
                }
            }
            if (b) {
                Villagejbxx vj = villagejbxxMag.getObjectById(farmhousejbxx.getVid());
                Map map = new HashMap();
                map.put("syear", realityyear);
                map.put("town", vj.getTown());
                map.put("stype", "2");//统计类型
                List<StatisticsList> list = statisticsListManager.listObjects(map);
                StatisticsList statisticsList;
                if (list == null || list.size() < 1) {
                    statisticsList = new StatisticsList();//新增 统计表
                    statisticsList.setStype("2");//统计类型
                    statisticsList.setSyear(realityyear.intValue());
                    statisticsList.setDistrictcode(vj.getDistrictcode());
                    statisticsList.setTown(vj.getTown());
                    statisticsList.setUsercode(loginUser.getUserCode());
                    statisticsList.setUsername(loginUser.getUserInfo().getString("userName"));
                    statisticsList.setUnitcode(loginUser.getCurrentUnitCode());
                    statisticsList.setCreateTime(date);
                    statisticsList.setUpdateTime(date);
                    statisticsList.setStatus("01");
                    statisticsListManager.mergeObject(statisticsList);
                } else {
                    statisticsList = list.get(0);
                }

                FarmHouseStatistics2 fs2 = new FarmHouseStatistics2();
                fs2.setSid(statisticsList.getSid());
                fs2.setFyear(statisticsList.getSyear());
                fs2.setDistrictcode(statisticsList.getDistrictcode());
                fs2.setTown(statisticsList.getTown());
                fs2.setAdministrativeVillage(vj.getAdministrativevillage());
                fs2.setNaturalVillage(vj.getNaturalvillage());

                fs2.setFname(householdregisterjbxx.getFname());
                fs2.setPid(householdregisterjbxx.getPid());
                fs2.setNum(householdregisterjbxx.getFamilyNum());
                fs2.setOtherMember(JSONArray.toJSONString(qt));
                fs2.setPersonType(farmhousejbxx.getPersontype());
                fs2.setOldArea2(farmhousejbxx.getOldarea2());
                fs2.setOutArea2(farmhousejbxx.getOutarea2());
                fs2.setHousingArea(farmhousejbxx.getHousingarea());
                fs2.setHousingAddress(farmhousejbxx.getHousingaddress());
                fs2.setBetterType(farmhousejbxx.getBettertype());
                fs2.setTel(householdregisterjbxx.getTel());
                fs2.setFid(fid);
                farmHouseStatistics2Manager.mergeObject(fs2);
            }
        }

        return farmhousejbxx;
    }

    //判断户主身份证 单位内是否重复
    public boolean idIsNotRepeat(String pid, String unitCode) {
        boolean b = true;
        Map map = new HashMap();
        map.put("unitCode", unitCode);
        map.put("pid", pid);
        List<Householdregisterjbxx> list = householdregisterjbxxManager.listObjects(map);
        if (list != null && list.size() > 0) {
            b = false;
        }
        return b;
    }

    /**
     * 删除Farmhousejbxx对象 农房基本信息
     *
     * @param fid      请求参数——ID
     * @param response 响应对象
     */
    @RequestMapping(value = "/{fid}", method = RequestMethod.DELETE)
    public ResponseData deleteFarmhousejbxx(
            @PathVariable String fid,
            HttpServletResponse response) {
        boolean isOk = true;
        String msg = "";
        //相关搬迁表
        List<Houseto> housetoList = housetoManager.listObjectsByProperty("fid", fid);
        if (!(housetoList == null || housetoList.size() <= 0)) {
            for (Houseto hl : housetoList) {
                try {
                    housetoManager.deleteObject(hl);
                } catch (Exception e) {
                    e.printStackTrace();
                    isOk = false;
                    msg = e.getMessage();
                }
            }
        }
        //相关农房成员表
        List<Householdregisterjbxx> householdregisterjbxxList = householdregisterjbxxManager.listObjectsByProperty("fid", fid);
        if (!(householdregisterjbxxList == null || householdregisterjbxxList.size() <= 0)) {
            for (Householdregisterjbxx hj : householdregisterjbxxList) {
                try {
                    householdregisterjbxxManager.deleteObject(hj);
                } catch (Exception e) {
                    e.printStackTrace();
                    isOk = false;
                    msg = e.getMessage();
                }
            }
        }
        //删除农房
        try {
            farmhousejbxxMag.deleteFarmhouseById(fid);
        } catch (Exception e) {
            e.printStackTrace();
            isOk = false;
            msg = e.getMessage();
        }

        JSONObject obj = new JSONObject();
        obj.put("isOk", isOk);
        obj.put("msg", msg);
        return ResponseData.makeResponseData(obj);
    }

    /**
     * 更新Farmhousejbxx对象 农房基本信息
     *
     * @param fid           请求参数——ID
     * @param farmhousejbxx 请求参数——Farmhousejbxx 请求对象
     * @param response      响应对象
     */
    @RequestMapping(value = "/{fid}", method = RequestMethod.PUT)
    public void updateFarmhousejbxx(
            @PathVariable String fid,
            @Valid Farmhousejbxx farmhousejbxx,
            HttpServletRequest request, HttpServletResponse response) {
        DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
        Date date = new Date();
        String userCode = loginUser.getUserCode();
        String userName = loginUser.getUserInfo().getString("userName");
        String unitCode = loginUser.getCurrentUnitCode();
        //先改户主信息
        Map hzFilter = new HashMap();
        hzFilter.put("fid", fid);
        hzFilter.put("isHz", "T");// 是否是户主  T:是   F:否
        Householdregisterjbxx householdregisterjbxx = (Householdregisterjbxx)
                householdregisterjbxxManager.getObjectByProperties(hzFilter);
        //校验户主身份证
        String pid = request.getParameter("pid");
        if (IDCardUtil.isIDCard(pid)) {
            householdregisterjbxx.setPid(request.getParameter("pid"));
        } else {
            JsonResultUtils.writeErrorMessageJson("身份证号码不正确", response);
            return;
        }
        householdregisterjbxx.setFname(request.getParameter("fname"));
        householdregisterjbxx.setTel(request.getParameter("tel"));
        householdregisterjbxx.setFamilyIncome(request.getParameter("familyIncome"));
        householdregisterjbxx.setUserCode(userCode);
        householdregisterjbxx.setUnitCode(unitCode);
        householdregisterjbxx.setUserName(userName);
        householdregisterjbxx.setUpdateTime(date);
        householdregisterjbxxManager.mergeObject(householdregisterjbxx);
        //先删除家庭成员
        householdregisterjbxxManager.deleteMemberByFid(fid);
        // 改家庭成员
        if (request.getParameter("memberCnt") != null) {
            int memberCnt = Integer.parseInt(request.getParameter("memberCnt"));
            for (int i = 0; i < memberCnt; i++) {
                if (request.getParameter("pid_" + i) != null) {
                    Householdregisterjbxx mHouseholdregisterjbxx = new Householdregisterjbxx();
                    mHouseholdregisterjbxx.setFid(fid);
                    mHouseholdregisterjbxx.setPid(request.getParameter("pid_" + i));
                    mHouseholdregisterjbxx.setTel(request.getParameter("tel_" + i));
                    mHouseholdregisterjbxx.setFname(request.getParameter("fname_" + i));
                    mHouseholdregisterjbxx.setIsHz("F");//不是户主
                    mHouseholdregisterjbxx.setUserCode(userCode);
                    mHouseholdregisterjbxx.setUnitCode(unitCode);
                    mHouseholdregisterjbxx.setUserName(userName);
                    mHouseholdregisterjbxx.setCreateTime(date);
                    mHouseholdregisterjbxx.setUpdateTime(date);
                    householdregisterjbxxManager.saveNewObject(mHouseholdregisterjbxx);
                }
            }
        }
        Farmhousejbxx dbFarmhousejbxx = farmhousejbxxMag.getObjectById(fid);
        if (null != farmhousejbxx) {
            dbFarmhousejbxx.copy(farmhousejbxx);
            dbFarmhousejbxx.setUpdatetime(new Date());
            farmhousejbxxMag.mergeObject(dbFarmhousejbxx);
            JsonResultUtils.writeBlankJson(response);
        } else {
            JsonResultUtils.writeErrorMessageJson("当前对象不存在", response);
        }
    }

    @PostMapping(value = {"/imp"})
    public void imp(@RequestParam(value = "file", required = false) MultipartFile file, HttpServletRequest request, HttpServletResponse response) {
        if (file == null || file.isEmpty()) {
            JsonResultUtils.writeErrorMessageJson("上传的文件不存在，请重新上传", response);
            return;
        }
        String vid = request.getParameter("vid");
        List<String[]> dataList = new ArrayList();
        int beginRow = 4;
        int TYPE_INT = 1;
        int TYPE_DOUBLE = 2;
        int[] cellTypes = {TYPE_INT, TYPE_INT, TYPE_INT, TYPE_INT, TYPE_INT, TYPE_INT, TYPE_INT, TYPE_INT, TYPE_DOUBLE, TYPE_INT, TYPE_INT, TYPE_DOUBLE, TYPE_DOUBLE, TYPE_INT, TYPE_INT};
        try {
            dataList = ExcelUtil.GetExlData(file.getInputStream(), cellTypes, beginRow);
        } catch (IOException e) {
            e.printStackTrace();
        }
        JSONObject resultObj = new JSONObject();
        JSONArray failedArr = new JSONArray();
        int succCnt = 0;
        DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
        Date date = new Date();
        String Empty_Msg = "不得为空";
        Villagejbxx villagejbxx = villagejbxxManager.getObjectById(vid);
        for (String[] farmhouseData : dataList) {
            Farmhousejbxx farmhousejbxx = new Farmhousejbxx();
            Householdregisterjbxx householdregisterjbxx = new Householdregisterjbxx();
            JSONObject failedObj = new JSONObject();
            failedObj.put("rowNo", farmhouseData[0]);

            if (StringUtils.isBlank(farmhouseData[1])) {
                failedObj.put("colName", "户主姓名");
                failedObj.put("errMsg", Empty_Msg);
                failedArr.add(failedObj);
                continue;
            } else {
                if (farmhouseData[1].length() > 50) {
                    failedObj.put("colName", "户主姓名");
                    failedObj.put("errMsg", "长度过长，超过50字符");
                    failedObj.put("value", farmhouseData[1]);
                    failedArr.add(failedObj);
                    continue;
                } else {
                    householdregisterjbxx.setFname(farmhouseData[1]);
                }
            }
            if (StringUtils.isBlank(farmhouseData[2])) {
                failedObj.put("colName", "户主身份证号");
                failedObj.put("errMsg", Empty_Msg);
                failedArr.add(failedObj);
                continue;
            } else {
                if (!IDCardUtil.isIDCard(farmhouseData[2])) {
                    failedObj.put("colName", "户主身份证号");
                    failedObj.put("errMsg", "身份证号不正确");
                    failedObj.put("value", farmhouseData[2]);
                    failedArr.add(failedObj);
                    continue;
                } else if (!idIsNotRepeat(farmhouseData[2], loginUser.getCurrentUnitCode())) {
                    failedObj.put("colName", "户主身份证号");
                    failedObj.put("errMsg", "身份证号已录入系统，请勿重复录入！");
                    failedObj.put("value", farmhouseData[2]);
                    failedArr.add(failedObj);
                    continue;
                } else {
                    householdregisterjbxx.setPid(farmhouseData[2]);
                }
            }
            if (StringUtils.isBlank(farmhouseData[3])) {
                failedObj.put("colName", "户主联系电话");
                failedObj.put("errMsg", Empty_Msg);
                failedArr.add(failedObj);
                continue;
            } else {
                if (farmhouseData[3].length() > 50) {
                    failedObj.put("colName", "户主联系电话");
                    failedObj.put("errMsg", "长度过长，超过50字符");
                    failedObj.put("value", farmhouseData[3]);
                    failedArr.add(failedObj);
                    continue;
                } else {
                    householdregisterjbxx.setTel(farmhouseData[3]);
                }
            }
            if (StringUtils.isNotBlank(farmhouseData[4])) {
                int i = 1;
                try {
                    i = Integer.parseInt(farmhouseData[4]);
                    householdregisterjbxx.setFamilyNum(i);
                } catch (NumberFormatException e) {
                    failedObj.put("colName", "家庭人口数");
                    failedObj.put("errMsg", "格式错误，需填写数字");
                    failedObj.put("value", farmhouseData[4]);
                    failedArr.add(failedObj);
                    continue;
                }
            } else householdregisterjbxx.setFamilyNum(1);

            if (StringUtils.isNotBlank(farmhouseData[5])) {
                if (farmhouseData[5].length() > 300) {
                    failedObj.put("colName", "家庭收入情况");
                    failedObj.put("errMsg", "长度过长,超过300字符");
                    failedObj.put("value", farmhouseData[5]);
                    failedArr.add(failedObj);
                    continue;
                } else {
                    householdregisterjbxx.setFamilyIncome(farmhouseData[5]);
                }
            }
            if (StringUtils.isNotBlank(farmhouseData[6])) {
                if (!DictionaryUtil.isValidDictCode("PersonType", farmhouseData[6])) {
                    failedObj.put("colName", "四类人群");
                    failedObj.put("errMsg", "填写错误");
                    failedObj.put("value", farmhouseData[6]);
                    failedObj.put("validValue", DictionaryUtil.getValidDictValue("PersonType", "/"));
                    failedArr.add(failedObj);
                    continue;
                } else {
                    farmhousejbxx.setPersontype(farmhouseData[6]);
                }
            }
            if (StringUtils.isNotBlank(farmhouseData[7])) {
                if (farmhouseData[7].length() > 150) {
                    failedObj.put("colName", "改善前-农户就业情况");
                    failedObj.put("errMsg", "长度过长,超过150字符");
                    failedObj.put("value", farmhouseData[7]);
                    failedArr.add(failedObj);
                    continue;
                } else {
                    farmhousejbxx.setEmployment(farmhouseData[7]);
                }
            }
            if (StringUtils.isNotBlank(farmhouseData[8])) {
                Long landcontrac = 0L;
                try {
                    landcontrac = Long.parseLong(farmhouseData[8]);
                    farmhousejbxx.setLandcontract(landcontrac);
                } catch (NumberFormatException e) {
                    failedObj.put("colName", "改善前-承包地面积");
                    failedObj.put("errMsg", "格式错误，需填写数字");
                    failedObj.put("value", farmhouseData[8]);
                    failedArr.add(failedObj);
                    continue;
                }
            }
            if (StringUtils.isBlank(farmhouseData[9])) {
                farmhousejbxx.setHousingarea(null);
            } else {
                Double housingarea = 0d;
                try {
                    housingarea = Double.parseDouble(farmhouseData[9]);
                    farmhousejbxx.setHousingarea(housingarea);
                } catch (NumberFormatException e) {
                    failedObj.put("colName", "改善前-住房面积");
                    failedObj.put("errMsg", "格式错误，需填写数字");
                    failedObj.put("value", farmhouseData[9]);
                    failedArr.add(failedObj);
                    continue;
                }
            }
            if (StringUtils.isBlank(farmhouseData[10])) {
                farmhousejbxx.setHousingstructure(null);
            } else {
                if (!DictionaryUtil.isValidDictCode("housingStructure", farmhouseData[10])) {
                    failedObj.put("colName", "改善前-房屋结构");
                    failedObj.put("errMsg", "填写错误");
                    failedObj.put("value", farmhouseData[10]);
                    failedObj.put("validValue", DictionaryUtil.getValidDictValue("housingstructure", "/"));
                    failedArr.add(failedObj);
                    continue;
                } else {
                    farmhousejbxx.setHousingstructure(farmhouseData[10]);
                }
            }
            if (StringUtils.isBlank(farmhouseData[11])) {
                farmhousejbxx.setLayernum(null);
            } else {
                long layernum = 0;
                try {
                    layernum = Long.parseLong(farmhouseData[11]);
                    farmhousejbxx.setLayernum(layernum);
                } catch (NumberFormatException e) {
                    failedObj.put("colName", "改善前-层数");
                    failedObj.put("errMsg", "格式错误，需填写数字");
                    failedObj.put("value", farmhouseData[11]);
                    failedArr.add(failedObj);
                    continue;
                }
            }
            if (StringUtils.isBlank(farmhouseData[12])) {
                farmhousejbxx.setOldarea(null);
            } else {
                double oldarea = 0;
                try {
                    oldarea = Double.parseDouble(farmhouseData[12]);
                    farmhousejbxx.setOldarea(oldarea);
                } catch (NumberFormatException e) {
                    failedObj.put("colName", "协议拆除旧房面积");
                    failedObj.put("errMsg", "格式错误，需填写数字");
                    failedObj.put("value", farmhouseData[12]);
                    failedArr.add(failedObj);
                    continue;
                }
            }
            if (StringUtils.isBlank(farmhouseData[13])) {
                farmhousejbxx.setOutarea(null);
            } else {
                double outarea = 0;
                try {
                    outarea = Double.parseDouble(farmhouseData[13]);
                    farmhousejbxx.setOutarea(outarea);
                } catch (NumberFormatException e) {
                    failedObj.put("colName", "协议退出宅基地面积");
                    failedObj.put("errMsg", "格式错误，需填写整数");
                    failedObj.put("value", farmhouseData[13]);
                    failedArr.add(failedObj);
                    continue;
                }
            }
            if (StringUtils.isNotBlank(farmhouseData[14])) {
                if (farmhouseData[14].length() > 1000) {
                    failedObj.put("colName", "改善前-周边基础设施");
                    failedObj.put("errMsg", "长度过长,超过1000字符");
                    failedObj.put("value", farmhouseData[14]);
                    failedArr.add(failedObj);
                    continue;
                } else {
                    farmhousejbxx.setInfrastructure(farmhouseData[14]);
                }
            }
            if (StringUtils.isNotBlank(farmhouseData[15])) {
                if (!DictionaryUtil.isValidDictCode("FarmhouseLevel", farmhouseData[15])) {
                    failedObj.put("colName", "危房等级");
                    failedObj.put("errMsg", "填写错误");
                    failedObj.put("value", farmhouseData[15]);
                    failedObj.put("validValue", DictionaryUtil.getValidDictValue("FarmhouseLevel", "/"));
                    failedArr.add(failedObj);
                    continue;
                } else {
                    farmhousejbxx.setDangerlevel(farmhouseData[15]);
                }
            }

            String userCode = loginUser.getUserCode();
            String userName = loginUser.getUserInfo().getString("userName");
            String unitCode = loginUser.getCurrentUnitCode();

            farmhousejbxx.setVid(vid);
            farmhousejbxx.setIsbetter("F");//是否已改造
            farmhousejbxx.setUserName(userName);
            farmhousejbxx.setUserCode(userCode);
            farmhousejbxx.setUnitCode(unitCode);
            farmhousejbxx.setUpdatetime(date);
            farmhousejbxx.setCreatetime(date);
            if (farmhousejbxx.getLat() == null && villagejbxx != null)//纬度
                farmhousejbxx.setLat(villagejbxx.getLat());
            if (farmhousejbxx.getLongit() == null && villagejbxx != null)//经度
                farmhousejbxx.setLongit(villagejbxx.getLongit());

            farmhousejbxxMag.saveNewObject(farmhousejbxx);
            String fid = farmhousejbxx.getFid();

            householdregisterjbxx.setFid(fid);
            householdregisterjbxx.setIsHz("T");
            householdregisterjbxx.setUserCode(userCode);
            householdregisterjbxx.setUserName(userName);
            householdregisterjbxx.setUnitCode(unitCode);
            householdregisterjbxx.setCreateTime(date);
            householdregisterjbxx.setUpdateTime(date);
            householdregisterjbxxManager.saveNewObject(householdregisterjbxx);

            succCnt++;
        }
        resultObj.put("succCnt", succCnt);
        resultObj.put("failedArr", failedArr);
        JsonResultUtils.writeResponseDataAsJson(ResponseData.makeResponseData(resultObj), response);
    }

    /**
     * excel表格导出
     *
     * @throws IOException 写出响应失败时
     */
    @GetMapping(value = "/export")
    public String export(HttpServletRequest request,
                         HttpServletResponse response) throws IOException {

        //获取查询参数
        Map<String, Object> searchColumn = this.commonController.selfCollectRequestParameters(request);
        String[] usercodes = this.commonController.getSelfAndChildUnitCodes4(null, request);
        //只能查看自己或者下级的单位录入的数据
        searchColumn.put("userCode", usercodes);
        searchColumn.put("sort", "updatetime");
        searchColumn.put("order", "desc");
        //将查询得到的对象转成json格式数据
        JSONArray listObjects = farmhousejbxxMag.listObjectsAsJson(searchColumn, null);
        String vid = (String) searchColumn.get("vid");
        Villagejbxx villagejbxx = villagejbxxManager.getObjectById(vid);
        String sd = "";
        if (villagejbxx != null) {
            UnitInfo unitInfo = sysUnitManager.getObjectById(villagejbxx.getDistrictcode());
            if (unitInfo != null) {
                UnitInfo parentUnitInfo = sysUnitManager.getObjectById(unitInfo.getParentUnit());
                if (parentUnitInfo != null)
                    sd += parentUnitInfo.getUnitName();
                sd += unitInfo.getUnitName();
            }
            UnitInfo town = sysUnitManager.getObjectById(villagejbxx.getTown());
            if (town != null)
                sd += town.getUnitName();
            UnitInfo administrativevillage = sysUnitManager.getObjectById(villagejbxx.getAdministrativevillage());
            if (administrativevillage != null)
                sd += administrativevillage.getUnitName();
            sd += villagejbxx.getNaturalvillage();
        }
        String excelName = sd + "--农房改善信息" + DateUtil.getCurrentDate24YYYYMM();

        String[] columnNames = {"户主姓名", "户主身份证号", "四类人群", "改善类型", "联系电话", "计划改善时间",
                "协议拆除旧房面积（㎡）", "协议退出宅基地面积（㎡）", "改善前-住房面积（㎡）", "改善前-房屋结构",
                "改善前-层数", "改善前-周边基础设施", "改善前-经度", "改善前-纬度",
                "是否已改善", "改善后-住房面积（㎡）", "改善后-房屋结构", "改善后-层数", "现居住地详址", "改善后-经度", "改善后-纬度", "改善后-周边基础设施", "已拆除旧房面积（㎡）", "已退出宅基地面积（㎡）",
                "录入用户", "更新时间"};

        String[] keys = {"fname", "pid", "persontype", "bettertype",
                "tel", "bettertime", "oldarea", "outarea",
                "housingarea", "housingstructure", "layernum",
                "infrastructure", "longit", "lat", "isbetter",
                "housingarea2", "housingstructure2", "layernum2", "housingaddress", "longit2", "lat2", "infrastructure2", "oldarea2", "outarea2",
                "userName", "updatetime"};

        //规定每个字段的宽度
        short[] columnWidths = {3200, 5200, 3600, 3600, 3200, 3000, 2500, 2500, 2500,
                2500, 2000, 5000, 2800, 2500, 1500, 2500, 2500, 2000, 5000, 2800, 2500, 5000, 2500, 2500, 3000, 3000};
        // 封装要导出的数据的集合（注意：第一条存放的是sheet的名称，其余个数与 键个数一致的数据集合）
        List<Map<String, Object>> dataList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("sheetName", "sheet1");
        map.put("titleText", excelName);
        dataList.add(map);
        for (int i = 0; i < listObjects.size(); i++) {
            JSONObject obj = listObjects.getJSONObject(i);
            Map<String, Object> mapValue = new HashMap<>();
            for (String key : keys) {
                mapValue.put(key, obj.getString(key));
            }
            mapValue.put("persontype", CodeRepositoryUtil.getValue("PersonType", obj.getString("persontype")));//四类人群
            mapValue.put("bettertype", CodeRepositoryUtil.getValue("BetterType", obj.getString("bettertype")));//改善类型
            mapValue.put("isbetter", CodeRepositoryUtil.getValue("YesOrNo", obj.getString("isbetter")));//是否已改善

            if (obj.getString("bettertime") != null && obj.getString("bettertime").length() > 10)//改造时间
                mapValue.put("bettertime", obj.getString("bettertime").substring(0, 10));
            if (obj.getString("updatetime") != null && obj.getString("updatetime").length() > 10)//更新时间
                mapValue.put("updatetime", obj.getString("updatetime").substring(0, 10));

            //取户主姓名、身份证号
            Map<String, Object> properties = new HashMap();
            properties.put("fid", obj.getString("fid"));
            properties.put("isHz", "T");
            Householdregisterjbxx householdregisterjbxx = (Householdregisterjbxx) householdregisterjbxxManager.getObjectByProperties(properties);
            if (householdregisterjbxx != null) {
                mapValue.put("fname", householdregisterjbxx.getFname());//户主姓名
                mapValue.put("pid", householdregisterjbxx.getPid());//户主身份证号
            }
            dataList.add(mapValue);
        }
        // 在内存中生成一个Excel2007
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ExcelUtil.createWorkBook(dataList, keys, columnNames, columnWidths).write(os);
        } catch (IOException e) {
            log.error(e);
        }

        // 获取字节数组
        byte[] content = os.toByteArray();
        InputStream is = new ByteArrayInputStream(content);
        // 设置response参数，可以打开下载页面
        response.reset();
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;charset=utf-8");
        response.setHeader("Content-Disposition", "attachment;filename=" + new String((excelName + ".xlsx").getBytes("gb2312"), "iso-8859-1"));
        ServletOutputStream out = response.getOutputStream();
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(is);
            bos = new BufferedOutputStream(out);
            byte[] buff = new byte[2048];
            int bytesRead = 0;
            while ((bytesRead = bis.read(buff)) > 0) {
                bos.write(buff, 0, bytesRead);
            }
        } catch (final IOException e) {
            throw e;
        } finally {
            try {
                if (null != bis) bis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (null != bos) bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }


    @GetMapping(value = "/getHouseCnt/{unitcode}")
    public void getHouseCnt(@PathVariable String unitcode, HttpServletRequest request, HttpServletResponse response) {
        JSONArray resArray = new JSONArray();

        UnitInfo unit = sysUnitManager.getObjectById(unitcode);
        if ("4".equals(unit.getUnitType())) {
            List<Villagejbxx> villagejbxxList = villagejbxxManager.listObjectsByProperty("town", unit.getUnitCode());
            for (Villagejbxx villagejbxx : villagejbxxList) {
                JSONObject obj = new JSONObject();
                obj.put("vid", villagejbxx.getVid());
                String name = villagejbxx.getNaturalvillage() != null ? villagejbxx.getNaturalvillage() : "";
                obj.put("name", name);
                obj.put("count", farmhousejbxxMag.getCountByVillage(villagejbxx.getVid()));
                obj.put("lng", villagejbxx.getLongit());
                obj.put("lat", villagejbxx.getLat());
                resArray.add(obj);
            }
        } else {
            List<UnitInfo> allSubUnitList = sysUnitManager.listAllSubUnits(unitcode);
            List<UnitInfo> dirSubUnitList = new ArrayList<UnitInfo>();
            for (UnitInfo unitInfo : allSubUnitList) {
                if (unitInfo.getParentUnit().equals(unitcode)) {
                    dirSubUnitList.add(unitInfo);
                }
            }
            for (UnitInfo unitInfo : dirSubUnitList) {
                int cnt = 0;
                List<UnitInfo> unitList = sysUnitManager.listAllSubUnits(unitInfo.getUnitCode());
                for (UnitInfo info : unitList) {
                    if ("4".equals(info.getUnitType())) {
                        List<Villagejbxx> villagejbxxList = villagejbxxManager.listObjectsByProperty("town", info.getUnitCode());
                        for (Villagejbxx villagejbxx : villagejbxxList) {
                            cnt += farmhousejbxxMag.getCountByVillage(villagejbxx.getVid());
                        }
                    }
                }
                //unitManager 字段存放 "经度,纬度"
                String lng = "";
                String lat = "";
                if (unitInfo == null || unitInfo.getUnitManager() == null) {
                    lng = "";
                    lat = "";
                } else {
                    String[] lnglat = unitInfo.getUnitManager().split(",");
                    lng = lnglat[0];
                    lat = lnglat[1];
                }

                JSONObject obj = new JSONObject();
                obj.put("unitcode", unitInfo.getUnitCode());
                obj.put("name", unitInfo.getUnitName());
                obj.put("count", cnt);
                obj.put("lng", lng);
                obj.put("lat", lat);
                resArray.add(obj);
            }
        }
        JsonResultUtils.writeResponseDataAsJson(ResponseData.makeResponseData(resArray), response);
    }


    @GetMapping(value = "/getListForHeatmap/{unitcode}")
    public void getListForHeatmap(@PathVariable String unitcode, HttpServletRequest request, HttpServletResponse response) {
        JSONArray resArray = new JSONArray();
        Map<String, Object> searchColumn = this.commonController.selfCollectRequestParameters(request);
        String usercodes[] = this.commonController.getSelfAndChildUnitCodes4(null, request);
        searchColumn.put("userCode", usercodes);
        if (StringUtils.isNotBlank(unitcode)) {
            String vids[] = getVidsByUnitcode(request, unitcode);
            if (vids == null) {
                //没有查到村
                searchColumn.put("vid", "-1");
            } else {
                searchColumn.put("vid", vids);
            }
        }

        List<Farmhousejbxx> farmhousejbxxList = farmhousejbxxMag.listObjects(searchColumn);
        for (Farmhousejbxx farmhousejbxx : farmhousejbxxList) {
            if (farmhousejbxx.getLongit() != null && farmhousejbxx.getLat() != null) {
                JSONObject obj = new JSONObject();
                obj.put("count", 1);
                obj.put("lng", farmhousejbxx.getLongit());
                obj.put("lat", farmhousejbxx.getLat());
                resArray.add(obj);
            }
        }
        JsonResultUtils.writeResponseDataAsJson(ResponseData.makeResponseData(resArray), response);
    }

    //按单位类型取其下所有村的 vid，没有村时返回 null
    String[] getVidsByUnitcode(HttpServletRequest request, String unitcode) {
        String vids[] = null;
        this.commonController.getSelfAndChildUnitCodes4(null, request);
        Map<String, Object> vFilterMap = new HashMap<>();
        if (StringUtils.isNotBlank(unitcode)) {
            UnitInfo unitInfo = sysUnitManager.getObjectById(unitcode);
            String unitType = unitInfo.getUnitType();
            if ("1".equals(unitType)) {
                vFilterMap.put("town", unitcode.substring(0, 2));
            } else if ("2".equals(unitType)) {
                vFilterMap.put("districtcode", unitcode.substring(0, 4));
            } else if ("3".equals(unitType)) {
                vFilterMap.put("town", unitcode.substring(0, 6));
            } else {
                vFilterMap.put("administrativevillage", unitcode);
            }

            JSONArray villageJbxxArray = villagejbxxManager.listObjectsAsJson(vFilterMap, null);
            if (villageJbxxArray.size() > 0) {
                vids = new String[villageJbxxArray.size()];
                for (int i = 0; i < villageJbxxArray.size(); i++) {
                    JSONObject v = villageJbxxArray.getJSONObject(i);
                    vids[i] = v.getString("vid");
                }
            }
        }
        return vids;
    }
}
