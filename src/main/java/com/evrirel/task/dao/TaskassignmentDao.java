/*
 * Supplies the filter rules the base DAO applies to taskassignment queries, mapping each parameter
 * name to an operator keyword or to a literal SQL condition.
 */
package com.evrirel.task.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.task.po.Taskassignment;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

/**
 * @Description: 主任务 -任务下达表Dao类
 */
@Repository("taskassignmentDao")
public class TaskassignmentDao extends BaseDaoImpl<Taskassignment, String> {
	private static final long serialVersionUID = 1L;
	public static final Log log = LogFactory.getLog(TaskassignmentDao.class);
	public Map<String, String> getFilterField() {
		Map<String,String> filterField = new HashMap<>();
		filterField.put("tid","EQUAL");
        // districtcode is filtered with IN, so this parameter carries several codes at once.
        filterField.put("districtcode","IN");
        filterField.put("detailnum","EQUAL");
        filterField.put("tyear","EQUAL");
        filterField.put("userName","EQUAL");   
        filterField.put("userCode","EQUAL");  
        filterField.put("unitCode","EQUAL");  
        filterField.put("createtime","EQUAL");  
        filterField.put("updatetime","EQUAL");  
        // districtcode1 and districtcode2 compare a leading substring of districtcode, the second
        // longer than the first, so callers can select every code under a shorter or a longer
        // prefix.
        filterField.put("districtcode1","substr(districtcode, 0, 6) = :districtcode1 ");  
        filterField.put("districtcode2","substr(districtcode, 0, 9) = :districtcode2 ");
		return filterField;
	}
	
}
