/*
 * Gives the base DAO its filter map for PROJECTCHECK queries: a unitCodes array becomes an IN
 * condition on UNIT_CODE, and wyear takes the IN operator.
 */
package com.evrirel.check.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.check.po.Projectcheck;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * ProjectcheckDao ： 项目验收数据库操作类
 */
@Repository("projectcheckDao")
public class ProjectcheckDao extends BaseDaoImpl<Projectcheck, String> {
	private static final long serialVersionUID = 1L;

	@Override
	public Map<String, String> getFilterField() {
		// The map is built on the first call and reused after that.
		if (filterField == null) {
			filterField = new HashMap<String, String>();
			filterField.put("unitCodes", " UNIT_CODE in(:unitCodes) ");
			filterField.put("wyear", "IN");
		}
		return filterField;
	}
}
