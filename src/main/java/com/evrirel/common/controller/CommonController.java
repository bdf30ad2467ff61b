/*
 * Serves REST lookups under /common for the signed-in user's units, users, roles, unit types and
 * years, and offers public helper methods that take the request or a unit code. Many handlers read
 * the current user through WebOptUtils, take its current unit code, and then either ask the system
 * managers or walk the cached unit list from CodeRepositoryUtil by parent code. Unit levels come
 * from the unitType field. Type "5" units are left out of several lists, and the tree walk never
 * searches below them. The role helpers take the smallest numeric role code, capped at 13. Request
 * parameters with an s_ prefix act as optional filters, and selfCollectRequestParameters strips
 * that prefix for list queries.
 */
package com.evrirel.common.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.WebOptUtils;
import com.dranolor.framework.components.CodeRepositoryUtil;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.core.dao.DictionaryMapUtils;
import com.dranolor.framework.model.basedata.IUnitInfo;
import com.dranolor.framework.security.model.DranolorUserDetails;
import com.dranolor.framework.system.po.DataDictionary;
import com.dranolor.framework.system.po.RoleInfo;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.framework.system.po.UserUnit;
import com.dranolor.framework.system.service.DataDictionaryManager;
import com.dranolor.framework.system.service.SysRoleManager;
import com.dranolor.framework.system.service.SysUnitManager;
import com.dranolor.framework.system.service.SysUserRoleManager;
import com.dranolor.framework.system.service.SysUserUnitManager;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.service.CommonManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 公共控制器
 * 提供单位、用户、角色和数据字典相关的查询
 */
@RequestMapping("/common")
@RestController
public class CommonController extends BaseController {

    @Resource
    private CommonManager commonManager;

    /**
     * Looks up a user's unit memberships and the users under a unit; the user-code helpers all go
     * through it via getUserUnits.
     */
    @Resource
    private SysUserUnitManager sysUserUnitManager;

    @Resource
    private SysUserRoleManager sysUserRoleManager;

    @Resource
    private DataDictionaryManager dataDictionaryManager;

    /**
     * Source of single-unit lookups by code and of the full sub-unit list in getUnitInfos, while
     * the tree-walking helpers read CodeRepositoryUtil's cached list instead.
     */
    @Resource
    private SysUnitManager sysUnitManager;

    @Resource
    private SysRoleManager sysRoleManager;

    /**
     * Unit code -> codes (comma-separated) of the other units it also oversees; lists that include
     * sub-units add theirs too. No unit of this deployment has such units.
     */
    public static Map<String, String> subUnitcodeMap = new HashMap<String, String>();

    public CommonManager getCommonManager() {
        return commonManager;
    }

	public void setCommonManager(CommonManager commonManager) {
		this.commonManager = commonManager;
	}


    /**
     * 获取该用户下所有子用的用户信息
     *
     * @param  usercode
     *              用户code，为空或为"now"时取当前登陆用户的单位
     * @param  request
     *              请求
     * @return List     返回该用户下所有子用的用户信息
     */
    @RequestMapping(value = "/getSelfAndChildUnitCodes/{code}", method = RequestMethod.GET)
    public List<UserUnit> getSelfAndChildUnitCodes(@PathVariable("code") String usercode, HttpServletRequest request) {
            // Stays null when the named user has no unit membership, so getUserUnits returns an
            // empty list without querying.
            String unitcode =null;

        // A blank code or "now" means the signed-in user's current unit; with a null request even
        // a blank code takes the lookup branch and queries by that blank user code.
        if ((StringUtils.isBlank(usercode) || "now".equals(usercode)) && request!=null){
            DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
            unitcode = loginUser.getCurrentUnitCode();
        }else {
            Map<String, Object> fmap = new HashMap<>();
            fmap.put("userCode", usercode);
            List<UserUnit> userunits = sysUserUnitManager.listObjects(fmap, null);
            // Only the first returned membership is used, so for a user in several units the
            // result depends on the order listObjects returns them in.
            if (userunits!=null && userunits.size() > 0){
                unitcode = userunits.get(0).getUnitCode();
            }
        }
        return getUserUnits(unitcode);
    }
    
