package com.evrirel.sjcj.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.sjcj.po.Zklinfo;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * ZklinfoDao ： 折扣率信息数据库操作类
 */
@Repository("zklinfoDao")
public class ZklinfoDao extends BaseDaoImpl<Zklinfo, String> {
	private static final long serialVersionUID = 1L;

	@Override
	public Map<String, String> getFilterField() {
		if (filterField == null) {
			filterField = new HashMap<String, String>();
			filterField.put("countycode", "EQUAL");
			// fyear holds the sorted years joined by commas, as ZklinfoController stores it
			filterField.put("fyear", "EQUAL");
			filterField.put("ftype", "EQUAL");
		}
		return filterField;
	}
}
