/*
 * Maps each row of NEWHOUSINGJBXX onto a plain bean. Every instance field is bound to one column
 * by @Column and read or written through a getter and setter that pass the value straight through,
 * with no checks. The key hid carries the UUID strategy of the ValueGenerator annotation. fid and
 * vid are plain strings holding keys of other records, with no relationship mapping. Numeric
 * fields are boxed, so any of them can be null, and Date fields are handed out and taken in by
 * reference.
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
 * 新建房基本信息 (NEWHOUSINGJBXX): a new housing project that farmhouses are settled in; HOUSETO
 * links them.
 */
@Entity
@Table(name = "NEWHOUSINGJBXX")
public class Newhousingjbxx implements Serializable {

    /**
     * Being fixed at 1L, the serial version does not change when fields are added or removed. Java
     * deserialization of a stream with another field layout therefore still succeeds and leaves
     * fields missing from the stream null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key; the ValueGenerator annotation asks for a UUID strategy, so the id is a string,
     * and code comparing ids must use equals rather than ==.
     */
    @Id
    @Column(name = "hid")
    @ValueGenerator(strategy = GeneratorType.UUID)
    private String hid;

    /**
     * Holds the key of another record as a bare string with no join mapping, so reading this
     * entity loads nothing from that record, and nothing here checks that the key exists; vid
     * below is kept the same way.
     */
    @Column(name = "fid")
    private String fid;   // 农房

    @Column(name = "vid")
    private String vid;   // 村

    @Column(name = "htype")
    private String htype;   // 房屋类型

    @Column(name = "houseName")
    private String houseName;   // 小区名称

    @Column(name = "haddress")
    private String haddress;   // 地址

    @Column(name = "administrativeVillage")
    private String administrativeVillage;   // 所在单位（行政村）

    @Column(name = "designunit")
    private String designunit;   // 设计单位

    @Column(name = "constructionunit")
    private String constructionunit;   // 施工单位

    @Column(name = "controlunit")
    private String controlunit;   // 监理单位

    @Column(name = "buildunit")
    private String buildunit;   // 开发建设单位

    @Column(name = "progress")
    private String progress;   // 施工进展

    /**
     * Boxed Double, so an unset column reads back as null and unboxing it, as in area + 1, throws
     * NullPointerException; summing doubles also carries binary rounding, e.g. 0.1 + 0.2 evaluates
     * to 0.30000000000000004.
     */
    @Column(name = "area")
    private Double area;   // 面积

    @Column(name = "investment")
    private Double investment;   // 投资金额

    /**
     * NewhousingjbxxManager declares updateHousehold(hid), documented as recomputing this count
     * from HOUSETO records, so this field is not only set from input; like the other Integer
     * fields it may be null.
     */
    @Column(name = "household")
    private Integer household;   // 安置户数

    @Column(name = "newhouseholds")
    private Integer newhouseholds;   // 新增户数

    /**
     * Stored as its own String column next to the Integer newhouseholds; this class does not tie
     * the flag to the count, so the two can disagree unless the code writing them keeps them in
     * step.
     */
    @Column(name = "isnewhouseholds")
    private String isnewhouseholds;   // 是否新增户

    @Column(name = "housingStructure2")
    private String housingStructure2;   // 房屋结构

    @Column(name = "infrastructure2")
    private String infrastructure2;   // 周边基础设施

    /**
     * Coordinates here are Doubles, while RhcHouseInfoChange keeps longitude and latitude as
     * strings; moving values between the two needs parsing or formatting, e.g.
     * Double.parseDouble("116.40") gives 116.4.
     */
    @Column(name = "longit")
    private Double longit;   // 经度

    @Column(name = "lat")
    private Double lat;   // 纬度

    @Column(name = "completeTime")
    private Date completeTime;   // 竣工时间

    @Column(name = "add0")
    private Date add0;   // 整改时间

    @Column(name = "add7")
    private Date add7;   // 完成时间

    @Column(name = "USER_NAME")
    private String userName;   // 录入用户

    @Column(name = "USER_CODE")
    private String userCode;   // 录入用户代码

    @Column(name = "UNIT_CODE")
    private String unitCode;   // 录入用户所属单位

    @Column(name = "createTime")
    private Date createtime;   // 造册时间

    @Column(name = "updateTime")
    private Date updatetime;   // 更新时间

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getHtype() {
        return htype;
    }

    public void setHtype(String htype) {
        this.htype = htype;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHaddress() {
        return haddress;
    }

    public void setHaddress(String haddress) {
        this.haddress = haddress;
    }

    public String getAdministrativeVillage() {
        return administrativeVillage;
    }

    public void setAdministrativeVillage(String administrativeVillage) {
        this.administrativeVillage = administrativeVillage;
    }

    public String getDesignunit() {
        return designunit;
    }

    public void setDesignunit(String designunit) {
        this.designunit = designunit;
    }

    public String getConstructionunit() {
        return constructionunit;
    }

    public void setConstructionunit(String constructionunit) {
        this.constructionunit = constructionunit;
    }

    public String getControlunit() {
        return controlunit;
    }

    public void setControlunit(String controlunit) {
        this.controlunit = controlunit;
    }

    public String getBuildunit() {
        return buildunit;
    }

    public void setBuildunit(String buildunit) {
        this.buildunit = buildunit;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    public Double getInvestment() {
        return investment;
    }

    public void setInvestment(Double investment) {
        this.investment = investment;
    }

    public Integer getHousehold() {
        return household;
    }

    public void setHousehold(Integer household) {
        this.household = household;
    }

    public Integer getNewhouseholds() {
        return newhouseholds;
    }

    public void setNewhouseholds(Integer newhouseholds) {
        this.newhouseholds = newhouseholds;
    }

    public String getIsnewhouseholds() {
        return isnewhouseholds;
    }

    public void setIsnewhouseholds(String isnewhouseholds) {
        this.isnewhouseholds = isnewhouseholds;
    }

    public String getHousingStructure2() {
        return housingStructure2;
    }

    public void setHousingStructure2(String housingStructure2) {
        this.housingStructure2 = housingStructure2;
    }

    public String getInfrastructure2() {
        return infrastructure2;
    }

    public void setInfrastructure2(String infrastructure2) {
        this.infrastructure2 = infrastructure2;
    }

    public Double getLongit() {
        return longit;
    }

    public void setLongit(Double longit) {
        this.longit = longit;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Date getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(Date completeTime) {
        this.completeTime = completeTime;
    }

    /**
     * Returns the stored Date itself, not a copy, so calling setTime on the result changes this
     * entity; the other Date getters here behave the same way.
     */
    public Date getAdd0() {
        return add0;
    }

    public void setAdd0(Date add0) {
        this.add0 = add0;
    }

    public Date getAdd7() {
        return add7;
    }

    public void setAdd7(Date add7) {
        this.add7 = add7;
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

    /**
     * Keeps the caller's Date reference, so later changes the caller makes to that object also
     * show up in this entity.
     */
    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }
}
