// Stand-in for the framework (com.dranolor.*, not served by any registry): users and sign-in, over
// F_USERINFO, F_USERUNIT, F_USERROLE and F_ROLEINFO.
package com.dranolor.framework.system.service.impl;

import com.dranolor.framework.security.model.DranolorUserDetails;
import com.dranolor.framework.system.dao.UserInfoDao;
import com.dranolor.framework.system.po.RoleInfo;
import com.dranolor.framework.system.po.UserInfo;
import com.dranolor.framework.system.po.UserUnit;
import com.dranolor.framework.system.service.SysRoleManager;
import com.dranolor.framework.system.service.SysUserManager;
import com.dranolor.framework.system.service.SysUserUnitManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("sysUserManager")
@Transactional(readOnly = true)
public class SysUserManagerImpl implements SysUserManager {

    @Resource
    private UserInfoDao userInfoDao;

    @Resource
    private SysUserUnitManager sysUserUnitManager;

    @Resource
    private SysRoleManager sysRoleManager;

    @Override
    public UserInfo loadUserByLoginname(String loginName) {
        Map<String, Object> filter = new HashMap<>();
        filter.put("loginName", loginName);
        filter.put("isValid", "T");
        List<UserInfo> users = userInfoDao.listObjects(filter);
        return users == null || users.isEmpty() ? null : users.get(0);
    }

    @Override
    public DranolorUserDetails loadUserDetails(UserInfo userInfo) {
        Map<String, Object> filter = new HashMap<>();
        filter.put("userCode", userInfo.getUserCode());
        // primary unit first: 'T' sorts after 'F'
        filter.put("sort", "isPrimary");
        filter.put("order", "desc");
        List<UserUnit> units = sysUserUnitManager.listObjects(filter, null);
        filter = new HashMap<>();
        filter.put("userCode", userInfo.getUserCode());
        filter.put("isValid", "T");
        filter.put("sort", "roleCode");
        List<RoleInfo> roles = sysRoleManager.listObjects(filter, null);
        return new DranolorUserDetails(userInfo, units, roles);
    }
}
