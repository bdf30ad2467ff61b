/*
 * Declares the filter rules the base DAO is given for randomselection rows: getFilterField maps
 * each filter parameter name to either an operator keyword or a literal SQL condition bound to the
 * parameter of the same name.
 */
package com.evrirel.task.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.task.po.Randomselection;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

/**
 * @Description:主任务  - 随机选取表Dao类
 */
@Repository("randomselectionDao")
public class RandomselectionDao extends BaseDaoImpl<Randomselection, String> {
	private static final long serialVersionUID = 1L;
	public static final Log log = LogFactory.getLog(RandomselectionDao.class);
	public Map<String, String> getFilterField() {
		Map<String,String> filterField = new HashMap<>();
		filterField.put("rid","EQUAL");
        // Date filters compare to_char(randomtime,'yyyy-MM-dd') as text, so time of day is ignored
        // and the bound value must use that exact pattern; since the pattern is zero-padded, text
        // order in the begin and end bounds matches date order.
        filterField.put("randomtime","to_char(randomtime,'yyyy-MM-dd')= :randomtime  ");
        filterField.put("userName","LIKE");
        filterField.put("userCode","EQUAL");
        filterField.put("unitCode","EQUAL");
        filterField.put("createtime","EQUAL");
        filterField.put("updatetime","EQUAL");
        filterField.put("randomtimebegin","  to_char(randomtime,'yyyy-MM-dd') >= :randomtimebegin ");
        filterField.put("randomtimeend","  to_char(randomtime,'yyyy-MM-dd') <= :randomtimeend ");   
        filterField.put("second","EQUAL");  
        filterField.put("districtcode","EQUAL");  
        filterField.put("realityyear","LIKE");  
		return filterField;
	}
	
}
