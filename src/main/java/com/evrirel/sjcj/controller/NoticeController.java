/*
 * Serves the /sjcj/notice REST endpoints to list, create or update, read and delete notices. One
 * POST handles both creation and update, chosen by the "type" request parameter. Deletion also
 * removes the attachments whose "eid" equals the notice id, one by one through
 * AttachmentController.
 */
package com.evrirel.sjcj.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.common.ResponseMapData;
import com.dranolor.framework.common.WebOptUtils;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.framework.security.model.DranolorUserDetails;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.controller.CommonController;
import com.evrirel.sjcj.po.Notice;
import com.evrirel.sjcj.service.NoticeManager;
import com.evrirel.utils.controller.AttachmentController;
import com.evrirel.utils.po.Attachment;
import com.evrirel.utils.service.AttachmentManager;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 类描述： 公告 前端控制器
 */
@RestController
@RequestMapping("/sjcj/notice")
public class NoticeController extends BaseController{
	
	@Resource
	private NoticeManager noticemanager;
	
	@Resource
	private AttachmentManager attachmentManager;
	
	@Resource
	private AttachmentController attachmentController;
	
	@Resource
	private CommonController commonController;
	
	@GetMapping()
	public ResponseData list(String[] field, PageDesc pageDesc, HttpServletRequest request, HttpServletResponse response) {
		// Every collected request parameter becomes a search filter, and pageDesc is returned as
		// the manager leaves it.
		Map<String, Object> searchColumn =  commonController.selfCollectRequestParameters(request);
        JSONArray listObjects = noticemanager.listObjectsAsJson(searchColumn, pageDesc);
    	ResponseMapData resData = new ResponseMapData();
    	resData.addResponseData("objList", listObjects);
    	resData.addResponseData("pageDesc", pageDesc);
        return resData;
	}
	
	//新建或修改
	@RequestMapping(method=RequestMethod.POST)
	public ResponseData createNotice(@Valid Notice notice, HttpServletRequest request, HttpServletResponse response){
		 DranolorUserDetails loginUser=WebOptUtils.getCurrentUserDetails(request);
		 Date date = new Date();
		 boolean isOk=true;
		 String msg="";
		 String type = request.getParameter("type");
		 String nid = notice.getNid();
		 // When type is "new", the author, both timestamps and a fresh nid are set, and any nid
		 // the client sent is overwritten. Any other type, or none, merges the bound notice under
		 // its own nid.
		 if("new".equals(type)){
			 notice.setUserCode(loginUser.getUserCode());
			 notice.setUserName(loginUser.getUserInfo().getString("userName"));
			 notice.setCreateTime(new Date());
			 notice.setUpdateTime(new Date());
			 // The nid is a random UUID with its hyphens removed, which leaves 32 hexadecimal
			 // characters.
			 notice.setNid(UUID.randomUUID().toString().replaceAll("-",""));
			 // The content only has to be non-null and at least one character long, so a single
			 // space passes.
			 if (notice.getNcontent() != null && notice.getNcontent().length() >= 1) {
				 noticemanager.saveNewObject(notice);
			 } else {
				 isOk = false;
				 msg = "公告内容不能为空！";
			}
		 } else if(notice!=null){
				 if (notice.getNcontent() != null && notice.getNcontent().length() >= 1) {
					 // On update only updateTime is set here; every other field comes from the
					 // request as bound.
					 notice.setUpdateTime(date);
					 noticemanager.mergeObject(notice);
				 } else {
					 isOk = false;
					 msg = "公告内容不能为空！";
				 }
		 }
		 JSONObject obj = new JSONObject();
		 obj.put("isOk", isOk);
		 obj.put("msg", msg);
		 // The notice is echoed back, so after creation the client gets the generated nid.
		 obj.put("notice", notice);
		 return ResponseData.makeResponseData(obj);
	}
	
	
	//获取公告详细
	@RequestMapping(value = "/{nid}",method = RequestMethod.GET)
	public  Notice getNotice(@PathVariable String nid,HttpServletResponse response){
	  System.out.println("");
	  // The entity is returned directly rather than wrapped in ResponseData like the other
	  // handlers.
	  return noticemanager.getObjectById(nid);
	} 
	
	@RequestMapping(value = "/{nid}",method = RequestMethod.DELETE)
	public ResponseData deleteNotice(@PathVariable String nid,HttpServletResponse response){
		 boolean isOk=true;
		 String msg="";
		 try {
			 // The notice is deleted before its attachments. If an attachment deletion throws, the
			 // notice is already gone, later attachments are left and the exception message is
			 // returned with isOk false.
			 noticemanager.deleteObjectById(nid);
			 //删除公告的附件
			 List<Attachment> attachmentslist = attachmentManager.listObjectsByProperty("eid", nid);
			 if (attachmentslist!=null && attachmentslist.size()>0) {
			     for (Attachment att : attachmentslist) {
					// Each attachment is removed by its iid through AttachmentController rather
					// than directly through attachmentManager.
					attachmentController.deleteAttachment(att.getIid());
				}
			 }
		} catch (Exception e) {
			isOk = false;
            msg = e.getMessage();
		}
		JSONObject obj = new JSONObject();
        obj.put("isOk", isOk);
        obj.put("msg", msg);
        return ResponseData.makeResponseData(obj);
	}
	
	
}
