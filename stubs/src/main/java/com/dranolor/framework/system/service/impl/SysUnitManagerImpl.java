// Stand-in for the framework (com.dranolor.*, not served by any registry): units, over F_UNITINFO.
package com.dranolor.framework.system.service.impl;

import com.dranolor.framework.system.dao.UnitInfoDao;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.framework.system.service.SysUnitManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("sysUnitManager")
@Transactional(readOnly = true)
public class SysUnitManagerImpl implements SysUnitManager {

    @Resource
    private UnitInfoDao unitInfoDao;

    @Override
    public UnitInfo getObjectById(String unitCode) {
        return unitInfoDao.getObjectById(unitCode);
    }

    @Override
    public List<UnitInfo> listObjects(Map<String, Object> filterMap) {
        Map<String, Object> filter = new HashMap<>(filterMap);
        filter.putIfAbsent("sort", "unitCode");
        return unitInfoDao.listObjects(filter);
    }

    @Override
    public List<UnitInfo> listAllSubUnits(String unitCode) {
        Map<String, Object> filter = new HashMap<>();
        filter.put("selfAndSubUnitsOf", unitCode);
        filter.put("sort", "unitCode");
        return unitInfoDao.listObjects(filter);
    }
}
