// Stand-in for the framework (com.dranolor.*, not served by any registry): a role, table
// F_ROLEINFO; F_USERROLE gives roles to users.
package com.dranolor.framework.system.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "F_ROLEINFO")
public class RoleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ROLE_CODE")
    private String roleCode;

    @Column(name = "ROLE_NAME")
    private String roleName;

    /** T valid, F not. */
    @Column(name = "IS_VALID")
    private String isValid;

    public String getRoleCode() {
        return roleCode;
    }

    public String getRoleName() {
        return roleName;
    }
}
