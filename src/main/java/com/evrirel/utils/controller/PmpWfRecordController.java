/*
 * REST endpoints under /utils/pmpWfRecord list, add, update, fetch and delete workflow records
 * keyed by the triple wmodule, wid and worder. Listing takes free-form request parameters, forces
 * newest-worder-first order and replaces each row's ideaCode with its text from the "operations"
 * code set. Saving places a new record after the highest worder already stored for the same
 * wmodule and wid, and stamps the date, user name and unit code from the login. Update, fetch and
 * delete build a PmpWfRecordID from the same three values to find the stored row.
 */
package com.evrirel.utils.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.common.WebOptUtils;
import com.dranolor.framework.components.CodeRepositoryUtil;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.core.controller.WrapUpResponseBody;
import com.dranolor.framework.core.dao.PageQueryResult;
import com.dranolor.framework.security.model.DranolorUserDetails;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.controller.CommonController;
import com.evrirel.common.service.CommonManager;
import com.evrirel.utils.po.PmpWfRecord;
import com.evrirel.utils.po.PmpWfRecordID;
import com.evrirel.utils.service.PmpWfRecordManager;

import java.util.ArrayList;
import java.util.Collections;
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
@RequestMapping("/utils/pmpWfRecord")
public class PmpWfRecordController extends BaseController {
    private static final long serialVersionUID = 1L;
    private static final Log log = LogFactory.getLog(PmpWfRecordController.class);


    @Resource
    private PmpWfRecordManager pmpWfRecordManager;

    @Resource
    private CommonManager commonManager;

    @Resource
    private CommonController commonController;

    /**
     * Returns one page of records as JSON. The request parameters become filters through the names
     * PmpWfRecordDao declares, and sort and order are put after collection, so any sort or order
     * the client sends is replaced.
     */
    @GetMapping
    @WrapUpResponseBody
    public PageQueryResult<Object> list (String [] filed, PageDesc pageDesc,
                                         HttpServletRequest request,
                                         HttpServletResponse response){
        /**
         * 参数不固定，通过公共类解析
         */
        Map<String, Object> searchColumn = commonController.selfCollectRequestParameters(request);
        searchColumn.put("sort","worder");
        searchColumn.put("order","desc");
        JSONArray listObjects = pmpWfRecordManager.listObjectsAsJson(searchColumn,pageDesc);
        // A non-blank ideaCode in a row is swapped for its display value from the operations code
        // set, and the same array is then returned. Blank or missing codes stay as they are.
        if (listObjects != null && listObjects.size() > 0 ){
            for (int i = 0; i < listObjects.size(); i++ ) {
                JSONObject o2 = listObjects.getJSONObject(i);
                String ideaCode = (String) o2.get("ideaCode");
                if (StringUtils.isNotBlank(ideaCode)){
                    o2.put("ideaCode", CodeRepositoryUtil.getValue("operations" , ideaCode));
                }

            }
        }

        return PageQueryResult.createJSONArrayResult(listObjects,pageDesc);

    }

    /**
     *公共方法
     * 工作流保存公共项目
     * @param pmpWfRecord
     * @param request
     * @param response
     * @return
     */

