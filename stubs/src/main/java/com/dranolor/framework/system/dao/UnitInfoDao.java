// Stand-in for the framework (com.dranolor.*, not served by any registry): units, F_UNITINFO.
package com.dranolor.framework.system.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.dranolor.framework.system.po.UnitInfo;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("unitInfoDao")
public class UnitInfoDao extends BaseDaoImpl<UnitInfo, String> {

    private static final long serialVersionUID = 1L;

    @Override
    public Map<String, String> getFilterField() {
        if (filterField == null) {
            filterField = new HashMap<>();
            filterField.put("unitCode", "EQUAL");
            filterField.put("parentUnit", "EQUAL");
            filterField.put("unitType", "EQUAL");
            filterField.put("isValid", "EQUAL");
            filterField.put("unitName", "LIKE");
            // the unit and every unit below it
            filterField.put("selfAndSubUnitsOf", "(UNIT_CODE = :selfAndSubUnitsOf or UNIT_PATH like "
                    + "concat((select p.UNIT_PATH from F_UNITINFO p where p.UNIT_CODE = :selfAndSubUnitsOf), '//%'))");
        }
        return filterField;
    }
}
