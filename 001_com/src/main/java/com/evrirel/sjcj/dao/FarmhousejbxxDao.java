package com.evrirel.sjcj.dao;

import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.dranolor.framework.jdbc.dao.DatabaseOptUtils;
import com.evrirel.sjcj.po.Farmhousejbxx;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

/**
 * FarmhousejbxxDao ： 私房基本信息数据库操作类
 *
 */
@Repository("farmhousejbxxDao")
public class FarmhousejbxxDao extends BaseDaoImpl<Farmhousejbxx, String>{
	private static final long serialVersionUID = 1L;
	public static final Log log = LogFactory.getLog(FarmhousejbxxDao.class);

	@Override
	public Map<String, String> getFilterField() {
		// The map is built on the first call and cached in filterField, so later calls return the
		// same map. Keys are query parameter names; values are the match operator, or a raw SQL
		// condition.
		if (filterField == null) {
			filterField = new HashMap<String, String>();
			filterField.put("fid", "EQUAL");
			filterField.put("vid", "IN");
			filterField.put("status", "EQUAL");
			filterField.put("persontype", "EQUAL");
			filterField.put("tel", "EQUAL");
			filterField.put("bettertype", "EQUAL");
			filterField.put("bettertime", "EQUAL");
			
			//一区两线
			filterField.put("housingarea", "EQUAL");
			filterField.put("housingaddress", "LIKE");
			filterField.put("outarea", "EQUAL");
			filterField.put("oldarea", "EQUAL");
			
			filterField.put("housingstructure", "LIKE");
			filterField.put("longit", "EQUAL");
			filterField.put("lat", "EQUAL");
			filterField.put("layernum", "EQUAL");
			filterField.put("infrastructure", "EQUAL");
			filterField.put("userName", "EQUAL");
			filterField.put("userCode","IN");
			
			filterField.put("unitCode", "EQUAL");

			filterField.put("createtime", "EQUAL");
			filterField.put("updatetime", "EQUAL");
			//是否改善状态
			filterField.put("isbetter", "IN");
			//改善后-一区两线
			filterField.put("housingarea2", "EQUAL");
			filterField.put("outarea2", "EQUAL");
			filterField.put("oldarea2", "EQUAL");
			//改善后-结构
			filterField.put("housingstructure2", "LIKE");
			//改善后-经度
			filterField.put("longit2", "EQUAL");
			//改善后-纬度
			filterField.put("lat2", "EQUAL");
			//改善后层数
			filterField.put("layernum2", "EQUAL");
			//改善后设施状况
			filterField.put("infrastructure2", "EQUAL");
			
			// This is a raw SQL condition rather than an operator. It compares the year of
			// createtime, rendered as text, with the year parameter, e.g. year 2020 matches rows
			// created in 2020.
			filterField.put("year", "to_char(createtime,'yyyy')= :year ");
			
			filterField.put("planyear", "EQUAL");
			// Rows with a null Planyear also match, so rows without a plan year count as earlier
			// than any given year.
			filterField.put("unPlanyear", " ( Planyear < :unPlanyear or Planyear is null )"); 
		}
		return filterField;
	}

	
	/**
	 * 根据村子id，统计户数
	 */
	public int getCountByVillage(String vid) {
		// count(*) always yields one row, so a village with no households gives 0, not an empty
		// result.
		String sql = " SELECT  count(*) cnt FROM farmhousejbxx WHERE vid=?";
		JSONObject json=  DatabaseOptUtils.getObjectBySqlAsJson(this, sql, new Object[]{vid});
		
		return json.getInteger("cnt");
	}
	
}
