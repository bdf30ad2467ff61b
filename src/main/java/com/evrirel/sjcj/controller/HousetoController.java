/*
 * Serves the /sjcj/houseto REST endpoints for Houseto records. The GET handler collects the
 * request parameters through CommonController and adds a user-code array as a filter. It passes
 * them to HousetoManager and returns the paged JSON list together with the page descriptor. The
 * PUT handler reads a JSON array from the "json" request parameter and saves each element as a new
 * Houseto. It then replies with an isOk/msg object.
 */
package com.evrirel.sjcj.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.common.ResponseMapData;
import com.dranolor.framework.core.controller.BaseController;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.controller.CommonController;
import com.evrirel.sjcj.po.Houseto;
import com.evrirel.sjcj.service.HousetoManager;

import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sjcj/houseto")
public class HousetoController extends BaseController {

	/**
	 * 日志服务
	 */ 
	private static final Log log = LogFactory.getLog(HousetoController.class);
	private static final long serialVersionUID = 1L;
	
	@Resource
	private HousetoManager housetoMag;
	
	@Resource
	private CommonController commonController;
	
	/**
	 * 获取对象列表
	 * @param pageDesc
	 * @param request
	 * @param response
	 * @return
	 */
	
	@RequestMapping(method = RequestMethod.GET)
	public ResponseData list(String[] field, PageDesc pageDesc, HttpServletRequest request, HttpServletResponse response) {
		Map<String, Object> searchColumn =  commonController.selfCollectRequestParameters(request);
		String[] usercodes = commonController.getSelfAndChildUserCodeArray(null, request);
		// The array from getSelfAndChildUserCodeArray is stored under "userCode". This replaces
		// any "userCode" value the client sent in the query string.
		searchColumn.put("userCode", usercodes);
        JSONArray jsonArr = housetoMag.listObjectsAsJson(searchColumn, pageDesc);
    	ResponseMapData resData = new ResponseMapData();
    	resData.addResponseData("objList", jsonArr);
    	// pageDesc goes back to the client in whatever state listObjectsAsJson leaves it.
    	resData.addResponseData("pageDesc", pageDesc);
        return resData;
	}
	
	
	/**
	 * 批量保存请求参数 json 中的对象
	 */
	@RequestMapping(value = "saveHousetosub" , method = RequestMethod.PUT)
	public ResponseData saveHousetosub(HttpServletResponse response, HttpServletRequest request) {
		 String json = request.getParameter("json");
		 boolean isOk = true;
		 String msg = "";
		 // A missing or blank "json" parameter skips saving entirely and still returns isOk true.
		 if (StringUtils.isNoneBlank(json)) {
	        	JSONArray arr = JSONArray.parseArray(json);
	        	if (arr!=null && arr.size()>0) {
	        		for (int i = 0; i < arr.size(); i++) {
						// The cast requires every array element to be a JSON object. A scalar
						// element such as 5 throws ClassCastException.
						JSONObject obj = (JSONObject) arr.get(i);
						Houseto sub = JSONObject.toJavaObject(obj, Houseto.class);
						// Elements are saved one by one in array order. For example,
						// "[{...},{...}]" leads to two saveNewObject calls.
						housetoMag.saveNewObject(sub);
					}
	        	}
		 }
		 // isOk and msg keep their initial values, true and "". An exception from parsing or
		 // saving leaves the method instead of being reported in this object.
		 JSONObject obj = new JSONObject();
        obj.put("isOk", isOk);
        obj.put("msg", msg);
		 return ResponseData.makeResponseData(obj);
	}
	
	
}
