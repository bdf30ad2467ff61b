/*
 * Holds one row of the ATTACHMENT table as a JPA entity: twelve columns mapped to private fields,
 * each with a plain getter and setter. The String key is marked for UUID generation by the ORM's
 * ValueGenerator. The other fields take whatever callers assign, with no checks or defaults.
 */
package com.evrirel.utils.po;

import com.dranolor.support.database.orm.GeneratorType;
import com.dranolor.support.database.orm.ValueGenerator;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "ATTACHMENT")
public class Attachment implements  Serializable {
    /**
     * Primary key as a String, because the ValueGenerator strategy asks the ORM layer for a UUID
     * value rather than a number.
     */
    @Id
    @ValueGenerator(strategy = GeneratorType.UUID)
    @Column(name = "iid")
    private String iid;
    /**
     * Boxed Integer rather than int, so a NULL column maps to null instead of needing a default
     * value.
     */
    @Column(name = "emodule")
    private Integer emodule;
    @Column(name = "eid")
    private String eid;
    @Column(name = "EORDER")
    private Integer eorder;
    @Column(name = "type1")
    private String type1;
    @Column(name = "ename")
    private String ename;
    @Column(name = "eremark")
    private String eremark;
    @Column(name = "USER_NAME")
    private String userName;
    @Column(name = "USER_CODE")
    private String userCode;
    @Column(name = "UNIT_CODE")
    private String unitCode;
    /**
     * Neither timestamp is filled in by this class; callers must set both through the full
     * constructor or the setters.
     */
    @Column(name = "createTime")
    private Date createTime;
    @Column(name = "updateTime")
    private Date updateTime;


    /**
     * No-argument constructor that JPA providers use to instantiate the entity when loading rows;
     * every field starts null.
     */
    public Attachment() {
    }

    /**
     * Assigns every mapped field in one call, in declaration order. Arguments are stored as given,
     * with no null checks, and the Date references are kept rather than copied.
     */
    public Attachment(String iid, Integer emodule, String eid, Integer eorder, String type1, String ename, String eremark, String userName, String userCode, String unitCode, Date createTime, Date updateTime) {
        this.iid = iid;
        this.emodule = emodule;
        this.eid = eid;
        this.eorder = eorder;
        this.type1 = type1;
        this.ename = ename;
        this.eremark = eremark;
        this.userName = userName;
        this.userCode = userCode;
        this.unitCode = unitCode;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public Integer getEmodule() {
        return emodule;
    }

    public void setEmodule(Integer emodule) {
        this.emodule = emodule;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public Integer getEorder() {
        return eorder;
    }

    public void setEorder(Integer eorder) {
        this.eorder = eorder;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getEremark() {
        return eremark;
    }

    public void setEremark(String eremark) {
        this.eremark = eremark;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
