/*
 * One farmhouse survey row, mapped field by field to the FARMHOUSESTATISTICS table. Besides plain
 * getters and setters it offers three in-place mutators that return this for chaining. copy
 * overwrites every field from another record, copyNotNullProperty overwrites only the fields the
 * other record has set, and clearProperties nulls everything except the key.
 * FarmHouseStatisticsDao supplies the filter names used to query it.
 */
package com.evrirel.common.po;

import com.dranolor.support.database.orm.GeneratorType;
import com.dranolor.support.database.orm.ValueGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "FARMHOUSESTATISTICS")
public class FarmHouseStatistics implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "fsid")
    @ValueGenerator(strategy = GeneratorType.UUID)
    private String fsid;//农房调查表主键
    @Column(name = "sid")
    private String sid;//农房填报信息主键
    @Column(name = "fyear")
    private Integer fyear;//调查年度
    /**
     * The column is DistrictCode, but both the Java field and the DAO filter key are lowercase
     * districtcode.
     */
    @Column(name = "DistrictCode")
    private String districtcode;//区县
    @Column(name = "town")
    private String town;//乡镇
    @Column(name = "administrativeVillage")
    private String administrativeVillage;//行政村
    @Column(name = "naturalVillage")
    private String naturalVillage;//自然村
    @Column(name = "fname")
    private String fname;//用户户主姓名
    @Column(name = "pid")
    private String pid;//户主身份证号码
    /**
     * num is an Integer rather than an int, so a missing count reads as null and
     * copyNotNullProperty skips it.
     */
    @Column(name = "num")
    private Integer num;//核定总人口
    @Column(name = "otherMember")
    private String otherMember;//其他成员
    @Column(name = "personType")
    private String personType;//户主是否是五保户及低保户，残疾户等特殊群体
    /**
     * oldArea and outArea are nullable Doubles, so an unset area stays null rather than 0.0, and
     * copyNotNullProperty can tell it apart from a real value.
     */
    @Column(name = "oldArea")
    private Double oldArea;//撤并后续住的住房面积
    @Column(name = "outArea")
    private Double outArea;//采取新建与货币化安置等方式过渡的住房面积（㎡）
    @Column(name = "betterType")
    private String betterType;//是否需改善住房条件
    @Column(name = "tel")
    private String tel;//电话
    @Column(name = "fid")
    private String fid;//核查标识

    /**
     * Leaves every field null, fsid included.
     */
    public FarmHouseStatistics() {
        super();
    }

    /**
     * Sets 16 of the 17 fields, but fid has no parameter and stays null. A record built here has
     * no fid until setFid, copy or copyNotNullProperty gives it one.
     */
    public FarmHouseStatistics(String fsid, String sid, Integer fyear,
                               String districtcode, String town,
                               String administrativeVillage,
                               String naturalVillage, String fname, String pid,
                               Integer num, String otherMember,
                               String personType, Double oldArea, Double outArea,
                               String betterType, String tel) {
        super();
        this.fsid = fsid;
        this.sid = sid;
        this.fyear = fyear;
        this.districtcode = districtcode;
        this.town = town;
        this.administrativeVillage = administrativeVillage;
        this.naturalVillage = naturalVillage;
        this.fname = fname;
        this.pid = pid;
        this.num = num;
        this.otherMember = otherMember;
        this.personType = personType;
        this.oldArea = oldArea;
        this.outArea = outArea;
        this.betterType = betterType;
        this.tel = tel;
    }

    public String getFsid() {
        return fsid;
    }

    public void setFsid(String fsid) {
        this.fsid = fsid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public Integer getFyear() {
        return fyear;
    }

    public void setFyear(Integer fyear) {
        this.fyear = fyear;
    }

    public String getDistrictcode() {
        return districtcode;
    }

    public void setDistrictcode(String districtcode) {
        this.districtcode = districtcode;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getAdministrativeVillage() {
        return administrativeVillage;
    }

    public void setAdministrativeVillage(String administrativeVillage) {
        this.administrativeVillage = administrativeVillage;
    }

    public String getNaturalVillage() {
        return naturalVillage;
    }

    public void setNaturalVillage(String naturalVillage) {
        this.naturalVillage = naturalVillage;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getOtherMember() {
        return otherMember;
    }

    public void setOtherMember(String otherMember) {
        this.otherMember = otherMember;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public Double getOldArea() {
        return oldArea;
    }

    public void setOldArea(Double oldArea) {
        this.oldArea = oldArea;
    }

    public Double getOutArea() {
        return outArea;
    }

    public void setOutArea(Double outArea) {
        this.outArea = outArea;
    }

    public String getBetterType() {
        return betterType;
    }

    public void setBetterType(String betterType) {
        this.betterType = betterType;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * Overwrites all 17 fields of this object with other's values, nulls included, and returns
     * this. fsid goes through setFsid and the rest are assigned directly, with the same effect
     * because the setters only assign. A null other throws NullPointerException at the first
     * getter call.
     */
    public FarmHouseStatistics copy(FarmHouseStatistics other) {
        this.setFsid(other.getFsid());
        this.sid = other.getSid();
        this.fyear = other.getFyear();
        this.town = other.getTown();
        this.districtcode = other.getDistrictcode();
        this.naturalVillage = other.getNaturalVillage();
        this.administrativeVillage = other.getAdministrativeVillage();
        this.fname = other.getFname();
        this.pid = other.getPid();
        this.num = other.getNum();
        this.otherMember = other.getOtherMember();
        this.personType = other.getPersonType();
        this.oldArea = other.getOldArea();
        this.outArea = other.getOutArea();
        this.betterType = other.getBetterType();
        this.tel = other.getTel();
        this.fid = other.getFid();
        return this;
    }

    /**
     * Copies only the fields that are non-null in other, so it can fill or change a value but
     * never clear one. For example, if this has town "A" and fname null, and other has town null
     * and fname "B", then afterwards town is still "A" and fname is "B". An empty string counts as
     * a value and is copied.
     */
    public FarmHouseStatistics copyNotNullProperty(FarmHouseStatistics other) {
        if (other.getFsid() != null)
            this.setFsid(other.getFsid());
        if (other.getSid() != null)
            this.setSid(other.getSid());
        if (other.getFyear() != null)
            this.setFyear(other.getFyear());
        if (other.getTown() != null)
            this.setTown(other.getTown());
        if (other.getDistrictcode() != null)
            this.setDistrictcode(other.getDistrictcode());
        if (other.getNaturalVillage() != null)
            this.setNaturalVillage(other.getNaturalVillage());
        if (other.getAdministrativeVillage() != null)
            this.setAdministrativeVillage(other.getAdministrativeVillage());
        if (other.getFname() != null)
            this.setFname(other.getFname());
        if (other.getPid() != null)
            this.setPid(other.getPid());
        if (other.getNum() != null)
            this.setNum(other.getNum());
        if (other.getOtherMember() != null)
            this.setOtherMember(other.getOtherMember());
        if (other.getPersonType() != null)
            this.setPersonType(other.getPersonType());
        if (other.getOldArea() != null)
            this.setOldArea(other.getOldArea());
        if (other.getOutArea() != null)
            this.setOutArea(other.getOutArea());
        if (other.getBetterType() != null)
            this.setBetterType(other.getBetterType());
        if (other.getTel() != null)
            this.setTel(other.getTel());
        if (other.getFid() != null)
            this.setFid(other.getFid());

        return this;
    }

    /**
     * Nulls the 16 non-key fields and keeps fsid, so the object still names the same row. Followed
     * by copyNotNullProperty, it yields a record that holds only other's set fields, under this
     * key unless other carries a non-null fsid.
     */
    public FarmHouseStatistics clearProperties() {
        this.sid = null;
        this.fyear = null;
        this.districtcode = null;
        this.town = null;
        this.administrativeVillage = null;
        this.naturalVillage = null;
        this.fname = null;
        this.pid = null;
        this.num = null;
        this.otherMember = null;
        this.personType = null;
        this.oldArea = null;
        this.outArea = null;
        this.betterType = null;
        this.tel = null;
        this.fid = null;
        return this;
    }

}