    @RequestMapping(method = RequestMethod.POST)
    public synchronized ResponseData savePmpWfRecord(@Valid PmpWfRecord pmpWfRecord, HttpServletRequest request,
                                   HttpServletResponse response){

        DranolorUserDetails loginUser=  WebOptUtils.getCurrentUserDetails(request);
        Date date = new Date();
        boolean isOk=true;
        String msg="";
        JSONObject obj = new JSONObject();
        //worder 的最大值 + 1
        Integer wmodule = pmpWfRecord.getWmodule();
        String wid = pmpWfRecord.getWid();
        // Next order number: collect the worder of every record with the same wmodule and wid and
        // take the maximum plus one. For example, stored worders 1, 2 and 5 give 6, and no stored
        // records give 1. A stored null worder would make Collections.max throw a
        // NullPointerException.
        List<PmpWfRecord> pmps = getpmpWfRecords(wmodule,wid);
        Integer ordernum=0;
        if (pmps!=null && pmps.size()>0){
            List<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < pmps.size(); i++) {
                list.add(pmps.get(i).getWorder());
            }
            Integer max = Collections.max(list);
            ordernum = max + 1;
        }else {
            ordernum=1;
        }
        // The method is synchronized on this controller, so saves through this bean run one at a
        // time while the maximum is read and the new row is inserted.
        pmpWfRecord.setWorder(ordernum);
        pmpWfRecord.setWdate(new Date());
        // The user name is read from the userInfo JSON of the login details, and the unit code is
        // the login's current unit. Values for these fields sent with the form are overwritten.
        pmpWfRecord.setUsername(loginUser.getUserInfo().getString("userName"));
        pmpWfRecord.setUnitcode(loginUser.getCurrentUnitCode());
        pmpWfRecordManager.saveNewObject(pmpWfRecord);
        obj.put("isOk", isOk);
        obj.put("msg", msg);
        return ResponseData.makeResponseData(obj);
    }


    /**
     * Returns every record, unpaged, whose wmodule and wid equal the given values, using the EQUAL
     * filters from PmpWfRecordDao. The save method uses it to find the worders already taken.
     */
    public List<PmpWfRecord> getpmpWfRecords(Integer wmodule,String wid){
        Map<String, Object> searchColumn = new HashMap<String, Object>();
        searchColumn.put("wmodule",wmodule);
        searchColumn.put("wid",wid);
        return pmpWfRecordManager.listObjects(searchColumn);

    }

    @RequestMapping(value = "/updataPmpWfRecord", method = RequestMethod.POST)
    public ResponseData updataPmpWfRecord(@Valid PmpWfRecord pmpWfRecord, HttpServletRequest request,
                                     HttpServletResponse response) {
        DranolorUserDetails loginUser = WebOptUtils.getCurrentUserDetails(request);
        Date date = new Date();
        boolean isOk = true;
        String msg = "";
        JSONObject obj = new JSONObject();
        Integer wmodule = pmpWfRecord.getWmodule();
        String wid = pmpWfRecord.getWid();
        Integer worder = pmpWfRecord.getWorder();
        // The stored row is found by the full composite key, so the submitted form must carry
        // wmodule, wid and worder. If no row matches, an error message is returned instead of a
        // new row being created.
        PmpWfRecord storedRecord = pmpWfRecordManager.getObjectByProperty("PmpWfRecordID",new PmpWfRecordID(wmodule,wid,worder));
        if (storedRecord == null) {
            return ResponseData.makeErrorMessage("记录不存在");
        }
        // Only non-null fields of the submitted record are copied, so fields left out of the
        // request keep their stored values. Then wdate is refreshed and the row is merged.
        storedRecord.copyNotNullProperty(pmpWfRecord);
        storedRecord.setWdate(new Date());
        pmpWfRecordManager.mergeObject(storedRecord);
        obj.put("isOk", isOk);
        obj.put("msg", msg);
        return ResponseData.makeResponseData(obj);
    }

    /**
     * Looks up one record by the key taken from the three path segments. For example,
     * getpmpRecords/3/A1/2 reads key (3, A1, 2), and the entity is returned directly as the
     * response body.
     */
    @RequestMapping(value = "getpmpRecords/{wmodule}/{wid}/{worder}",method = RequestMethod.GET)
    public PmpWfRecord getpmpRecords(@PathVariable Integer wmodule,@PathVariable String wid,@PathVariable Integer worder){
        Map<String, Object> searchColumn = new HashMap<String, Object>();
        searchColumn.put("wmodule",wmodule);
        searchColumn.put("wid",wid);
        searchColumn.put("worder",worder);
        return pmpWfRecordManager.getObjectByProperty("PmpWfRecordID",new PmpWfRecordID(wmodule,wid,worder));
    }

    @RequestMapping(value = "/{wmodule}/{wid}/{worder}", method = RequestMethod.DELETE)
    public ResponseData deletepmpWfRecords(@PathVariable Integer wmodule,@PathVariable String wid,
                                           @PathVariable Integer worder,HttpServletRequest request,
                                           HttpServletResponse response ){
        boolean isOk=true;
        String msg="";
        JSONObject obj = new JSONObject();
        PmpWfRecord pmpWfRecord = pmpWfRecordManager.getObjectByProperty("PmpWfRecordID",new PmpWfRecordID(wmodule,wid,worder));
        // Any exception from the delete is caught and reported as isOk false with the exception
        // message, in the same JSON shape as a success.
        try {
            pmpWfRecordManager.deleteObject(pmpWfRecord);
        } catch (Exception e) {
            isOk=false;
            msg=e.getMessage();
        }
        obj.put("isOk", isOk);
        obj.put("msg", msg);
        return ResponseData.makeResponseData(obj);
    }


}
