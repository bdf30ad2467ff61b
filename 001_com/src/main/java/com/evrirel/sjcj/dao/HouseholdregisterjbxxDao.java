package com.evrirel.sjcj.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.dranolor.framework.jdbc.dao.DatabaseOptUtils;
import com.evrirel.sjcj.po.Householdregisterjbxx;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

/**
 * HouseholdregisterjbxxDao ： 户籍基本信息数据库操作类
 *
 */
@Repository("householdregisterjbxxDao")
public class HouseholdregisterjbxxDao extends BaseDaoImpl<Householdregisterjbxx, String>{
	private static final long serialVersionUID = 1L;
	public static final Log log = LogFactory.getLog(HouseholdregisterjbxxDao.class);

	@Override
	public Map<String, String> getFilterField() {
		// The map is built once and cached in filterField; edits here only take effect on a new
		// instance.
		if (filterField == null) {
			filterField = new HashMap<String, String>();
			filterField.put("hid", "EQUAL");
			filterField.put("pid", "EQUAL");
			filterField.put("fid", "EQUAL");
			filterField.put("fname", "LIKE");
			filterField.put("isHz", "EQUAL");
			filterField.put("tel", "EQUAL");
			filterField.put("unitCode", "EQUAL");
			filterField.put("userCode", "IN");
			filterField.put("familyIncome", "LIKE");
			filterField.put("year", "to_char(createtime,'yyyy')= :year ");
			
			// The key is hids but the column is hid. The parameter is used inside IN, so it is
			// meant to carry several hid values.
			filterField.put("hids", "hid   in (:hids )");
		}
		return filterField;
	}


	/**
	 * 删除指定户主id的附属成员信息
	 */
	public boolean deleteMemberByFid(String fid) {
		// Only rows with ishz='F' are removed, so the head-of-household row sharing this fid is
		// kept.
		String sql =" DELETE FROM householdregisterjbxx WHERE ishz='F' AND fid=?";
		return DatabaseOptUtils.doExecuteSql(this, sql, new Object[]{fid});
	}
	
}
