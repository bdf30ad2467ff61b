/*
 * Declares how each query parameter filters attachment rows: EQUAL for exact match, LIKE for ename
 * and eremark, and IN for userCode. The map is built on the first call and kept in the inherited
 * filterField, so later calls return the same map without rebuilding it.
 */
package com.evrirel.utils.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.utils.po.Attachment;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

@Repository("attachmentDao")
public class AttachmentDao extends BaseDaoImpl<Attachment, String> {
	private static final long serialVersionUID = 1L;
	public static final Log log = LogFactory.getLog(AttachmentDao.class);
	@Override
    public Map<String, String> getFilterField() {

        if (filterField == null) {
		    filterField = new HashMap<>();	
		    filterField.put("iid", "EQUAL");
			filterField.put("emodule", "EQUAL");
			filterField.put("eid", "EQUAL");
			filterField.put("eorder", "EQUAL");
			filterField.put("type1", "EQUAL");
			filterField.put("ename", "LIKE");
			filterField.put("efj", "EQUAL");
			filterField.put("eremark", "LIKE");
			filterField.put("userName", "EQUAL");
			filterField.put("userCode", "IN");
			filterField.put("unitCode", "EQUAL");
			filterField.put("createTime","EQUAL");
			filterField.put("updateTime","EQUAL");
		    }
        return filterField;
    }
}
