// Stand-in for the framework (com.dranolor.*, not served by any registry): roles, F_ROLEINFO,
// and the roles F_USERROLE gives a user.
package com.dranolor.framework.system.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.dranolor.framework.system.po.RoleInfo;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("roleInfoDao")
public class RoleInfoDao extends BaseDaoImpl<RoleInfo, String> {

    private static final long serialVersionUID = 1L;

    @Override
    public Map<String, String> getFilterField() {
        if (filterField == null) {
            filterField = new HashMap<>();
            filterField.put("roleCode", "EQUAL");
            filterField.put("roleName", "LIKE");
            filterField.put("isValid", "EQUAL");
            filterField.put("userCode", "ROLE_CODE in (select ur.ROLE_CODE from F_USERROLE ur where ur.USER_CODE = :userCode)");
        }
        return filterField;
    }
}
