// Stand-in for the framework (com.dranolor.*, not served by any registry): users and sign-in.
package com.dranolor.framework.system.service;

import com.dranolor.framework.security.model.DranolorUserDetails;
import com.dranolor.framework.system.po.UserInfo;

public interface SysUserManager {

    /** The valid user with this login name, or null. */
    UserInfo loadUserByLoginname(String loginName);

    /** The signed-in user: the user with its units and roles. */
    DranolorUserDetails loadUserDetails(UserInfo userInfo);
}
