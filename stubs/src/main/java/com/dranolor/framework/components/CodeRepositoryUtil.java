// Stand-in for the framework (com.dranolor.*, not served by any registry): static look-ups
// of units and data dictionaries. The Spring bean hands its managers to the static methods
// when it is made; each call reads the database.
package com.dranolor.framework.components;

import com.dranolor.framework.model.basedata.IDataDictionary;
import com.dranolor.framework.model.basedata.IUnitInfo;
import com.dranolor.framework.system.po.DataDictionary;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.framework.system.service.DataDictionaryManager;
import com.dranolor.framework.system.service.SysUnitManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CodeRepositoryUtil {

    private static SysUnitManager sysUnitManager;

    private static DataDictionaryManager dataDictionaryManager;

    public CodeRepositoryUtil(SysUnitManager sysUnitManager, DataDictionaryManager dataDictionaryManager) {
        CodeRepositoryUtil.sysUnitManager = sysUnitManager;
        CodeRepositoryUtil.dataDictionaryManager = dataDictionaryManager;
    }

    /** The entries of a catalog in their order. */
    public static List<IDataDictionary> getDictionary(String catalogCode) {
        return new ArrayList<IDataDictionary>(dataDictionaryManager.getDataDictionary(catalogCode));
    }

    /**
     * The value of key in the catalog; the key itself when the catalog has no such entry. The
     * catalog "unitCode" gives unit names.
     */
    public static String getValue(String catalogCode, String key) {
        if ("unitCode".equals(catalogCode)) {
            IUnitInfo unit = getUnitInfoByCode(key);
            return unit == null ? key : unit.getUnitName();
        }
        for (DataDictionary d : dataDictionaryManager.getDataDictionary(catalogCode)) {
            if (d.getDataCode().equals(key)) {
                return d.getDataValue();
            }
        }
        return key;
    }

    /** The unit's name, or "" when there is no such unit. */
    public static String getUnitName(String unitCode) {
        IUnitInfo unit = getUnitInfoByCode(unitCode);
        return unit == null ? "" : unit.getUnitName();
    }

    /** The unit, or null. */
    public static IUnitInfo getUnitInfoByCode(String unitCode) {
        return unitCode == null ? null : sysUnitManager.getObjectById(unitCode);
    }

    /** The unit above the given one, or null. */
    public static IUnitInfo getParentUnitInfo(String unitCode) {
        IUnitInfo unit = getUnitInfoByCode(unitCode);
        return unit == null ? null : getUnitInfoByCode(unit.getParentUnit());
    }

    /** All units in code order. */
    public static List<IUnitInfo> listAllUnits() {
        List<UnitInfo> units = sysUnitManager.listObjects(new HashMap<String, Object>());
        return new ArrayList<IUnitInfo>(units);
    }
}
