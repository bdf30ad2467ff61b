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

    public String getUserUnitId() {
        return userUnitId;
    }

    public void setUserUnitId(String userUnitId) {
        this.userUnitId = userUnitId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(String isPrimary) {
        this.isPrimary = isPrimary;
    }
}
