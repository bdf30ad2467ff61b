package com.evrirel.sjcj.po;

import com.dranolor.support.database.orm.GeneratorType;
import com.dranolor.support.database.orm.ValueGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 农房搬迁去向 (HOUSETO): links a farmhouse (fid) to the new housing (hid) it is settled in.
 */
@Entity
@Table(name = "HOUSETO")
public class Houseto implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    @ValueGenerator(strategy = GeneratorType.UUID)
    private String id;

    @Column(name = "fid")
    private String fid;   // 农房

    @Column(name = "hid")
    private String hid;   // 新建房

    @Column(name = "USER_CODE")
    private String userCode;   // 录入用户代码

    public Houseto() {
    }

    /**
     * Links farmhouse fid to new housing hid; the key is generated on save.
     */
    public Houseto(String fid, String hid) {
        this.fid = fid;
        this.hid = hid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
