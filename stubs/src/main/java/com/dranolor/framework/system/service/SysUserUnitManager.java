// Stand-in for the framework (com.dranolor.*, not served by any registry): users' units.
package com.dranolor.framework.system.service;

import com.dranolor.framework.system.po.UserUnit;
import com.dranolor.support.database.utils.PageDesc;

import java.util.List;
import java.util.Map;

public interface SysUserUnitManager {

    /** User-units by the filters of UserUnitDao (userCode, unitCode, isPrimary); pageDesc may be null. */
    List<UserUnit> listObjects(Map<String, Object> filterMap, PageDesc pageDesc);

    /** The user-units in the unit or in any unit below it, further filtered by filterMap. */
    List<UserUnit> listSubUsersByUnitCode(String unitCode, Map<String, Object> filterMap, PageDesc pageDesc);
}
