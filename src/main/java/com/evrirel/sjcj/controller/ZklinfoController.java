/*
 * Serves HTTP endpoints under /sjcj/zklinfo for Zklinfo records keyed by county code, fyear and
 * ftype. Each record holds an old value, a new value and the rate zkl that links them. Every
 * handler hands storage work to the injected ZklinfoManager. The lookup, batch and save handlers
 * first rewrite the comma-separated fyear in the same way, so that queries and stored rows agree.
 * The batch handler seeds default rows for ftype 1 to 10, and the save handler replaces any row
 * with the same key and derives whichever of newval or zkl is missing.
 */
package com.evrirel.sjcj.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.JsonResultUtils;
import com.dranolor.framework.common.ResponseMapData;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.sjcj.po.Zklinfo;
import com.evrirel.sjcj.service.ZklinfoManager;
import com.evrirel.utils.po.ArrUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sjcj/zklinfo")
public class ZklinfoController extends BaseController {

    private static final Log log = LogFactory.getLog(ZklinfoController.class);

    private static final long serialVersionUID = 1L;

    @Resource
    private ZklinfoManager zklinfoMag;

    /**
     * Lists records filtered by whatever request parameters arrive, paged by the bound PageDesc,
     * and writes both back as objList and pageDesc.
     */
    @RequestMapping(method = RequestMethod.GET)
    public void list(String[] field, PageDesc pageDesc, HttpServletRequest request, HttpServletResponse response) {
        // Every request parameter becomes a search condition, so the filter keys the manager
        // understands decide which ones take effect.
        Map<String, Object> searchColumn = collectRequestParameters(request);
        List<Zklinfo> listObjects = zklinfoMag.listObjects(searchColumn, pageDesc);
        ResponseMapData resData = new ResponseMapData();
        resData.addResponseData("objList", listObjects);
        resData.addResponseData("pageDesc", pageDesc);
        JsonResultUtils.writeResponseDataAsJson(resData, response);
    }


    /**
     * 查询折扣率信息
     */
    @RequestMapping(value = "/{fyear}/{ftype}/{countycode}", method = RequestMethod.GET)
    public void getZklinfo(@PathVariable String fyear, @PathVariable String ftype, @PathVariable String countycode, HttpServletResponse response) {
        // The fyear path segment may carry several years, such as "2019,2020". They are split,
        // passed to ArrUtil.compareArr, and rejoined with commas. Any change that call makes to
        // the array shows up in the rejoined text.
        if (StringUtils.isNotBlank(fyear)) {
            String[] split = fyear.split(",");
            ArrUtil.compareArr(split);
            fyear = "";
            for (String str : split) {
                fyear += str + ",";
            }
            // Drops the trailing comma the loop leaves, so "2019,2020," becomes "2019,2020".
            fyear = fyear.substring(0, fyear.length() - 1);
        }
        // Starts as an empty object, so a lookup with no match still returns a JSON body rather
        // than nothing.
        Zklinfo zklinfo = new Zklinfo();
        Map<String,Object> map = new HashMap<>();
        map.put("countycode",countycode);
        map.put("fyear",fyear);
        map.put("ftype",ftype);
        List<Zklinfo> zklinfos = zklinfoMag.listObjects(map);
        // Only the first match is returned even if several rows share the key.
        if(zklinfos != null && zklinfos.size() > 0){
            zklinfo = zklinfos.get(0);
        }
        JsonResultUtils.writeSingleDataJson(zklinfo, response);
    }

