// Stand-in for the framework (com.dranolor.*, not served by any registry): the signed-in user
// with the units and roles it holds. SysUserManager.loadUserDetails builds it at sign-in.
package com.dranolor.framework.security.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.system.po.RoleInfo;
import com.dranolor.framework.system.po.UserInfo;
import com.dranolor.framework.system.po.UserUnit;

import java.io.Serializable;
import java.util.List;

public class DranolorUserDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Every signed-in user holds this role; it comes first, before the roles of F_USERROLE. */
    private static final String PUBLIC_ROLE_CODE = "public";

    private final JSONObject userInfo;

    private final String currentUnitCode;

    private final JSONArray userUnits;

    private final JSONArray userRoles;

    /**
     * The current unit is the user's primary unit. userUnits and roles come as listed, the roles
     * after the public role.
     */
    public DranolorUserDetails(UserInfo user, List<UserUnit> units, List<RoleInfo> roles) {
        this.userInfo = (JSONObject) JSON.toJSON(user);
        this.currentUnitCode = user.getPrimaryUnit();
        this.userUnits = (JSONArray) JSON.toJSON(units);
        this.userRoles = new JSONArray();
        JSONObject publicRole = new JSONObject();
        publicRole.put("roleCode", PUBLIC_ROLE_CODE);
        publicRole.put("roleName", "公共角色");
        userRoles.add(publicRole);
        userRoles.addAll((JSONArray) JSON.toJSON(roles));
    }

    public String getUserCode() {
        return userInfo.getString("userCode");
    }

    /** The user's F_USERINFO row as JSON (userCode, loginName, userName, primaryUnit ...), no password. */
    public JSONObject getUserInfo() {
        return userInfo;
    }

    public String getCurrentUnitCode() {
        return currentUnitCode;
    }

    /** The user's F_USERUNIT rows (userCode, unitCode), the primary unit first. */
    public JSONArray getUserUnits() {
        return userUnits;
    }

    /** The public role, then the user's roles (roleCode, roleName). */
    public JSONArray getUserRoles() {
        return userRoles;
    }
}
