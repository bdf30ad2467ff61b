/*
 * Supplies the filter keys accepted when querying fund summary rows: fsyear, fstype and
 * countycode, each matched by equality.
 */
package com.evrirel.sjcj.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.sjcj.po.Fundsummary;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * FundsummaryDao ： 资金汇总数据库操作类
 */
@Repository("fundsummaryDao")
public class FundsummaryDao extends BaseDaoImpl<Fundsummary, String> {
	private static final long serialVersionUID = 1L;

	@Override
	public Map<String, String> getFilterField() {
		// The map is built on the first call and kept in the inherited field, so later calls
		// return the same instance.
		if (filterField == null) {
			filterField = new HashMap<String, String>();
			filterField.put("fsyear", "EQUAL");
			filterField.put("fstype", "EQUAL");
			filterField.put("countycode", "EQUAL");
		}
		return filterField;
	}
}
