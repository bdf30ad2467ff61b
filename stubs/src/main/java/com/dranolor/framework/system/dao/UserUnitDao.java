// Stand-in for the framework (com.dranolor.*, not served by any registry): users' units,
// F_USERUNIT.
package com.dranolor.framework.system.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.dranolor.framework.system.po.UserUnit;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("userUnitDao")
public class UserUnitDao extends BaseDaoImpl<UserUnit, String> {

    private static final long serialVersionUID = 1L;

    @Override
    public Map<String, String> getFilterField() {
        if (filterField == null) {
            filterField = new HashMap<>();
            filterField.put("userCode", "EQUAL");
            filterField.put("unitCode", "EQUAL");
            filterField.put("isPrimary", "EQUAL");
            // posts in the unit or in any unit below it
            filterField.put("selfAndSubUnitsOf", "UNIT_CODE in (select u.UNIT_CODE from F_UNITINFO u"
                    + " where u.UNIT_CODE = :selfAndSubUnitsOf or u.UNIT_PATH like concat("
                    + "(select p.UNIT_PATH from F_UNITINFO p where p.UNIT_CODE = :selfAndSubUnitsOf), '//%'))");
        }
        return filterField;
    }
}
