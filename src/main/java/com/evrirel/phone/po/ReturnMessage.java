package com.evrirel.phone.po;

import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.framework.system.po.UserInfo;

/**
 * The phone login's answer, written as JSON: whether it passed, a message, and the user with the
 * unit on success.
 */
public class ReturnMessage {

    private boolean flag;
    private String message;
    private UserInfo userInfo;
    private UnitInfo unitInfo;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UnitInfo getUnitInfo() {
        return unitInfo;
    }

    public void setUnitInfo(UnitInfo unitInfo) {
        this.unitInfo = unitInfo;
    }
}
