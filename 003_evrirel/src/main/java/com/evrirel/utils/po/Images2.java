package com.evrirel.utils.po;

import com.dranolor.support.database.orm.GeneratorType;
import com.dranolor.support.database.orm.ValueGenerator;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Row of the IMAGES2 table, laid out like IMAGES: an image file of a record (eid) in a module.
 */
@Entity
@Table(name = "IMAGES2")
public class Images2 implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "iid")
    @ValueGenerator(strategy = GeneratorType.UUID)
    private String iid;

    @Column(name = "emodule")
    private Long emodule;   // 模块

    @Column(name = "eid")
    private String eid;   // 所属记录

    @Column(name = "eorder")
    private Long eorder;   // 序号

    @Column(name = "type1")
    private String type1;   // 类型

    @Column(name = "ename")
    private String ename;   // 文件名

    @Column(name = "eremark")
    private String eremark;   // 备注

    @Column(name = "USER_NAME")
    private String userName;   // 采集员名字

    @Column(name = "USER_CODE")
    private String userCode;   // 采集员代码

    @Column(name = "UNIT_CODE")
    private String unitCode;   // 所属单位代码

    @Column(name = "createTime")
    private Date createtime;   // 创建时间

    @Column(name = "updateTime")
    private Date updatetime;   // 更新时间

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public Long getEmodule() {
        return emodule;
    }

    public void setEmodule(Long emodule) {
        this.emodule = emodule;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public Long getEorder() {
        return eorder;
    }

    public void setEorder(Long eorder) {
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

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }
}
