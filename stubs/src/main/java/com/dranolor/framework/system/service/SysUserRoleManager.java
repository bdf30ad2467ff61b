// Stand-in for the framework (com.dranolor.*, not served by any registry): users' roles
// (F_USERROLE). The parts inject it and call nothing on it; SysRoleManager lists a user's
// roles through the filter userCode.
package com.dranolor.framework.system.service;

public interface SysUserRoleManager {
}
