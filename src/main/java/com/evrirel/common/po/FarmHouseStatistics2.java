/*
 * One row of the FARMHOUSESTATISTICS2 survey table, shaped like FarmHouseStatistics but with
 * renamed area columns and extra housing area and address fields. copy overwrites all 19 fields
 * from another record, copyNotNullProperty overwrites only those set in the other record, and
 * clearProperties nulls all but the fsid key. Each of them changes this object in place and
 * returns it. FarmHouseStatistics2Dao supplies its filter names.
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
@Table(name = "FARMHOUSESTATISTICS2")
public class FarmHouseStatistics2 implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * UUID-generated primary key, and the only field that clearProperties leaves set.
     */
    @Id
    @Column(name = "fsid")
    @ValueGenerator(strategy = GeneratorType.UUID)
    private String fsid;//农房调查表主键
    @Column(name = "sid")
    private String sid;//农房填报信息主键
    @Column(name = "fyear")
    private Integer fyear;//调查年度
    /**
     * The column is DistrictCode and the field is districtcode, and the DAO filter key follows the
     * field spelling.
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
     * num is an Integer, so an unset count is null and copyNotNullProperty skips it.
     */
    @Column(name = "num")
    private Integer num;//核定总人口
    @Column(name = "otherMember")
    private String otherMember;//其他成员
    @Column(name = "personType")
    private String personType;//户主是否是五保户及低保户，残疾户等特殊群体
    /**
     * oldArea2 and outArea2 carry the 2 in both the column and the field name, unlike oldArea and
     * outArea in FarmHouseStatistics.
     */
    @Column(name = "oldArea2")
    private Double oldArea2;//住房总面积(㎡)
    @Column(name = "outArea2")
    private Double outArea2;//采取拆旧建新、货币化安置等方式过渡的住房面积（㎡）
    @Column(name = "betterType")
    private String betterType;//是否需改善住房条件
    /**
     * The field housingArea maps to the column housingArea2. Its accessors are getHousingArea and
     * setHousingArea, while FarmHouseStatistics2Dao filters on the key housingArea2.
     */
    @Column(name = "housingArea2")
    private Double housingArea;
    @Column(name = "housingAddress")
    private String housingAddress;//房屋位置
    @Column(name = "tel")
    private String tel;//电话
    /**
     * Within this class, only setFid, copy, copyNotNullProperty and clearProperties change it,
     * because no constructor takes it.
     */
    @Column(name = "fid")
    private String fid;//核查标识

    /**
     * Leaves all 19 fields null, fsid included.
     */
    public FarmHouseStatistics2() {
        super();
    }

    /**
     * Sets 18 of the 19 fields in declaration order, but fid has no parameter and stays null. A
     * record built here needs setFid, copy or copyNotNullProperty to give it one.
     */
    public FarmHouseStatistics2(String fsid, String sid, Integer fyear,
                                String districtcode, String town,
                                String administrativeVillage,
                                String naturalVillage, String fname, String pid,
                                Integer num, String otherMember,
                                String personType, Double oldArea2, Double outArea2,
                                String betterType, Double housingArea, String housingAddress,
                                String tel) {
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
        this.oldArea2 = oldArea2;
        this.outArea2 = outArea2;
        this.betterType = betterType;
        this.housingArea = housingArea;
        this.housingAddress = housingAddress;
        this.tel = tel;
    }

    /**
     * Static accessor for the serialization id, which is the constant 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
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

    public Double getOldArea2() {
        return oldArea2;
    }

    public void setOldArea2(Double oldArea2) {
        this.oldArea2 = oldArea2;
    }

    public Double getOutArea2() {
        return outArea2;
    }

    public void setOutArea2(Double outArea2) {
        this.outArea2 = outArea2;
    }

    public String getBetterType() {
        return betterType;
    }

    public void setBetterType(String betterType) {
        this.betterType = betterType;
    }

    public Double getHousingArea() {
        return housingArea;
    }

    public void setHousingArea(Double housingArea) {
        this.housingArea = housingArea;
    }

    public String getHousingAddress() {
        return housingAddress;
    }

    public void setHousingAddress(String housingAddress) {
        this.housingAddress = housingAddress;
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
     * Overwrites all 19 fields from other, nulls included, and returns this. fsid is assigned
     * through setFsid and the rest directly, with the same result since the setters do nothing but
     * assign. A null other throws NullPointerException at the first getter call.
     */
    public FarmHouseStatistics2 copy(FarmHouseStatistics2 other) {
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
        this.oldArea2 = other.getOldArea2();
        this.outArea2 = other.getOutArea2();
        this.betterType = other.getBetterType();
        this.housingArea = other.getHousingArea();
        this.housingAddress = other.getHousingAddress();
        this.tel = other.getTel();
        this.fid = other.getFid();
        return this;
    }

    /**
     * Copies only the fields that are non-null in other, so it can add or change values but cannot
     * clear one. For example, if this has housingArea 80.0 and tel null, and other has housingArea
     * null and tel "123", then afterwards housingArea is still 80.0 and tel is "123". A Double 0.0
     * or an empty string is non-null and is copied.
     */
    public FarmHouseStatistics2 copyNotNullProperty(FarmHouseStatistics2 other) {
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
        if (other.getOldArea2() != null)
            this.setOldArea2(other.getOldArea2());
        if (other.getOutArea2() != null)
            this.setOutArea2(other.getOutArea2());
        if (other.getBetterType() != null)
            this.setBetterType(other.getBetterType());
        if (other.getHousingArea() != null)
            this.setHousingArea(other.getHousingArea());
        if (other.getHousingAddress() != null)
            this.setHousingAddress(other.getHousingAddress());
        if (other.getTel() != null)
            this.setTel(other.getTel());
        // fid is assigned directly rather than through setFid, and since both only set the field,
        // the outcome matches the other branches.
        if (other.getFid() != null)
            this.fid = other.getFid();

        return this;
    }

    /**
     * Nulls the 18 non-key fields and keeps fsid, so the object still refers to its row. A later
     * copyNotNullProperty then leaves only other's set values, under a new key if other's fsid is
     * non-null.
     */
    public FarmHouseStatistics2 clearProperties() {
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
        this.oldArea2 = null;
        this.outArea2 = null;
        this.betterType = null;
        this.housingArea = null;
        this.housingAddress = null;
        this.tel = null;
        this.fid = null;
        return this;
    }
}
