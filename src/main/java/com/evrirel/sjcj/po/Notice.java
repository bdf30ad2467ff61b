/*
 * Maps each row of NOTICE onto a bean whose instance fields are each bound to one column by
 * @Column and accessed through getters and setters that pass values straight through without
 * checks. The key nid carries the UUID strategy of the ValueGenerator annotation, and the two Date
 * fields are shared by reference with callers.
 */
package com.evrirel.sjcj.po;

import com.dranolor.support.database.orm.GeneratorType;
import com.dranolor.support.database.orm.ValueGenerator;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Row of the NOTICE table: a notice with its title and text, written by a user of a unit.
 */
@Entity
@Table(name = "NOTICE")
public class Notice implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key held as a string; compare ids with equals, since == on two equal strings read
     * separately can be false.
     */
    @Id
    @Column(name = "nid")
    @ValueGenerator(strategy = GeneratorType.UUID)
    private String nid;

    @Column(name = "ntitle")
    private String ntitle;   // 标题

    @Column(name = "ncontent")
    private String ncontent;   // 内容

    @Column(name = "USER_NAME")
    private String userName;   // 发布人名字

    @Column(name = "USER_CODE")
    private String userCode;   // 发布人代码

    @Column(name = "UNIT_CODE")
    private String unitCode;   // 所属单位代码

    /**
     * The unit's name is stored next to its code rather than looked up, so a row keeps whatever
     * name was written with it; nothing here keeps the two in step.
     */
    @Column(name = "UNIT_NAME")
    private String unitName;   // 所属单位名称

    @Column(name = "createTime")
    private Date createTime;   // 创建时间

    @Column(name = "updateTime")
    private Date updateTime;   // 更新时间

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getNtitle() {
        return ntitle;
    }

    public void setNtitle(String ntitle) {
        this.ntitle = ntitle;
    }

    public String getNcontent() {
        return ncontent;
    }

    public void setNcontent(String ncontent) {
        this.ncontent = ncontent;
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

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the caller's Date reference; mutating that object later also changes this notice, and
     * getCreateTime hands the same object back out.
     */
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
