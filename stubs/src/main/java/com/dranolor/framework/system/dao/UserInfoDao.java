// Stand-in for the framework (com.dranolor.*, not served by any registry): users, F_USERINFO.
package com.dranolor.framework.system.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.dranolor.framework.system.po.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("userInfoDao")
public class UserInfoDao extends BaseDaoImpl<UserInfo, String> {

    private static final long serialVersionUID = 1L;

    @Override
    public Map<String, String> getFilterField() {
        if (filterField == null) {
            filterField = new HashMap<>();
            filterField.put("loginName", "EQUAL");
            filterField.put("isValid", "EQUAL");
        }
        return filterField;
    }
}
