/*
 * Supplies the filter keys for HOUSETO rows: fid and hid match by equality, and userCode uses the
 * IN keyword.
 */
package com.evrirel.sjcj.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.sjcj.po.Houseto;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * HousetoDao ： 农房搬迁去向数据库操作类
 */
@Repository("housetoDao")
public class HousetoDao extends BaseDaoImpl<Houseto, String> {
	private static final long serialVersionUID = 1L;

	@Override
	public Map<String, String> getFilterField() {
		// The map is built once and kept in the inherited field, and later calls reuse it.
		if (filterField == null) {
			filterField = new HashMap<String, String>();
			filterField.put("fid", "EQUAL");
			filterField.put("hid", "EQUAL");
			filterField.put("userCode", "IN");
		}
		return filterField;
	}
}
