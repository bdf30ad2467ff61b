/*
 * Defines which query filters this repository accepts for farmhouse/village records by overriding
 * getFilterField from the framework's BaseDaoImpl. Each key is a filter parameter name. Each value
 * is either a match keyword (EQUAL, IN or LIKE) or a literal SQL condition that refers to its own
 * named parameter, such as :unitCodes or :year. The map is rebuilt on every call, so nothing is
 * shared between callers.
 */
package com.evrirel.utils.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.utils.po.FarmhousejbxxHouseVillage;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

@Repository("farmhousejbxxHouseVillageDao")
public class FarmhousejbxxHouseVillageDao extends BaseDaoImpl<FarmhousejbxxHouseVillage, String> {
	private static final long serialVersionUID = 1L;
	private static final Log log=LogFactory.getLog(FarmhousejbxxHouseVillageDao.class);
	@Override
	public Map<String, String> getFilterField() {
		// A fresh HashMap per call means a caller that adds or removes entries affects only its
		// own copy.
		Map<String, String> filterField = new HashMap<String, String>();
		filterField.put("fid", "EQUAL");
		filterField.put("vid", "IN");
		filterField.put("persontype", "IN");
		filterField.put("bettertype", "IN");
		filterField.put("bettertime", "EQUAL");
		filterField.put("housingarea", "EQUAL");
		filterField.put("housingaddress", "LIKE");
		filterField.put("outarea", "EQUAL");
		filterField.put("oldarea", "EQUAL");
		filterField.put("housingstructure", "LIKE");
		filterField.put("layernum", "EQUAL");
		filterField.put("infrastructure", "EQUAL");
		filterField.put("userName", "EQUAL");
		filterField.put("unitCode", "EQUAL");
		// Raw SQL condition rather than a keyword: the unitCodes value is bound to the :unitCodes
		// placeholder and matched against the UNIT_CODE column with IN.
		filterField.put("unitCodes", " UNIT_CODE in(:unitCodes) ");
		filterField.put("updatetime", "EQUAL");
		filterField.put("isbetter", "IN");
		filterField.put("housingarea2", "EQUAL");
		filterField.put("outarea2", "EQUAL");
		filterField.put("oldarea2", "EQUAL");
		filterField.put("layernum2", "EQUAL");
		filterField.put("infrastructure2", "EQUAL");
		// Uses MySQL date_format with '%Y' to take the four-digit year of createtime and compare
		// it with the year parameter as text.
		filterField.put("year", "date_format(createtime,'%Y')= :year ");
		filterField.put("planyear", "EQUAL");
		// Matches rows planned before the given year and also rows with no Planyear, so unplanned
		// records are included.
		filterField.put("unPlanyear", " ( Planyear < :unPlanyear or Planyear is null )");
		filterField.put("fname", "LIKE");
		filterField.put("pid", "LIKE");
		filterField.put("tel", "EQUAL");
		filterField.put("familyNum", "EQUAL");
		filterField.put("naturvillage", "LIKE");
		filterField.put("naturalvillage", "LIKE");
		filterField.put("administrativevillage", "LIKE");
		filterField.put("town", "EQUAL");
		filterField.put("districtcode", "EQUAL");
		filterField.put("realityyear", "IN");
		// Compares the first four characters of UNIT_CODE. For example, a UNIT_CODE of 123456
		// matches second = 1234.
		filterField.put("second", "left(UNIT_CODE,4) = :second ");
		filterField.put("districtcode", "EQUAL");
		filterField.put("dangerlevel", "EQUAL");
		// Treats 0 the same as null, so idNotNull and idIsNull split the rows into two
		// complementary groups.
		filterField.put("idNotNull", " ( id is not null and id != 0 ) ");
		filterField.put("idIsNull", " ( id is null or id = 0 ) ");
		// The value is used directly as a LIKE pattern, so the caller must put any % wildcards
		// into townLike itself.
		filterField.put("townLike", "administrativevillage like :townLike ");
		return filterField;
	}


}
