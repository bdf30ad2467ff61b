// Stand-in for the framework (com.dranolor.*, not served by any registry): roles, over F_ROLEINFO and
// F_USERROLE.
package com.dranolor.framework.system.service.impl;

import com.dranolor.framework.system.dao.RoleInfoDao;
import com.dranolor.framework.system.po.RoleInfo;
import com.dranolor.framework.system.service.SysRoleManager;
import com.dranolor.support.database.utils.PageDesc;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("sysRoleManager")
@Transactional(readOnly = true)
public class SysRoleManagerImpl implements SysRoleManager {

    @Resource
    private RoleInfoDao roleInfoDao;

    @Override
    public List<RoleInfo> listObjects(Map<String, Object> filterMap, PageDesc pageDesc) {
        return roleInfoDao.listObjects(filterMap, pageDesc);
    }
}
