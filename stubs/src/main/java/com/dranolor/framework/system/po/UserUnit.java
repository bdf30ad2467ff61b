// Stand-in for the framework (com.dranolor.*, not served by any registry): a user's post in a
// unit, table F_USERUNIT.
package com.dranolor.framework.system.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "F_USERUNIT")
public class UserUnit implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "USER_UNIT_ID")
    private String userUnitId;

    @Column(name = "USER_CODE")
    private String userCode;

    @Column(name = "UNIT_CODE")
    private String unitCode;

    /** T for the user's primary unit. */
    @Column(name = "IS_PRIMARY")
    private String isPrimary;

    public String getUserCode() {
        return userCode;
    }

    public String getUnitCode() {
        return unitCode;
    }
}
