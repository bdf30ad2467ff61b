// Stand-in for the framework (com.dranolor.*, not served by any registry): the units of the
// administrative tree.
package com.dranolor.framework.system.service;

import com.dranolor.framework.system.po.UnitInfo;

import java.util.List;
import java.util.Map;

public interface SysUnitManager {

    UnitInfo getObjectById(String unitCode);

    /** Units by the filters of UnitInfoDao (unitCode, parentUnit, unitType, isValid, unitName). */
    List<UnitInfo> listObjects(Map<String, Object> filterMap);

    /** The unit and all units below it. */
    List<UnitInfo> listAllSubUnits(String unitCode);
}
