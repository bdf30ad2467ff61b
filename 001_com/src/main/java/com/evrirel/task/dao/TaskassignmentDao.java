package com.evrirel.task.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.task.po.Taskassignment;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

@Repository("taskassignmentDao")
public class TaskassignmentDao extends BaseDaoImpl<Taskassignment, String> {

	private static final long serialVersionUID = 1L;
	public static final Log log = LogFactory.getLog(TaskassignmentDao.class);
	

	@Override
	public Map<String, String> getFilterField() {
		if (filterField == null) {
			filterField = new HashMap<String, String>();
			filterField.put("tid", "EQUAL");
			filterField.put("districtcode", "IN");
			filterField.put("detailnum", "EQUAL");
			filterField.put("tyear", "EQUAL");
			filterField.put("userName", "EQUAL");
			filterField.put("userCode", "EQUAL");
			filterField.put("unitCode", "EQUAL");
			filterField.put("createtime", "EQUAL");
			filterField.put("updatetime", "EQUAL");

		}
		return filterField;
	}
}
