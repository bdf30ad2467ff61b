/*
 * Maps each row of the FACILITYVIEW database view to a serializable JPA entity that puts a
 * facility's own columns next to the type and name of its linked new housing area and the name of
 * its village, each exposed through a plain getter and setter pair.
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
 * Row of the FACILITYVIEW view: FACILITY with the type and name of its new housing area and the name
 * of its village. Read only.
 */
@Entity
@Table(name = "FACILITYVIEW")
public class Facilityview implements Serializable {

    /**
     * Java serialization compares this value when it reads a stream back, so keeping it at 1L lets
     * data written before a compatible field change still load, with any new field left null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "fid")
    @ValueGenerator(strategy = GeneratorType.UUID)
    private String fid;

    /**
     * The year is text, so order and comparison go by characters: "2020" sorts after "2019", but a
     * short value such as "999" would sort after "2020".
     */
    @Column(name = "fyear")
    private String fyear;   // 实施年度

    @Column(name = "ftype")
    private String ftype;   // 设施类型 gg/jc

    @Column(name = "ftype2")
    private String ftype2;   // 设施子类, 数据字典 gg 或 jc 的代码

    @Column(name = "fname")
    private String fname;   // 设施名称

    /**
     * The measures use Double rather than double, so null means not filled and differs from 0.0;
     * unboxing a null one into a double throws NullPointerException.
     */
    @Column(name = "builtarea")
    private Double builtarea;   // 建筑面积

    @Column(name = "facilitylength")
    private Double facilitylength;   // 长度

    @Column(name = "money")
    private Double money;   // 投资

    /**
     * Only relation tells which of hid and administrativevillage to read; nothing in this class
     * checks that the chosen one is set or that the other is empty.
     */
    @Column(name = "relation")
    private String relation;   // 关联类型: 1、2 关联新建小区, 3 关联行政村

    /**
     * This hid names a new housing area, as it does in HOUSETO; it is not the hid key of
     * Householdregisterjbxx, which names a person row.
     */
    @Column(name = "hid")
    private String hid;   // 新建小区

    @Column(name = "administrativevillage")
    private String administrativevillage;   // 行政村

    /**
     * The field names and column names differ here, so JPQL queries use userName while native SQL
     * must use USER_NAME.
     */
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

    @Column(name = "htype")
    private String htype;   // 新建小区类型

    /**
     * hidName pairs with hid and administrativevillageName with administrativevillage, so which
     * name is meaningful follows relation in the same way.
     */
    @Column(name = "hidName")
    private String hidName;   // 新建小区名称

    @Column(name = "administrativevillageName")
    private String administrativevillageName;   // 行政村名称

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFyear() {
        return fyear;
    }

    public void setFyear(String fyear) {
        this.fyear = fyear;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public String getFtype2() {
        return ftype2;
    }

    public void setFtype2(String ftype2) {
        this.ftype2 = ftype2;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public Double getBuiltarea() {
        return builtarea;
    }

    public void setBuiltarea(Double builtarea) {
        this.builtarea = builtarea;
    }

    public Double getFacilitylength() {
        return facilitylength;
    }

    public void setFacilitylength(Double facilitylength) {
        this.facilitylength = facilitylength;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getAdministrativevillage() {
        return administrativevillage;
    }

    public void setAdministrativevillage(String administrativevillage) {
        this.administrativevillage = administrativevillage;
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

    public String getHtype() {
        return htype;
    }

    public void setHtype(String htype) {
        this.htype = htype;
    }

    public String getHidName() {
        return hidName;
    }

    public void setHidName(String hidName) {
        this.hidName = hidName;
    }

    public String getAdministrativevillageName() {
        return administrativevillageName;
    }

    public void setAdministrativevillageName(String administrativevillageName) {
        this.administrativevillageName = administrativevillageName;
    }
}
