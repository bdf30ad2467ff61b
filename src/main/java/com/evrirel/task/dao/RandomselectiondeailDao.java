/*
 * Reads subtask rows of a selection task: getFilterField supplies filter rules for the base DAO's
 * generic queries, while listRandomselectiondeail runs its own join to return household and
 * village details for one rid as JSON.
 */
package com.evrirel.task.dao;

import com.alibaba.fastjson.JSONArray;
import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.dranolor.framework.jdbc.dao.DatabaseOptUtils;
import com.evrirel.task.po.Randomselectiondeail;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

/**
 * @Description: 主任务 -子任务表Dao类
 */
@Repository("randomselectiondeailDao")
public class RandomselectiondeailDao extends BaseDaoImpl<Randomselectiondeail, String> {
	private static final long serialVersionUID = 1L;
	public static final Log log = LogFactory.getLog(RandomselectiondeailDao.class);
	public Map<String, String> getFilterField() {
		Map<String,String> filterField = new HashMap<>();
		filterField.put("riid","EQUAL");
        filterField.put("rid","EQUAL");
        filterField.put("fid","EQUAL");
        filterField.put("isreal","EQUAL");
        filterField.put("remarks","EQUAL");   
        filterField.put("orderno","EQUAL");  
        filterField.put("rtype","EQUAL");  
		return filterField;
	}
	
	/**
	 * Only the rid entry of map is used and other keys are ignored; if rid is missing the bound
	 * value is null, r.rid = null matches no row, and an empty array comes back.
	 */
	public JSONArray listRandomselectiondeail(Map<String, Object> map) {
		StringBuffer sql = new StringBuffer(); 
		// The WHERE on r.rid drops rows with no matching rd and r, so those two left joins act as
		// inner joins, while a farmhouse row with no household row where ishz is 'T', or with no
		// village, still appears with nulls in those columns.
		sql.append(" select ") 
		.append("  t2.fname, ") 
		.append("  t2.pid,persontype,bettertype, ")
		.append("  t3.administrativevillage, ")
		.append("  t3.naturalvillage, ")
		.append("  t2.familyNum, ")
		.append("  t3.districtcode, ") 
		.append("  t.UNIT_CODE  as unitcode, ") 
		.append("  t.fid, ") 
		.append("  rd.rtype ") 
		.append(" from FARMHOUSEJBXX t ") 
		.append(" left join ") 
		.append(" (select * from HOUSEHOLDREGISTERJBXX where ishz = 'T') t2 ") 
		.append("   on (t.fid = t2.fid) ") 
		.append(" left join VILLAGEJBXX t3 ") 
		.append("   on (t.vid = t3.vid) ") 
		.append(" left join Randomselectiondeail rd ") 
		.append("    on rd.fid = t.fid ") 
		.append(" left join RANDOMSELECTION r ") 
		.append(" on r.rid = rd.rid ") 
		.append(" where r.rid = :rid ") 
		.append(" ORDER BY orderno asc ");
		
		
		JSONArray jsonArray = DatabaseOptUtils.listObjectsByNamedSqlAsJson(this, sql.toString(),
				Collections.singletonMap("rid", map.get("rid")));
		// Replaces a null result so callers can iterate the array without a null check.
		if(jsonArray == null){
			jsonArray = new JSONArray();
		}
		return jsonArray;
	}
	
}
