// Stand-in for the framework (com.dranolor.*, not served by any registry): a user who can
// sign in, table F_USERINFO.
package com.dranolor.framework.system.po;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "F_USERINFO")
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "USER_CODE")
    private String userCode;

    @Column(name = "LOGIN_NAME")
    private String loginName;

    @Column(name = "USER_NAME")
    private String userName;

    /** The password hash made by DranolorPasswordEncoder with the user code as salt. */
    @JSONField(serialize = false)
    @Column(name = "USER_PIN")
    private String userPin;

    @Column(name = "PRIMARY_UNIT")
    private String primaryUnit;

    /** T valid, F not. */
    @Column(name = "IS_VALID")
    private String isValid;

    @Column(name = "USER_ORDER")
    private Long userOrder;

    public String getUserCode() {
        return userCode;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPin() {
        return userPin;
    }

    public String getPrimaryUnit() {
        return primaryUnit;
    }

    public Long getUserOrder() {
        return userOrder;
    }

    public void setUserOrder(Long userOrder) {
        this.userOrder = userOrder;
    }
}
