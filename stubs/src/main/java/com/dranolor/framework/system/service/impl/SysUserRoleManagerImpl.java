// Stand-in for the framework (com.dranolor.*, not served by any registry): users' roles (F_USERROLE).
package com.dranolor.framework.system.service.impl;

import com.dranolor.framework.system.service.SysUserRoleManager;

import org.springframework.stereotype.Service;

@Service("sysUserRoleManager")
public class SysUserRoleManagerImpl implements SysUserRoleManager {
}
