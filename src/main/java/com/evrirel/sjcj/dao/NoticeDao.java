/*
 * Data access for Notice records keyed by String, registered as a Spring repository, supplying a
 * map from Notice field names to the match mode each uses, either EQUAL or IN.
 */
package com.evrirel.sjcj.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.sjcj.po.Notice;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

/**
 * NoticeDao ： 通知公告数据库操作类
 *
 */
@Repository("NoticeDao")
public class NoticeDao extends BaseDaoImpl<Notice, String>{
	private static final long serialVersionUID = 1L;
	public static final Log log = LogFactory.getLog(NoticeDao.class);

	@Override
	public Map<String, String> getFilterField() {
		// The map is built on the first call and kept in the inherited field, so later calls
		// return that same map without rebuilding it.
		if (filterField == null) {
			filterField = new HashMap<String, String>();
			filterField.put("nid", "EQUAL");
			filterField.put("ntitle", "EQUAL");
			filterField.put("ncontent", "EQUAL");
			// userCode alone uses IN; every other field uses EQUAL.
			filterField.put("userCode", "IN");
			filterField.put("userName", "EQUAL");
			filterField.put("unitCode", "EQUAL");
			//所属单位名称
			filterField.put("unitName", "EQUAL");
			
			filterField.put("createTime", "EQUAL");
			filterField.put("updateTime", "EQUAL");
			
		}
		return filterField;
	}
	
}
