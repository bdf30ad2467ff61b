/*
 * Reads a user's roles for the phone sign-in by joining the user-role table to the role table.
 */
package com.evrirel.phone.dao;

import com.alibaba.fastjson.JSONArray;
import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.dranolor.framework.jdbc.dao.DatabaseOptUtils;
import com.dranolor.framework.system.po.RoleInfo;

import org.springframework.stereotype.Repository;

/**
 * HomeDao ： 手机端登录用的角色查询
 */
@Repository("homeDao")
public class HomeDao extends BaseDaoImpl<RoleInfo, String> {

	/**
	 * 用户的角色（roleCode, roleName），按角色代码排序
	 */
	public JSONArray getRoles(String userCode) {
		String sql = "select r.ROLE_CODE, r.ROLE_NAME from F_USERROLE ur join F_ROLEINFO r on r.ROLE_CODE = ur.ROLE_CODE"
				+ " where ur.USER_CODE = ? order by r.ROLE_CODE";
		// userCode is bound as a parameter. Each row becomes a JSON object keyed roleCode and
		// roleName, matched to the selected columns by position.
		return DatabaseOptUtils.listObjectsBySqlAsJson(this, sql, new String[] { "roleCode", "roleName" },
				new Object[] { userCode });
	}
}