    /**
     * The same users as the unit lookup, reduced to their codes; an empty list, never null, when
     * nobody is found.
     */
    public List<String> getSelfAndChildUserCodes(String usercode,HttpServletRequest request){
    	
    	List<UserUnit> temps =getSelfAndChildUnitCodes(usercode, request);
    	List<String> list = new ArrayList<String>();
    	if(temps!=null && temps.size()>0){
    		for (UserUnit uu :temps){
    			list.add(uu.getUserCode());
    		}
    	}
    	return list;
    }
    /**
     * Users u1 and u2 give 'u1','u2': each code is quoted and followed by a comma, and the
     * substring cuts the last comma; no users give an empty string.
     */
    public String getSelfAndChildUserCodesQuoted(String usercode,HttpServletRequest request){
    	
    	List<UserUnit> temps =getSelfAndChildUnitCodes(usercode, request);
    	StringBuffer sb = new StringBuffer();
    	String str = "";
    	if(temps!=null && temps.size()>0){
    		for (UserUnit uu :temps){
    			sb.append("'").append(uu.getUserCode()).append("',");
    		}
    		str = sb.toString().substring(0, sb.length()-1);
    	}
    	return str;
    }
    /**
     * Unlike the list variant, this returns null rather than an empty array when no users are
     * found; selfCollectRequestParameters puts this result straight into the search map.
     */
    public String[] getSelfAndChildUserCodeArray(String usercode,HttpServletRequest request){
    	
    	List<UserUnit> temps =getSelfAndChildUnitCodes(usercode, request);
    	
    	if(temps!=null && temps.size()>0){
    		String[] str =   new String[temps.size()];
    		for(int i =0;i< temps.size();i++){
    			str[i]= temps.get(i).getUserCode();
    		}
    		return str;
    	}
    	return null;
    }

    /**
     * 获取登陆用户所属单位下的所有用户信息
     *
     * @param  request
     *              请求
     * @return List     返回该用户下所有子用的用户信息
     */
    @GetMapping("/getSelfAndChildUnitCodes")
    public List<UserUnit> getSelfAndChildUnitCodes(HttpServletRequest request) {
        // Same result as the path variant called with "now": always the current unit of the
        // signed-in user.
        DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
        String unitcode = loginUser.getCurrentUnitCode();
        return getUserUnits(unitcode);
    }


