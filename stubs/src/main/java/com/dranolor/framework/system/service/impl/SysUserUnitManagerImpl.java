// Stand-in for the framework (com.dranolor.*, not served by any registry): users' units, over F_USERUNIT.
package com.dranolor.framework.system.service.impl;

import com.dranolor.framework.system.dao.UserUnitDao;
import com.dranolor.framework.system.po.UserUnit;
import com.dranolor.framework.system.service.SysUserUnitManager;
import com.dranolor.support.database.utils.PageDesc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("sysUserUnitManager")
@Transactional(readOnly = true)
public class SysUserUnitManagerImpl implements SysUserUnitManager {

    @Resource
    private UserUnitDao userUnitDao;

    @Override
    public List<UserUnit> listObjects(Map<String, Object> filterMap, PageDesc pageDesc) {
        return userUnitDao.listObjects(filterMap, pageDesc);
    }

    @Override
    public List<UserUnit> listSubUsersByUnitCode(String unitCode, Map<String, Object> filterMap, PageDesc pageDesc) {
        Map<String, Object> filter = new HashMap<>(filterMap);
        filter.put("selfAndSubUnitsOf", unitCode);
        filter.putIfAbsent("sort", "unitCode");
        return userUnitDao.listObjects(filter, pageDesc);
    }
}