    /**
     * 批量增加 zklinfo
     */
    @RequestMapping(value = "/subZklinfos",method = RequestMethod.POST)
    public JSONObject subZklinfos(HttpServletRequest request, HttpServletResponse response) {
        JSONObject js = new JSONObject();
        String fyear = request.getParameter("fyear");
        if (StringUtils.isNotBlank(fyear)) {
            String[] split = fyear.split(",");
            ArrUtil.compareArr(split);
            fyear = "";
            for (String str : split) {
                fyear += str + ",";
            }
            fyear = fyear.substring(0, fyear.length() - 1);
        }
        // The list parameter is a JSON array of objects, each with a countycode and one numeric
        // field per ftype.
        String list = request.getParameter("list");
        if (StringUtils.isNotBlank(list)) {
            JSONArray arr = JSONArray.parseArray(list);
            if (arr != null && arr.size() > 0) {
                for (int i = 0; i < arr.size(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    String countycode = obj.getString("countycode");
                    // ftype runs over the fixed codes 1 to 10, and each code maps to one JSON
                    // field in the chain below, for example 3 to newHouse and 10 to target.
                    for (int j = 1; j <= 10; j++) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("countycode", countycode);
                        map.put("fyear", fyear);
                        map.put("ftype", j);
                        List<Zklinfo> zklinfos = zklinfoMag.listObjects(map);
                        // Existing rows are left as they are; only absent combinations get a
                        // default row.
                        if (zklinfos == null || zklinfos.size() == 0) {
                            Zklinfo zklinfo = new Zklinfo();
                            long oldval = 0;
                            double newval = 0;
                            double zkl = 0;
                            if (j == 1) {
                                // fastjson getIntValue yields 0 when the field is absent, so a
                                // missing count seeds a zero row.
                                oldval = obj.getIntValue("buyHouse");
                            } else if (j == 2) {
                                oldval = obj.getIntValue("buyvillages");
                            } else if (j == 3) {
                                oldval = obj.getIntValue("newHouse");
                            } else if (j == 4) {
                                oldval = obj.getIntValue("temporaryHouse");
                            } else if (j == 5) {
                                oldval = obj.getIntValue("overHouse2");
                            } else if (j == 6) {
                                oldval = obj.getIntValue("improveNumbers");
                            } else if (j == 7) {
                                oldval = obj.getIntValue("cityImproveNumbers");
                            } else if (j == 8) {
                                oldval = obj.getIntValue("startsNumbers");
                            } else if (j == 9) {
                                oldval = obj.getIntValue("finishNumbers");
                            } else if (j == 10) {
                                oldval = obj.getIntValue("target");
                            }
                            // A seeded row starts with no discount: newval equals oldval and zkl
                            // stays 0.
                            newval = oldval;
                            // Clearing the id lets the merge treat the row as new.
                            zklinfo.setZik(null);
                            zklinfo.setCountycode(countycode);
                            zklinfo.setFyear(fyear);
                            zklinfo.setFtype(j + "");
                            zklinfo.setOldval(oldval);
                            zklinfo.setZkl(zkl);
                            zklinfo.setNewval(newval);
                            zklinfoMag.mergeObject(zklinfo);
                        }
                    }
                }
            }
            // isOK is true whenever list is non-blank, even if the array holds no entries; it is
            // false only for a blank or missing list.
            js.put("isOK",true);
        }else{
            js.put("isOK",false);
        }
        return js;
    }

    /**
     * 更新 zklinfo
     */
    @RequestMapping(method = RequestMethod.POST)
    public Zklinfo createZklinfo(@Valid Zklinfo zklinfo, HttpServletRequest request, HttpServletResponse response) {
        String countycode = zklinfo.getCountycode();
        String fyear = zklinfo.getFyear();
        String[] split = fyear.split(",");
        ArrUtil.compareArr(split);
        fyear = "";
        for (String str : split) {
            fyear += str + ",";
        }
        fyear = fyear.substring(0,fyear.length()-1);
        zklinfo.setFyear(fyear);
        String ftype = zklinfo.getFtype();
        Map<String,Object> map = new HashMap<>();
        map.put("countycode",countycode);
        map.put("fyear",fyear);
        map.put("ftype",ftype);
        // The lookup uses the normalised fyear, so a row saved as "2019,2020" is found again.
        Zklinfo zklinfodb = zklinfoMag.getObjectByProperties(map);
        if(zklinfodb != null){
            zklinfoMag.deleteObject(zklinfodb);
        }
        // The id is cleared after the delete, so the merge inserts rather than updates.
        zklinfo.setZik(null);
        // A null oldval counts as 0 in the arithmetic but is not written back to the record.
        long oldval = zklinfo.getOldval() == null ? 0 : zklinfo.getOldval();
        double newval = 0;
        double zkl = 0;
        // A non-zero zkl wins and fixes newval. With oldval 200 and zkl 0.1, newval = 200 * 0.9 =
        // 180.
        if (zklinfo.getZkl() != null && zklinfo.getZkl() != 0) {
            newval = oldval * (1 - zklinfo.getZkl());
            zklinfo.setNewval(newval);
        } else if (zklinfo.getNewval() != null && oldval != 0) {
            zkl = (oldval - zklinfo.getNewval()) / oldval;
            zklinfo.setZkl(zkl);
        }
        zklinfoMag.mergeObject(zklinfo);
        return zklinfo;
    }

    /**
     * Deletes by the zik primary key taken from the path.
     */
    @RequestMapping(value = "/{zik}", method = RequestMethod.DELETE)
    public void deleteZklinfo(@PathVariable String zik, HttpServletResponse response) {
        zklinfoMag.deleteObjectById(zik);
    }
}