    /**
     * 获取单位下所有用户信息
     *
     * @param  unitcode
     *              单位code
     * @return List     返回所有子用的用户信息
     */
    private List<UserUnit> getUserUnits(String unitcode) {
        List<UserUnit> list ;
        if(unitcode!=null){
            Map<String, Object> fmap = new HashMap<>();
            PageDesc pageDesc=new PageDesc(1,999999,999999);
            list = sysUserUnitManager.listSubUsersByUnitCode(unitcode,fmap, pageDesc);
        }  else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 获取当前登陆用户所属角色
     * @param request
     * @return
     */
    @GetMapping("/getLoginUserRoles")
    private JSONArray getLoginUserRoles(HttpServletRequest request){
        // Returns the roles JSON held in the user details; isZj calls this as a plain method, not
        // through the HTTP mapping.
        DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
        return loginUser.getUserRoles();
    }

    @GetMapping("/getLoginUser")
    protected DranolorUserDetails getLoginUser(HttpServletRequest request) {
        return WebOptUtils.getCurrentUserDetails(request);
    }

    @GetMapping("/getLoginUserUnitInfo")
    protected JSONObject getLoginUserUnitInfo(HttpServletRequest request) {
        DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
        // Only the first of the user's unit memberships is expanded; null comes back when the user
        // has none, or when that code is not 12 characters long.
        JSONArray arr = loginUser.getUserUnits();
        if(arr!=null&&arr.size()>0){
            JSONObject obj = arr.getJSONObject(0);
            String unitCode = obj.getString("unitCode");
            obj = getUserUnitInfo(unitCode);
            return obj;
        }
        return null;
    }

    public JSONObject getUserUnitInfo(String unitCode){
        // Codes are read as fixed-width 12-character fields: characters 3-4 pick the city, 5-6 the
        // county and 7-9 the town. Any other length gives null, and codes whose characters 3-4 are
        // "00" return only the unit's own fields.
        if(unitCode.length()==12){

            UnitInfo unitInfo = sysUnitManager.getObjectById(unitCode);

            JSONObject obj = (JSONObject) JSONObject.toJSON(unitInfo);
            // Trace for 320300000000: characters 3-4 are "03", so the city is the unit
            // 320300000000 itself and district is its name; characters 5-6 are "00", so no county
            // or town keys are added.
            String s = unitCode.substring(2,4);
            if(!"00".equals(s)){

                //非省级单位，记录所属的市级
                String city = sysUnitManager.getObjectById(unitCode.substring(0,4)+"00000000").getUnitName();
                // district starts as the city name and grows to "city-county" and then
                // "city-county-town" as deeper fields are non-zero.
                String district =  city ;
                obj.put("city",city);
                obj.put("cityCode",unitCode.substring(0,4)+"00000000");

                String x = unitCode.substring(4,6);
                if(!"00".equals(x)){

                    String county =  sysUnitManager.getObjectById(unitCode.substring(0,6)+"000000").getUnitName();
                    district += "-"+ county;
                    obj.put("county",county);

                    obj.put("countyCode",unitCode.substring(0,6)+"000000");

                    String z = unitCode.substring(6,9);
                    if(!"000".equals(z)){

                        // At town level the unit itself is the town, so it is looked up again by
                        // its full code.
                        String town =  sysUnitManager.getObjectById(unitCode).getUnitName();
                        district += "-"+ town;
                        obj.put("town",town);
                        obj.put("townCode",unitCode);
                    }
                }
                obj.put("district",district);
            }
            return obj;
        }
        return null;
    }

    @GetMapping("/getDwjbByUserRole")
    private List<DataDictionary> getDwjbByUserRole(HttpServletRequest request){
        DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
        JSONArray roles = loginUser.getUserRoles();
        // The index j in this array is the rank used below: 0 for 0010 up to 3 for 0013.
        String[] jb = {"0010","0011","0012","0013"};

        /*
         *  单位级别 1： 省级  2： 市级  3： 县级  4： 镇级
         *  角色：0010  省级    0011  市级    0012 县级   0013 镇级
         */

        int n = 0;
        // n ends as the largest matching index, so a user holding both 0011 and 0012 gets n = 2;
        // no matching role leaves n at 0.
        if(roles !=null && roles.size()>0){
            for (int i = 0; i < roles.size(); i++) {
                JSONObject obj = roles.getJSONObject(i);
                String role = obj.getString("roleCode") ;
                for(int j = 0;j<jb.length;j++){
                    if(jb[j].equals(role) && n<j){
                        n = j ;
                    }
                }
            }
        }
        List<DataDictionary> list = dataDictionaryManager.getDataDictionary("UnitType");
        // Removes dictionary codes "1" up to "n". With n = 2, entries "1" and "2" go, while "3",
        // "4" and any others stay; n = 0 removes nothing. The break right after remove leaves the
        // for-each before it reads the changed list again.
        for(int i = 1;i<5;i++){
            if(n>i-1){
                for (DataDictionary d:list){
                    if(d.getDataCode().equals(i+"")){
                        list.remove(d);
                        break;
                    }
                }
            }
        }
        return list;
    }


    /**
     *  查询登陆用户下面的行政区划
     * @param request
     * @return JSONArray
     */
    @GetMapping("/getXZQHByLoginUser")
    private JSONArray getXZQHByLoginUser(HttpServletRequest request){
        // Starts from the current unit and every descendant listAllSubUnitsOfCache finds, then
        // recasts each into the dataCode/dataValue/extraCode keys that getUnitInfos also adds,
        // plus the parent's name.
        String currentUnitCode = WebOptUtils.getCurrentUserDetails(request).getCurrentUnitCode();
        List<IUnitInfo> listObjects = listAllSubUnitsOfCache(currentUnitCode);

        JSONArray ja = DictionaryMapUtils.objectsToJSONArray(listObjects);
        JSONArray arr = new JSONArray();
        for (Object o : ja) {
            JSONObject obj = new JSONObject();
            obj.put("dataCode", ((JSONObject)o).getString("unitCode"));
            obj.put("dataValue", ((JSONObject)o).getString("unitName"));
            obj.put("extraCode", ((JSONObject)o).getString("parentUnit"));

            obj.put("parentName", CodeRepositoryUtil.getUnitName(((JSONObject)o).getString("parentUnit")));
            String s_unitType = request.getParameter("s_unitType");
            String s_parentUnit = request.getParameter("s_parentUnit");
            // s_unitType and s_parentUnit are exact-match filters applied only when present; units
            // of type "5" are always left out.
            if(StringUtils.isBlank(s_unitType)||(StringUtils.isNotBlank(s_unitType) && s_unitType.equals(((JSONObject)o).getString("unitType")))){
                if(StringUtils.isBlank(s_parentUnit)||(StringUtils.isNotBlank(s_parentUnit) && s_parentUnit.equals(((JSONObject)o).getString("parentUnit")))){
                    if(!"5".equals(((JSONObject)o).getString("unitType"))){
                        arr.add(obj);
                    }
                }
            }

        }
        return arr;
    }

    @GetMapping("/getUnitInfos")
    private JSONArray getUnitInfos(HttpServletRequest request){
        String s_unitCode =  request.getParameter("s_unitCode");
        String s_unitType =  request.getParameter("s_unitType");
        String s_isValid =  request.getParameter("s_isValid");
        String s_unitName =  request.getParameter("s_unitName");
        // Without s_unitCode the listing starts at the current user's unit.
        if(StringUtils.isBlank(s_unitCode)){
            s_unitCode = WebOptUtils.getCurrentUserDetails(request).getCurrentUnitCode();
        }
        List<UnitInfo> listObjects = sysUnitManager.listAllSubUnits(s_unitCode);
        JSONArray ja = DictionaryMapUtils.objectsToJSONArray(listObjects);
        JSONArray arr = new JSONArray();
        for (Object o : ja) {
            JSONObject obj = (JSONObject) o;
            boolean isAdd = true;

            if(StringUtils.isNotBlank(s_unitType)){
                isAdd = false ;
                // s_unitType may name several types separated by the letter a: "2a3" keeps units
                // of type 2 or 3.
                String [] ut = s_unitType.split("a");
                String unitType = obj.getString("unitType");
                for(String s:ut){
                    if(s.equals(unitType)){
                        isAdd = true ;
                        break;
                    }
                }
            }
            if(isAdd){
                // s_isValid must equal the isValid field exactly, while s_unitName only has to
                // appear somewhere in the unit name; each filter applies only when given, and a
                // unit must pass all of them.
                if(StringUtils.isNotBlank(s_isValid)){
                    if(s_isValid.equals(obj.getString("isValid"))){
                        isAdd = true;
                    }else{
                        isAdd = false;
                    }
                }
            }
            if(isAdd){
                if(StringUtils.isNotBlank(s_unitName)){
                    if(obj.getString("unitName")!=null && obj.getString("unitName").indexOf(s_unitName)!=-1 ){
                        isAdd = true;
                    }else{
                        isAdd = false;
                    }
                }
            }
            if(isAdd){
                // The unit's own fields are kept, and the dictionary-style keys are added beside
                // them.
                obj.put("dataCode", obj.getString("unitCode"));
                obj.put("dataValue",obj.getString("unitName"));
                obj.put("extraCode", obj.getString("parentUnit"));
                arr.add(obj);
            }
        }
        return arr;
    }

    public JSONArray dataDictionaryToJSONArray(List<DataDictionary> list){
        JSONArray arr = new JSONArray();
        if(list!=null && list.size() > 0){
            for (DataDictionary d :list){
                arr.add(d);
            }
        }
        return arr;
    }

    @GetMapping("/getYearList/{num}")
    private JSONArray getYearList(@PathVariable("num") String num,HttpServletRequest request){
        // A non-numeric num is logged, and the default of 10 is used.
        int len = 10;
        try {
            len = Integer.valueOf(num);
        } catch (Exception e) {
            logger.info(e.getMessage());
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        JSONArray arr = new JSONArray();
        // Counts down from the current year, one entry per iteration, but adds nothing once the
        // year falls below 2018. With len 3 and a current year Y of at least 2020, the result is
        // Y, Y-1, Y-2; a large len still stops at 2018, and zero or negative gives an empty array.
        for (int i = 0; i < len; i++) {
            if(year >= 2018) {
                JSONObject obj = new JSONObject();
                obj.put("year",year);
                year --;
                arr.add(obj);
            }
        }
        return arr;
    }

    @GetMapping("/getUserRoleByLoginUSer")
    private List<RoleInfo> getUserRoleByLoginUSer(HttpServletRequest request){
        DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
        JSONArray roles = loginUser.getUserRoles();
        // 13 is the ceiling: getRole lowers it to the smallest numeric role code, so a user
        // holding 0011 gets 11.
        int role = 13;
        role = getRole(roles, role);

        Map<String, Object> filterMap = new HashMap<>();
        // The roleName value and the roleCode sort go to the role manager as filters; the loop
        // below then keeps only roles whose codes parse as numbers.
        filterMap.put("roleName","级");
        filterMap.put("sort","roleCode");
        PageDesc pageDesc = new PageDesc();
        List<RoleInfo> list = sysRoleManager.listObjects(filterMap,pageDesc );
        List<RoleInfo> rltList = new ArrayList<>();
        for(RoleInfo r:list){
            try {
                int temp = Integer.valueOf(r.getRoleCode());

                // Keeps roles whose numeric code is at least the user's: a user at 11 gets 11, 12,
                // 13 and any higher code. Non-numeric codes are logged and skipped.
                if(temp >= role){
                    rltList.add(r);
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }
        return rltList;
    }

    @GetMapping("/getUnitList")
    private List<IUnitInfo> getUnitInfoList(HttpServletRequest request){
        List<IUnitInfo> units = CodeRepositoryUtil.listAllUnits();
        String unitType = request.getParameter("unitType");
        String parentUnit = request.getParameter("parentUnit");
        // With neither parameter, the full cached unit list is returned as is; when both are
        // given, only parentUnit is applied.
        if(StringUtils.isBlank(unitType) && StringUtils.isBlank(parentUnit)){
            return units;
        }else{
            List<IUnitInfo> newUnits = new ArrayList<IUnitInfo>();
            if(StringUtils.isNotBlank(parentUnit)){
                for(IUnitInfo iu: units){
                    if(parentUnit.equals(iu.getParentUnit())){
                        newUnits.add(iu);
                    }
                }
            }else if(StringUtils.isNotBlank(unitType)){
                for(IUnitInfo iu: units){
                    if(unitType.equals(iu.getUnitType())){
                        newUnits.add(iu);
                    }
                }
            }
            // For parent 320000000000 with sb=T, the children are further narrowed to the five
            // codes listed here, kept in cache order rather than array order.
            if("320000000000".equals(parentUnit) && "T".equals(request.getParameter("sb"))){
                String[] unitCodes = new String[]{"320300000000","320700000000","320800000000","320900000000","321300000000"};
                List<IUnitInfo> newUnits2 = new ArrayList<IUnitInfo>();
                for(IUnitInfo iu: newUnits){
                    for(String s:unitCodes){
                        if(s.equals(iu.getUnitCode())){
                            newUnits2.add(iu);
                            break;
                        }
                    }
                }
                newUnits = newUnits2;
            }
            return newUnits;
        }
    }

    /**
     * True when getRole stays at 13, that is when the user has no numeric role code below 13; this
     * covers a user holding only 0013, no roles at all, or only non-numeric codes.
     */
    public boolean isZj(HttpServletRequest request){
        boolean isZj = false;
        JSONArray roles = getLoginUserRoles(request);
        int role = 13;
        role = getRole(roles, role);
        if(role==13){
            isZj =true;
        }
        return isZj;
    }

    /**
     * Returns the smallest numeric roleCode that is below the given role. Leading zeros drop, so
     * "0010" reads as 10. Non-numeric codes are logged and skipped, and a null or empty array
     * returns role unchanged.
     */
    private int getRole(JSONArray roles, int role) {
        if(roles !=null && roles.size()>0){
            int temp =0;
            for (int i = 0; i < roles.size(); i++) {
                JSONObject jsonObject = roles.getJSONObject(i);
                try {
                    temp = Integer.valueOf(jsonObject.getString("roleCode"));
                    if(temp < role){
                        role = temp;
                    }
                } catch (Exception e) {
                    logger.info(e.getMessage());
                }
            }
        }
        return role;
    }

    /**
     * 根据单位级别下拉框查询单位 只能查询不高于本单位的对象
     */
    @GetMapping("/unitTypeXlk")
    public JSONArray unitTypeXlk(HttpServletRequest request) {
        // isZj is re-evaluated for each entry, and an isZj user gets an empty array.
        UnitInfo unitInfo = getCurrentUnitInfo(request);
        List<DataDictionary> dataList = dataDictionaryManager.getDataDictionary("UnitType");
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < dataList.size(); i++) {
            // 只能查询不高于本单位的对象

            try {
                if(!isZj(request)){
                    // Keeps unit types numerically at or below the current unit's type: a unit of
                    // type 2 gets entries 2, 3, 4 and up. A failure such as a non-numeric code or
                    // a null unit info is logged and skips only that entry.
                    if (Integer.valueOf(unitInfo.getUnitType()) <= Integer.valueOf(dataList.get(i).getDataCode())) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("dataCode", dataList.get(i).getDataCode());
                        jsonObject.put("dataValue", dataList.get(i).getDataValue());
                        jsonArray.add(jsonObject);
                    }
                }

            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }
        return jsonArray;
    }

    @GetMapping("/getCurrentUnitInfo")
    public UnitInfo getCurrentUnitInfo(HttpServletRequest request){
        String currentUnitCode = WebOptUtils.getCurrentUserDetails(request).getCurrentUnitCode();
        return sysUnitManager.getObjectById(currentUnitCode);
    }

    /**
     * 设置单位名称
     */
    public String [] getUnitNames(String[] dis){
        // names is aligned with dis by position; blank codes and codes missing from the cached
        // list leave null in their slot.
        String[] names = new String[dis.length];
        List<IUnitInfo> units = CodeRepositoryUtil.listAllUnits();
        for(int i=0;i<dis.length;i++){
            if(StringUtils.isNotBlank(dis[i])){
                for(IUnitInfo unit :units){
                    if(dis[i].equals(unit.getUnitCode())){
                        String name = unit.getUnitName();
                        // A type 3 unit with a parent gets the parent's name prepended with no
                        // separator: parent "A" and unit "B" give "AB".
                        if("3".equals(unit.getUnitType())&&StringUtils.isNotBlank(unit.getParentUnit())){
                            for(IUnitInfo unitTemp :units){
                                if(unit.getParentUnit().equals(unitTemp.getUnitCode())){
                                    name = unitTemp.getUnitName() + name;
                                    break;
                                }
                            }
                        }
                        names[i]= name;
                        break;
                    }
                }
            }
        }
        return names;
    }

    /**
     * Linear search returning the first unit with the given code; a null or empty list, or a null
     * code, gives null.
     */
    public UnitInfo getUnitOfListByCode(List<UnitInfo> list,String unitCode){
        if(list==null||list.size()<=0){
            return null;
        }else{
            for(UnitInfo unit:list){
                if(unitCode!=null){
                    if(unitCode.equals(unit.getUnitCode())){
                        return unit;
                    }
                }
            }
            return null;
        }
    }

    /**
     * The list and code must not be null; an unmatched code returns a new empty DataDictionary
     * instead of null.
     */
    public static DataDictionary getDataDictionaryOfListByCode(List<DataDictionary> list,String code){
        for(DataDictionary d : list){
            if(code.equals(d.getDataCode())){
                return d;
            }
        }
        return new DataDictionary();
    }

    /**
     * Returns the description of the matching sjcjStatusType dictionary entry, or an empty string
     * when none matches; status must not be null.
     */
    public String getRemindByStatus(String status){
        List<DataDictionary> statusList = dataDictionaryManager.getDataDictionary("sjcjStatusType");
        for(DataDictionary d :statusList){
            if(status.equals(d.getDataCode())){
                return d.getDataDesc();
            }
        }
        return "";
    }

    /**
     *  查询该单位下的直接子节点
     * @return List
     */
    public List<IUnitInfo> listSubUnitsOfCache(String unitCode){
        // Only direct children: units in the cached list whose parentUnit equals unitCode.
        List<IUnitInfo> list = CodeRepositoryUtil.listAllUnits();
        List<IUnitInfo> rltList = new ArrayList<IUnitInfo>();
        for(IUnitInfo iu:list){
            if(iu.getParentUnit()!=null && iu.getParentUnit().equals(unitCode)){
                rltList.add(iu);
            }
        }
        return rltList;
    }

    public List<IUnitInfo> listSelfAndSubUnitsOfCache(String unitCode){
        // The unit itself comes from sysUnitManager and is placed first, followed by its direct
        // children from the cache.
        UnitInfo objectById = sysUnitManager.getObjectById(unitCode);
        List<IUnitInfo> rltList=new ArrayList<IUnitInfo>();
        rltList.add(objectById);
        rltList.addAll(listSubUnitsOfCache(unitCode));
        return rltList;
    }

    /**
     *  查询该单位下的所有节点
     * @return List
     */
    public  List<IUnitInfo> listAllSubUnitsOfCache(String unitCode){
        List<IUnitInfo> list = CodeRepositoryUtil.listAllUnits();
        List<IUnitInfo> rltList;
        // For 320000000000, the list from listAllUnits is returned as given rather than copied or
        // filtered.
        if("320000000000".equals(unitCode)){
            rltList = list;
        }else{
            rltList = new ArrayList<IUnitInfo>();
            // Otherwise the result is the unit itself, followed depth-first by up to four levels
            // below it. Each nested loop rescans the whole list for children, and type "5" units
            // are added but never searched for children.
            rltList.add(sysUnitManager.getObjectById(unitCode));
            for(IUnitInfo iu:list){
                if(iu.getParentUnit()!=null && iu.getParentUnit().equals(unitCode)){
                    rltList.add(iu);
                    if(!"5".equals(iu.getUnitType())){

                        for(IUnitInfo iu1:list){
                            if(iu1.getParentUnit()!=null && iu1.getParentUnit().equals(iu.getUnitCode())){
                                rltList.add(iu1);
                                if(!"5".equals(iu1.getUnitType())){

                                    for(IUnitInfo iu2:list){
                                        if(iu2.getParentUnit()!=null && iu2.getParentUnit().equals(iu1.getUnitCode())){
                                            rltList.add(iu2);
                                            if(!"5".equals(iu2.getUnitType())){

                                                for(IUnitInfo iu3:list){
                                                    if(iu3.getParentUnit()!=null && iu3.getParentUnit().equals(iu2.getUnitCode())){
                                                        rltList.add(iu3);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return rltList;
    }

    /**
     * Whether the unit a list is asked for is the signed-in user's unit or one below it: the last
     * of the searchColumn's levels that is given (a drill-down), or else unitCode.
     */
    public boolean isUnitOfLoginUser(HttpServletRequest request, String unitCode, Map<String, Object> searchColumn, String... levels){
        // Later levels override earlier ones, so passing levels from top to bottom picks the
        // deepest one given; when none is present, the unitCode argument is checked.
        for (String level : levels) {
            if (searchColumn.containsKey(level)) {
                unitCode = searchColumn.get(level).toString();
            }
        }
        // Membership is tested against the signed-in user's own unit and everything
        // listAllSubUnitsOfCache finds under it.
        for (IUnitInfo iu : listAllSubUnitsOfCache(WebOptUtils.getCurrentUserDetails(request).getCurrentUnitCode())) {
            if (iu.getUnitCode().equals(unitCode)) {
                return true;
            }
        }
        return false;
    }

    public List<IUnitInfo> listSubUnitsNotIncludedVillageOfCache(String unitCode){
        // Same order as listAllSubUnitsOfCache with every type "5" unit removed, including the
        // starting unit if it is of that type.
        List<IUnitInfo> list = listAllSubUnitsOfCache(unitCode);
        List<IUnitInfo> nList = new ArrayList<IUnitInfo>();
        for(IUnitInfo u:list){
            if(!"5".equals(u.getUnitType())){
                nList.add(u);
            }
        }
        return nList;
    }


    /**
     * Appends the codes of the unit and its sub-units (villages left out) to str as 'code','code'
     * for an SQL in list.
     */
    public String listSubUnitsNotIncludedVillageOfCacheToStr(String unitCode, String str){
        // A null str is treated as empty. With str "'A'" and units B and C, the result is
        // "'A','B','C'"; an empty str gets no leading comma.
        if (str == null) {
            str = "";
        }
        for (IUnitInfo iu : listSubUnitsNotIncludedVillageOfCache(unitCode)) {
            str += (str.length() < 1 ? "" : ",") + "'" + iu.getUnitCode() + "'";
        }
        return str;
    }

    /**
     * The codes of the unit and its sub-units (villages left out); {"-1"}, which matches nothing,
     * when there are none.
     */
    public String[] loadsubUnitsByParentUnitCode(String parentUnitCode){
        List<IUnitInfo> units = listSubUnitsNotIncludedVillageOfCache(parentUnitCode);
        String[] codes = new String[units.size()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = units.get(i).getUnitCode();
        }
        return codes.length > 0 ? codes : new String[]{"-1"};
    }

    /**
     * The county-level units grouped by city: a province gives one group per city, a city one
     * group, a county a group of itself; null for another unit or an unknown code.
     */
    public IUnitInfo[][] listFixedSubIUnitInfos(String unitCode){
        // Only unit types 1, 2 and 3 are handled; any other type or an unknown code returns null.
        IUnitInfo unit = CodeRepositoryUtil.getUnitInfoByCode(unitCode);
        if (unit == null || !Arrays.asList("1", "2", "3").contains(unit.getUnitType())) {
            return null;
        }
        List<IUnitInfo> cities = "1".equals(unit.getUnitType()) ? listSubUnitsOfCache(unitCode) : Collections.singletonList(unit);
        IUnitInfo[][] groups = new IUnitInfo[cities.size()][];
        for (int i = 0; i < groups.length; i++) {
            IUnitInfo city = cities.get(i);
            // A group for a non-county entry holds all its direct children from the cache,
            // whatever their type.
            List<IUnitInfo> counties = "3".equals(city.getUnitType()) ? Collections.singletonList(city) : listSubUnitsOfCache(city.getUnitCode());
            groups[i] = counties.toArray(new IUnitInfo[0]);
        }
        return groups;
    }

    /**
     * For the mini-program lists: "searchColumn" as selfCollectRequestParameters gives it, and
     * "pageDesc" from the pageNo and pageSize parameters (1 and 20 when absent).
     */
    public Map<String, Object> selfCollectRequestParametersWx(HttpServletRequest request){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("searchColumn", selfCollectRequestParameters(request));
        // An unparsable pageNo or pageSize also falls back to 1 or 20, since NumberUtils.toInt
        // returns the default on a parse failure.
        map.put("pageDesc", new PageDesc(NumberUtils.toInt(request.getParameter("pageNo"), 1),
                NumberUtils.toInt(request.getParameter("pageSize"), 20), 0));
        return map;
    }

    public Map<String, Object> selfCollectRequestParameters(HttpServletRequest request){
        Map<String, Object> searchColumn = collectRequestParameters(request);
        // Keys are copied first because the loop below removes and adds map entries, which could
        // fail while iterating keySet directly.
        List<String> keys = new ArrayList<String>();
        for(String key :searchColumn.keySet()){
            keys.add(key);
        }
        for(String key : keys){
            // s_ prefixes are stripped: s_unitName becomes unitName, and its value replaces any
            // plain unitName entry already in the map.
            if(StringUtils.isNotBlank(key) && key.startsWith("s_")){
                String newKey = key.substring(2, key.length());
                searchColumn.put(newKey, searchColumn.remove(key));
            }
        }
        // a list handler's "addUserCodes" "T" or "S" keeps to what the users of the signed-in user's unit and lower units entered; "A" to all
        Object addUserCodes = request.getAttribute("addUserCodes");
        // Any other value, including none, leaves userCode as the request gave it; the array put
        // here may be null when the current unit has no users.
        if ("T".equals(addUserCodes) || "S".equals(addUserCodes)) {
            searchColumn.put("userCode", getSelfAndChildUserCodeArray(null, request));
        }
        return searchColumn;
    }

    /**
     * 截取字符串前n位；n为0时去掉末尾的0
     * @param str
     * @param n
     * @return
     */
    public  String changeStrRemove0(String str,int n){
        String newStr = null;
        try {
            // n = 0 trims trailing zeros: for "320100000000" the scan stops at the '1' at index 3,
            // so n becomes 4 and the result is "3201".
            if(n == 0){
                String[] temps = str.split("");
                int i ;
                for(i=temps.length-1;"0".equals(temps[i]);i--){}
                n = i+1;
            }
            // Any exception, such as n past the end, a null str, or a string of only zeros running
            // the scan below index 0, returns str unchanged.
            newStr = str.substring(0, n);
        } catch (Exception e) {
            newStr = str;
        }
        return newStr;
    }

}
