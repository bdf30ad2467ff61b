// Stand-in for the framework (com.dranolor.*, not served by any registry): roles.
package com.dranolor.framework.system.service;

import com.dranolor.framework.system.po.RoleInfo;
import com.dranolor.support.database.utils.PageDesc;

import java.util.List;
import java.util.Map;

public interface SysRoleManager {

    /** Roles by the filters of RoleInfoDao (roleCode, roleName, isValid, userCode); pageDesc may be null. */
    List<RoleInfo> listObjects(Map<String, Object> filterMap, PageDesc pageDesc);
}
