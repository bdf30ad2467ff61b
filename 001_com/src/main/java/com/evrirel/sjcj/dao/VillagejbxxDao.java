package com.evrirel.sjcj.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.sjcj.po.Villagejbxx;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

/**
 * VillagejbxxDao ： 基本信息数据库操作类
 *
 */
@Repository("villagejbxxDao")
public class VillagejbxxDao extends BaseDaoImpl<Villagejbxx, String>{
	private static final long serialVersionUID = 1L;
	public static final Log log = LogFactory.getLog(VillagejbxxDao.class);

	@Override
	public Map<String, String> getFilterField() {
		if (filterField == null) {
			// The map is built once and cached in filterField. Keys are request parameter names;
			// values are match operators.
			filterField = new HashMap<String, String>();
			filterField.put("vid", "EQUAL");
			filterField.put("status", "EQUAL");
			filterField.put("districtcode", "LIKE");
			filterField.put("town", "LIKE");
			filterField.put("administrativevillage", "LIKE");		
			filterField.put("naturalvillage", "LIKE");
			filterField.put("longit", "EQUAL");
			filterField.put("lat", "EQUAL");
			filterField.put("household", "EQUAL");
			filterField.put("population", "EQUAL");
			filterField.put("villageremark", "EQUAL");
			filterField.put("userName", "EQUAL");
			filterField.put("userCode","IN");
			filterField.put("unitCode", "EQUAL");

			filterField.put("createtime", "EQUAL");
			filterField.put("updatetime", "EQUAL");
			filterField.put("villageType", "EQUAL");
			filterField.put("villageIndustry", "EQUAL");
			// This is a raw SQL condition: the year of createtime as text must equal the year
			// parameter, e.g. 2019.
			filterField.put("year", "to_char(createtime,'yyyy')= :year ");

		}
		return filterField;
	}
	
}
