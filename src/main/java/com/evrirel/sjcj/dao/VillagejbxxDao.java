/*
 * Spring repository for Villagejbxx records keyed by String, extending the shared base DAO and
 * giving it a table of filter parameter names and their match rules.
 */
package com.evrirel.sjcj.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.sjcj.po.Villagejbxx;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

@Repository("villagejbxxDao")
public class VillagejbxxDao extends BaseDaoImpl<Villagejbxx,String>{
	private static final long serialVersionUID = 1L;
	public static final Log log = LogFactory.getLog(VillagejbxxDao.class);
	@Override
	public Map<String, String> getFilterField() {
		// A new map is built on each call, so callers cannot change the table held by another
		// caller.
		Map<String,String> filterField = new HashMap<>();
		   // Values are either a rule keyword (EQUAL, LIKE, IN) or a raw SQL fragment whose named
		   // parameter matches the key.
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
		   filterField.put("userCode", "IN");
		   filterField.put("unitCode", "EQUAL");
		   filterField.put("unitCodes", " UNIT_CODE in(:unitCodes) " );
		   filterField.put("createtime", "EQUAL");
		   filterField.put("updatetime", "EQUAL");
		   filterField.put("villageType", "EQUAL");
			filterField.put("villageIndustry", "EQUAL");
		   filterField.put("year", "to_char(createtime,'yyyy')= :year ");
			// Compares the first four characters of UNIT_CODE; for example, UNIT_CODE 12345678
			// matches second 1234.
			filterField.put("second", "substr(UNIT_CODE, 0, 4) = :second ");
			// Both keys filter SPECIALTYPE: specialType takes a list, specialType2 takes one
			// value.
			filterField.put("specialType", "SPECIALTYPE in(:specialType)");
			filterField.put("specialType2", "SPECIALTYPE =:specialType2");

		   return filterField;
	}

}
