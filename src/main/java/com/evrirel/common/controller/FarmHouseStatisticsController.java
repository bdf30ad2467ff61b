/*
 * REST endpoints under /common/farmHouseStatistics manage the household rows of an improvement
 * plan. They list, read, save, delete and export those rows, add households to a plan in bulk, and
 * count rows per administrative village. Adding a household (planList calling planFarmhousejbxx)
 * marks the Farmhousejbxx as "P", may link it to a Newhousingjbxx through a Houseto row, and
 * creates a FarmHouseStatistics row whose otherMember is a JSON array of the non-head members.
 * deleteFarmHouseStatistics resets the household and, when this was its only plan row, clears its
 * plan fields and Houseto links. Both list and export expand the otherMember array into one output
 * row per member and turn unit codes into unit names.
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
import com.evrirel.common.po.FarmHouseStatistics;
import com.evrirel.common.po.StatisticsList;
import com.evrirel.common.service.CommonManager;
import com.evrirel.common.service.FarmHouseStatisticsManager;
import com.evrirel.common.service.StatisticsListManager;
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
import com.evrirel.utils.po.DateUtil;
import com.evrirel.utils.po.ExcelUtil;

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

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/common/farmHouseStatistics")
public class FarmHouseStatisticsController extends BaseController {

    private static final Log log = LogFactory.getLog(FarmHouseStatisticsController.class);

    /**
     * Collects request parameters into search maps, supplies the user codes of the caller's unit
     * and its child units, and turns unit codes into names for splitOtherMemberRows.
     */
    @Resource
    private CommonController commonController;

    @Resource
    private FarmHouseStatisticsManager farmHouseStatisticsManager;
    @Resource
    private SysUnitManager sysUnitManager;
    @Resource
    private VillagejbxxManager villagejbxxMag;
    @Resource
    private StatisticsListManager statisticsListManager;
    @Resource
    private NewhousingjbxxManager newhousingjbxxManager;
    @Resource
    private HousetoManager housetoManager;
    @Resource
    private FarmhousejbxxManager farmhousejbxxManager;
    @Resource
    private HouseholdregisterjbxxManager householdregisterjbxxManager;
    @Resource
    private CommonManager commonManager;

    /**
     * Filters come from the request parameters, and "userCode" is then set to the caller's own and
     * child user codes, so rows outside that unit tree are left out. The query receives null
     * rather than pageDesc, and pageDesc is only echoed back in the response.
     */
    @GetMapping
    public ResponseData list(String[] field,PageDesc pageDesc, HttpServletRequest request, HttpServletResponse response) {
        ResponseMapData resData = new ResponseMapData();
        Map<String,Object> searchColumn = commonController.selfCollectRequestParameters(request);
        //查询本单位及下级单位的数据
        String[] usercodes=commonController.getSelfAndChildUserCodeArray(null,request);
        searchColumn.put("userCode",usercodes);
        JSONArray jsonArr= farmHouseStatisticsManager.listObjectsAsJson(searchColumn,null);
        resData.addResponseData("objList", splitOtherMemberRows(jsonArr));
        resData.addResponseData("pageDesc", pageDesc);
        return resData;
    }

    //处理表格中其他成员项显示，多个成员拆分为多行
    public JSONArray splitOtherMemberRows(JSONArray jsonArr){
        JSONArray jsonArrNew=new JSONArray();
        for(int i=0;i<jsonArr.size();i++){
            JSONObject js=jsonArr.getJSONObject(i);

            //替换行政乡镇名、村名名称
            JSONObject jsonObject=jsonArr.getJSONObject(i);
            // The codes are passed in the order district, town, administrative village, and the
            // names returned are read back in that same order by index.
            String[] dis = {jsonObject.getString("districtcode"),jsonObject.getString("town"),jsonObject.getString("administrativeVillage")};
            String[] names=commonController.getUnitNames(dis);
            // detailTown is the district name followed by the town name. The village code is
            // overwritten with its name so the table shows readable text.
            jsonObject.put("detailTown",names[0]+names[1]);
            jsonObject.put("administrativeVillage",names[2]);

            String otherMember=js.getString("otherMember");
            // A blank value skips parsing altogether. An empty array such as "[]" fails the size
            // check, so the row goes to the single-row branch below.
            if(StringUtils.isNotBlank(otherMember) && JSONArray.parseArray(otherMember)!=null && JSONArray.parseArray(otherMember).size()>0){
                JSONArray arr=JSONArray.parseArray(otherMember);
                for(int k=0;k<arr.size();k++){
                    JSONObject obj=arr.getJSONObject(k);
                    String qtxx=obj.getString("fname")+obj.getString("pid");
                    // The first member goes onto the household row itself, so that row keeps every
                    // column and shows one member.
                    if(k==0){
                        js.put("otherMember",qtxx);
                        jsonArrNew.add(js);
                    }else{
                        // The member object is cleared and reused as the output row, so later
                        // members appear as rows with only otherMember set, directly under their
                        // household.
                        obj.clear();
                        obj.put("otherMember",qtxx);
                        jsonArrNew.add(obj);
                    }
                }
            }else {
                // Raw text such as "[]" is replaced by null so the table cell is empty instead of
                // showing unparsed JSON.
                js.put("otherMember",null);
                jsonArrNew.add(js);
            }
        }
        return jsonArrNew;
    }

    /**
     * Writes the stored row directly to the response, so otherMember stays the raw JSON string.
     * The detail endpoint below returns it parsed.
     */
    @GetMapping(value = "/{fsid}")
    public void getFarmHouseStatistics(@PathVariable String fsid,HttpServletResponse response){
        FarmHouseStatistics farmHouseStatistics=farmHouseStatisticsManager.getObjectById(fsid);
        JsonResultUtils.writeSingleDataJson(farmHouseStatistics,response);
    }

    /**
     * Returns the row together with its members as a parsed array. The array is empty when the row
     * is missing or otherMember is null or "", so the client gets an empty array rather than a
     * missing value.
     */
    @GetMapping(value = "/getDetailFarmHouseStatistics/{fsid}")
    public ResponseMapData getDetailFarmHouseStatistics(@PathVariable String fsid,HttpServletResponse response){
        ResponseMapData resData = new ResponseMapData();
        FarmHouseStatistics farmHouseStatistics=farmHouseStatisticsManager.getObjectById(fsid);
        JSONArray otherMemberJsonArr=new JSONArray();
        if(farmHouseStatistics!=null && farmHouseStatistics.getOtherMember()!=null && !"".equals(farmHouseStatistics.getOtherMember())){
            String otherMember=farmHouseStatistics.getOtherMember();
            otherMemberJsonArr=JSONArray.parseArray(otherMember);
        }
        resData.addResponseData("farmHouseStatistics",farmHouseStatistics);

        resData.addResponseData("otherMemberJsonArr",otherMemberJsonArr);
        return resData;
    }
    /**
     * The checks run in order and each one stops with an error message. A missing row means it was
     * already removed from the plan. A blank sid or fid, or a missing plan or farmhouse, is
     * reported as a data error. A farmhouse whose isbetter is "T" is reported as already improved
     * and is not deleted.
     */
    @RequestMapping(value = "/{fsid}", method = RequestMethod.DELETE)
    public void deleteFarmHouseStatistics(@PathVariable String fsid,HttpServletResponse response) {
        FarmHouseStatistics fs=farmHouseStatisticsManager.getObjectById(fsid);
        if(fs==null){
            JsonResultUtils.writeErrorMessageJson("此农户已删除计划中，不可重复删除！",response);
        }else{
            String sid=fs.getSid();
            String fid=fs.getFid();
            if(StringUtils.isBlank(sid) || StringUtils.isBlank(fid)){
                JsonResultUtils.writeErrorMessageJson("数据异常，删除失败，请刷新页面后重新操作！",response);
            }else{
                StatisticsList sl=statisticsListManager.getObjectById(sid);
                Farmhousejbxx fj=farmhousejbxxManager.getObjectById(fid);
                if(sl==null ||fj==null){
                    JsonResultUtils.writeErrorMessageJson("数据异常，删除失败，请刷新页面后重新操作！",response);
                }else{
                    if("T".equals(fj.getIsbetter())){
                        JsonResultUtils.writeErrorMessageJson("此农户已改善，不可删除！",response);
                    }else{
                        // isbetter is reset to "F" whenever the delete goes ahead, even when the
                        // farmhouse is still in other plan rows.
                        fj.setIsbetter("F");
                        fj.setUpdatetime(new Date());
                        // Plan fields and housing links are cleared only when this row is the
                        // farmhouse's single statistics row and belongs to the same plan. If the
                        // farmhouse is also in another plan, those fields stay in place for that
                        // plan.
                        List<FarmHouseStatistics> fsList=farmHouseStatisticsManager.listObjectsByProperty("fid",fid);
                        if(fsList!=null && fsList.size()==1 && sid.equals(fsList.get(0).getSid())){
                            // Only improvement types "3" and "4" have Houseto links from planning
                            // that need undoing.
                            if("3".equals(fj.getBettertype()) || "4".equals(fj.getBettertype())){
                                // All links of this farmhouse are deleted before the loop below,
                                // so the recount there no longer includes this household.
                                List<Houseto> hlist=housetoManager.listObjectsByProperty("fid",fid);
                                if(hlist!=null && hlist.size()>0){
                                    for(Houseto ht:hlist){
                                        housetoManager.deleteObject(ht);
                                    }
                                }

                                if(hlist!=null && hlist.size()>0){
                                    // hlist is still held in memory after the links were deleted,
                                    // so its hid values remain available to find the linked
                                    // housing.
                                    for(Houseto ht:hlist){
                                        Newhousingjbxx nj=newhousingjbxxManager.getObjectById(ht.getHid());
                                        if(nj!=null){
                                            // For type "3", the housing's household count is set
                                            // to the links that remain. Example: 5 links before,
                                            // this household's link removed, count becomes 4. For
                                            // type "4", the housing record itself is deleted only
                                            // when its htype is "4".
                                            if("3".equals(fj.getBettertype())){
                                                List<Houseto> hlist2=housetoManager.listObjectsByProperty("hid",nj.getHid());
                                                if(hlist2!=null){
                                                    nj.setHousehold(hlist2.size());
                                                    nj.setUpdatetime(new Date());
                                                    newhousingjbxxManager.mergeObject(nj);
                                                }
                                            }else if("4".equals(nj.getHtype())){
                                                newhousingjbxxManager.deleteObject(nj);
                                            }
                                        }
                                    }
                                }
                            }

                            // These are the fields that planFarmhousejbxx fills for a plan.
                            // Clearing them returns the farmhouse to its unplanned state.
                            fj.setPlanyear(null);
                            fj.setBettertype(null);
                            fj.setHousingaddress(null);
                            fj.setHousingstructure2(null);
                            fj.setLongit2(null);
                            fj.setLat2(null);
                            fj.setInfrastructure2(null);
                        }

                        // Only the listed columns are written. The plan fields are in the list
                        // even when they were not cleared above, and are then written with their
                        // current values.
                        String[] fields={"isbetter","updatetime","planyear","bettertype","housingaddress","housingstructure2","longit2","lat2","infrastructure2"};
                        farmhousejbxxManager.updateObject(fields,fj);
                        // The statistics row is removed only after the farmhouse update. A blank
                        // JSON body signals success.
                        farmHouseStatisticsManager.deleteObjectById(fsid);
                        JsonResultUtils.writeBlankJson(response);
                    }
                }
            }
        }
    }

    /**
     * When type is "new" the posted object is inserted as sent. Otherwise the stored row is loaded
     * by fsid, the non-null posted properties are copied onto it, and it is merged, so fields sent
     * as null keep their stored values. In this method isOk is always true and msg always empty.
     */
    @RequestMapping(method = RequestMethod.POST)
    public ResponseData saveFarmHouseStatistics(@Valid FarmHouseStatistics farmHouseStatistics ,HttpServletRequest request,HttpServletResponse response){
        DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
        String type = request.getParameter("type");
        String fsid=farmHouseStatistics.getFsid();
        boolean isOk=true;
        String msg="";
        if(StringUtils.isNotBlank(farmHouseStatistics.getOtherMember())) {
            // The posted member JSON may arrive HTML-escaped and is unescaped before storage.
            // Example: [{&quot;fname&quot;:...}] becomes [{"fname":...}], which list and export
            // can then parse.
            String otherMember = StringEscapeUtils.unescapeHtml4(farmHouseStatistics.getOtherMember());
            if (!"".equals(otherMember)) {
                farmHouseStatistics.setOtherMember(otherMember);
            }
        }
        if("new".equals(type)){
            farmHouseStatisticsManager.saveNewObject(farmHouseStatistics);
        }else{
            FarmHouseStatistics dbh= farmHouseStatisticsManager.getObjectById(fsid);
            dbh.copyNotNullProperty(farmHouseStatistics);
            farmHouseStatisticsManager.mergeObject(dbh);
        }
        JSONObject obj=new JSONObject();
        obj.put("isOk",isOk);
        obj.put("msg",msg);
        return ResponseData.makeResponseData(obj);
    }

    /**
     * Rows are filtered by the request parameters plus the plan id sid. Unlike list, no user-unit
     * restriction is added here. The sheet title is the fixed Chinese title followed by the
     * current year and month.
     */
    @GetMapping(value ="/export/{sid}")
    public String export(HttpServletRequest request,HttpServletResponse response,@PathVariable String sid) throws IOException {
        DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
        Map<String,Object> searchColumn = commonController.selfCollectRequestParameters(request);
        searchColumn.put("sid",sid);
        JSONArray listObjects = farmHouseStatisticsManager.listObjectsAsJson(searchColumn,null);
        String excelName = "计划改善农民群众住房条件信息统计表"+DateUtil.getCurrentDate24YYYYMM();
        String[] columnNames = {"乡镇","行政村","自然村","户主姓名","身份证号码","家庭人口（人）","其他家庭成员信息","如属四类人群请勾选ABCD","协议拆除旧房面积（㎡）","协议退出宅基地面积（㎡）","改善类型","联系电话"};
        // keys, columnNames and columnWidths are matched by position, 12 entries each. For
        // example, index 6 places "otherMember" under the other-family-members column.
        String[] keys = {"detailTown","administrativeVillage","naturalVillage","fname","pid","num","otherMember","personType","oldArea","outArea","betterType","tel"};//对应表格数据显示的字段

        short[] columnWidths = {3600, 3600,3600,5400,6000,6000,9000,6000,6000,6000,6000,6000 };
        List<Map<String, Object>> dataList = new ArrayList<>();
        // The first element of dataList holds the sheet name and title, and every later element is
        // one data row keyed by keys.
        Map<String, Object> map = new HashMap<>();
        map.put("sheetName", "sheet1");
        map.put("titleText", excelName);
        dataList.add(map);
        String detailTown="";
        String administrativeVillage="";
        JSONArray otherMemberArr=new JSONArray();
        for (int i = 0; i < listObjects.size(); i++) {//处理每一条得到表格数据
            Map<String, Object> mapValue = null;
            JSONObject obj = listObjects.getJSONObject(i);
            // Records with a member array produce one sheet row per member. Blank or "[]" values
            // go to the else branch and produce one row.
            if(StringUtils.isNotBlank(obj.getString("otherMember")) && !"[]".equals(obj.getString("otherMember"))){
                String otherMember=(obj.get("otherMember"))+"";
                // A record whose otherMember is exactly "[{" matches neither branch and adds no
                // row.
                if(!otherMember.equals("[]") && !otherMember.equals("[{")){
                    //其他成员信息可能是经过HTML转义的JSON数组
                    otherMember=StringEscapeUtils.unescapeHtml4(otherMember);
                    otherMemberArr=JSONArray.parseArray(otherMember);
                    for(int k=0;k<otherMemberArr.size();k++){
                        mapValue=new HashMap<>();
                        JSONObject js=new JSONObject();
                        // For k == 0, js is the record itself, so the first member row carries all
                        // household columns. For k > 0, js is a fresh empty object, so those rows
                        // read null for the other keys and skip the unit lookups, and town and
                        // village come out as "".
                        if(k==0){
                            js=obj;
                        }
                        String otherNew="";
                        // otherNew is fname followed by pid, and each part is added only when
                        // present. Example: fname "A" with no pid gives "A".
                        if(StringUtils.isNotBlank(otherMemberArr.getJSONObject(k).toJSONString())){
                            if(otherMemberArr.getJSONObject(k).get("fname")!=null){
                                otherNew=otherMemberArr.getJSONObject(k).get("fname")+"";
                            }
                            if(otherMemberArr.getJSONObject(k).get("pid")!=null){
                                otherNew=otherNew+""+otherMemberArr.getJSONObject(k).get("pid")+"";
                            }
                        }
                        js.put("otherMember",otherNew);

                        for(String key : keys){
                            mapValue.put(key, js.getString(key));
                        }

                        // These overwrite the raw codes copied by the key loop with their display
                        // text from the "PersonType" and "BetterType" code catalogs.
                        mapValue.put("personType",CodeRepositoryUtil.getValue("PersonType", js.getString("personType")));
                        mapValue.put("betterType",CodeRepositoryUtil.getValue("BetterType", js.getString("betterType")));

                        // detailTown is reset for each row and built as district name plus town
                        // name. A code with no matching unit adds nothing, so a found district "X"
                        // with no town gives "X".
                        detailTown="";
                        //乡镇名称
                        if(StringUtils.isNotBlank((String)js.get("districtcode"))){
                            UnitInfo townUnitInfo = sysUnitManager.getObjectById(js.getString("districtcode"));
                            if(townUnitInfo!=null){
                                detailTown+=townUnitInfo.getUnitName();
                            }
                        }
                        if(StringUtils.isNotBlank((String)js.get("town"))){
                            UnitInfo townUnitInfo = sysUnitManager.getObjectById(js.getString("town"));
                            if(townUnitInfo!=null){
                                detailTown+=townUnitInfo.getUnitName();
                            }
                        }
                        mapValue.put("detailTown", detailTown);

                        administrativeVillage="";
                        //行政村
                        if(StringUtils.isNotBlank((String)js.get("administrativeVillage"))){
                            UnitInfo administrativeVillageUnitInfo = sysUnitManager.getObjectById(js.getString("administrativeVillage"));
                            if(administrativeVillageUnitInfo!=null){
                                administrativeVillage=administrativeVillageUnitInfo.getUnitName();
                            }
                        }
                        mapValue.put("administrativeVillage", administrativeVillage);

                        dataList.add(mapValue);
                    }
                }
            }else{
                // Same output as the member branch, except that the single row carries no member
                // text.
                mapValue=new HashMap<>();
                for(String key : keys){
                    mapValue.put(key, obj.getString(key));
                }
                mapValue.put("otherMember", null);

                mapValue.put("personType",CodeRepositoryUtil.getValue("PersonType", obj.getString("personType")));
                mapValue.put("betterType",CodeRepositoryUtil.getValue("BetterType", obj.getString("betterType")));

                detailTown="";
                //乡镇名称
                if(StringUtils.isNotBlank((String)obj.get("districtcode"))){
                    UnitInfo townUnitInfo = sysUnitManager.getObjectById(obj.getString("districtcode"));
                    if(townUnitInfo!=null){
                        detailTown+=townUnitInfo.getUnitName();
                    }
                }
                if(StringUtils.isNotBlank((String)obj.get("town"))){
                    UnitInfo townUnitInfo = sysUnitManager.getObjectById(obj.getString("town"));
                    if(townUnitInfo!=null){
                        detailTown+=townUnitInfo.getUnitName();
                    }
                }
                mapValue.put("detailTown", detailTown);

                administrativeVillage="";
                //行政村
                if(StringUtils.isNotBlank((String)obj.get("administrativeVillage"))){
                    UnitInfo administrativeVillageUnitInfo = sysUnitManager.getObjectById(obj.getString("administrativeVillage"));
                    if(administrativeVillageUnitInfo!=null){
                        administrativeVillage=administrativeVillageUnitInfo.getUnitName();
                    }
                }
                mapValue.put("administrativeVillage", administrativeVillage);

                dataList.add(mapValue);
            }
        }
        // The workbook is built fully in memory first. An IOException here is only logged, and the
        // download then goes ahead with whatever bytes were collected.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ExcelUtil.createWorkBook(dataList, keys, columnNames,columnWidths).write(os);
        } catch (IOException e) {
            log.error(e);
        }
        byte[] content = os.toByteArray();
        InputStream is = new ByteArrayInputStream(content);
        // 设置response参数，可以打开下载页面
        response.reset();
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;charset=utf-8");
        // The file name is encoded as GB2312 bytes and re-read as ISO-8859-1, so those exact bytes
        // are placed in the header for clients that decode the name as GB2312.
        response.setHeader("Content-Disposition", "attachment;filename="+ new String((excelName + ".xlsx").getBytes("gb2312"), "iso-8859-1"));
        ServletOutputStream out = response.getOutputStream();
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(is);
            bos = new BufferedOutputStream(out);
            // The buffered bytes are copied to the servlet output in 2048-byte chunks.
            byte[] buff = new byte[2048];
            int bytesRead = 0;
            // 读取数据流，分段写入OutputStream，传递数据到浏览器
            while ((bytesRead = bis.read(buff)) > 0) {
                bos.write(buff, 0, bytesRead);
            }
        } catch (IOException e) {
            throw e;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns null because the body has already been written to the response.
        return null;
    }

    /**
     * Expects sid (the plan), betterType, hid (the new housing, needed for type "3") and json, an
     * array of objects each holding a fid. The plan and housing are loaded once and shared by
     * every entry. Returns null when parsing json gives null or an empty array.
     */
    @RequestMapping(value = "/planList", method = RequestMethod.POST)
    public JSONObject planList(HttpServletRequest request, HttpServletResponse response) {
        DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
        String sid = request.getParameter("sid");
        //农户计划改善方式
        String betterType=request.getParameter("betterType");
        String hid=request.getParameter("hid");
        String json=request.getParameter("json");
        JSONArray arr=JSONArray.parseArray(json);
        if(arr!=null && arr.size()>0) {
            int success = 0;
            int lose = 0;
            //添加计划-统计表信息
            StatisticsList sl = statisticsListManager.getObjectById(sid);
            Newhousingjbxx nj = newhousingjbxxManager.getObjectById(hid);
            String error = "";
            for (int i = 0; i < arr.size(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                //农户id
                String fid = obj.getString("fid");
                //添加计划-农户信息
                JSONObject rlt=planFarmhousejbxx(loginUser, fid, sl, betterType, nj);
                boolean b= (Boolean) rlt.get("b");

                if (b) {
                    success = success + 1;
                } else {
                    lose = lose + 1;
                    // The entry position is 1-based. Example: if the second entry fails, the text
                    // is "第2条信息计划异常，原因：" plus its reason, ending with <br> so the client can show
                    // the messages as HTML lines.
                    error = error + "第" + (i + 1) + "条信息计划异常，原因：" + rlt.getString("tx") + "<br>";
                }
            }

            // The household count is recomputed once, after the loop, from all Houseto links to
            // this hid, so it includes the links the batch just added.
            if(nj!=null){
                List<Houseto> hlist=housetoManager.listObjectsByProperty("hid",nj.getHid());
                if(hlist!=null){
                    nj.setHousehold(hlist.size());
                    nj.setUpdatetime(new Date());
                    newhousingjbxxManager.mergeObject(nj);
                }
            }
            JSONObject rlt=new JSONObject();
            rlt.put("success",success);
            rlt.put("lose",lose);
            rlt.put("error",error);
            return rlt;
        }else{
            return null;
        }
    }
    //添加计划-农户信息
    public JSONObject planFarmhousejbxx(DranolorUserDetails loginUser,String fid,StatisticsList sl,String betterType,Newhousingjbxx nj){
        boolean b=true;
        String tx="计划成功";
        Farmhousejbxx fj=farmhousejbxxManager.getObjectById(fid);
        if(fj==null || sl==null){
            b=false;
            tx="农房数据或计划表数据异常！";
        }else {
            if (StringUtils.isBlank(betterType)) {
                b = false;
                tx = "改善类型数据获取异常！";
            }else if("3".equals(betterType) && nj==null){
                b = false;
                tx ="改善类型为新型小区时，未获取到新建小区信息!";
            }else{
                try {
                    Villagejbxx vj = villagejbxxMag.getObjectById(fj.getVid());
                    List<Householdregisterjbxx> householdregisterjbxxList = householdregisterjbxxManager.listObjectsByProperty("fid", fid);
                    Householdregisterjbxx hz = null;
                    List<Householdregisterjbxx> qt = new ArrayList<>();
                    if (householdregisterjbxxList != null && householdregisterjbxxList.size() > 0) {
                        for (Householdregisterjbxx hj : householdregisterjbxxList) {
                            // The member with isHz "T" becomes the head, and the last such member
                            // wins if there are several. Every other member is copied keeping only
                            // fname, pid and hid.
                            if ("T".equals(hj.getIsHz())) {
                                hz = hj;
                            } else {
                                // 添加其他成员信息
                                Householdregisterjbxx temp = new Householdregisterjbxx();
                                temp.setFname(hj.getFname());
                                temp.setPid(hj.getPid());
                                temp.setHid(hj.getHid());
                                qt.add(temp);
                            }
                        }
                    }
                    if (vj == null || hz == null) {
                        throw new IllegalStateException("未获取到村庄或户主信息！");
                    }

                    // For types "3" and "5", only the farmhouse fields that are still blank are
                    // filled from the housing, so values already entered on the farmhouse are
                    // kept. The address is the housing's haddress followed by its houseName.
                    if ("3".equals(betterType) || "5".equals(betterType)) {
                        if (StringUtils.isBlank(fj.getHousingaddress())) {
                            fj.setHousingaddress(nj.getHaddress() + nj.getHouseName());
                        }
                        if (StringUtils.isBlank(fj.getHousingstructure2())) {
                            fj.setHousingstructure2(nj.getHousingStructure2());
                        }
                        if (fj.getLongit2() == null) {
                            fj.setLongit2(nj.getLongit());
                        }
                        if (fj.getLat2() == null) {
                            fj.setLat2(nj.getLat());
                        }
                        if (StringUtils.isBlank(fj.getInfrastructure2())) {
                            fj.setInfrastructure2(nj.getInfrastructure2());
                        }

                        //添加户-房对应关系
                        Houseto ht = new Houseto();
                        ht.setFid(fid);
                        ht.setHid(nj.getHid());
                        Map<String, Object> map = new HashMap<>();
                        map.put("fid", fid);
                        map.put("hid", nj.getHid());
                        // A link is added only when no link with the same fid and hid exists, so
                        // planning the same household again does not raise the housing's household
                        // count.
                        Houseto temp = housetoManager.getObjectByProperties(map);
                        if (temp == null) {
                            housetoManager.mergeObject(ht);
                        }
                    }

                    // planyear takes the plan's syear as a long only when syear is set. isbetter
                    // "P" marks the household as planned, and delete later resets it to "F".
                    if (sl.getSyear() != null) {
                        fj.setPlanyear(sl.getSyear().longValue());
                    }
                    fj.setBettertype(betterType);
                    fj.setIsbetter("P");
                    fj.setUpdatetime(new Date());
                    farmhousejbxxManager.mergeObject(fj);

                    //添加计划-统计表信息
                    FarmHouseStatistics fs = new FarmHouseStatistics();
                    fs.setFid(fid);
                    fs.setSid(sl.getSid());
                    fs.setFyear(sl.getSyear());
                    fs.setDistrictcode(vj.getDistrictcode());
                    fs.setTown(vj.getTown());
                    fs.setAdministrativeVillage(vj.getAdministrativevillage());
                    fs.setNaturalVillage(vj.getNaturalvillage());
                    fs.setFname(hz.getFname());
                    fs.setPid(hz.getPid());
                    fs.setNum(hz.getFamilyNum());
                    //添加其他成员信息
                    fs.setOtherMember(JSONArray.toJSONString(qt));

                    fs.setPersonType(fj.getPersontype());

                    fs.setOldArea(fj.getOldarea());
                    fs.setOutArea(fj.getOutarea());

                    fs.setBetterType(betterType);
                    fs.setTel(hz.getTel());

                    farmHouseStatisticsManager.mergeObject(fs);
                }catch (Exception e){
                    b=false;
                    tx="添加异常"+e.getMessage();
                }
            }
        }

        JSONObject rlt=new JSONObject();
        rlt.put("b",b);
        rlt.put("tx",tx);
        return rlt;
    }
    /**
     * Counts plan rows per administrative village for the plan sid. The counts come from
     * farmHouseStatistics when the plan's stype is "1" and from farmHouseStatistics2 otherwise.
     * The left join keeps villages that have no unit record, and those rows have a null unitName.
     */
    @GetMapping(value ="/getNumGroupByXzc/{sid}")
    public JSONArray getNumGroupByXzc(@PathVariable String sid, HttpServletResponse response) {
        Map parameter = new HashMap<String, Object>();

        StatisticsList statisticsList = statisticsListManager.getObjectById(sid);
        String tableName="";
        if("1".equals(statisticsList.getStype())){
            tableName="farmHouseStatistics";
        }else{
            tableName="farmHouseStatistics2";
        }
        // Single quotes in the id are doubled before it is placed inside the SQL string literal,
        // for example a'b becomes a''b.
        String statisticsId = StringUtils.replace(statisticsList.getSid(), "'", "''");
        String sql = "select t.administrativevillage administrativevillage,t2.unit_name unitName,count(*) num from "+tableName+" t left join f_unitinfo t2 on(t.administrativevillage=t2.unit_code)  where t.sid = '"+ statisticsId + "' group by t.administrativevillage,t2.unit_name";
        return commonManager.listObjectsBySqlAsJson(sql, null, null, null);
    }
}
