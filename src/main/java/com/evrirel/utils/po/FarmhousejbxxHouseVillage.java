/*
 * Read-side mapping for a joined view that combines farmhouse, head-of-household and village
 * columns, plus two unmapped fields for random selection output. Each column maps to a private
 * field with a plain getter and setter, and nothing here computes or checks values. Numeric
 * columns use wrapper types, so a NULL in the view arrives as null, not 0, and callers must check
 * before unboxing. houseName and rtype are not mapped, so a loaded row has them null until a
 * caller sets them.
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
import javax.persistence.Transient;

/**
 * Row of the FarmhousejbxxHouseVillage view: a farmhouse (FARMHOUSEJBXX) with its head of household
 * (HOUSEHOLDREGISTERJBXX, ishz = 'T') and its village (VILLAGEJBXX). Read only.
 */
@Entity
@Table(name = "FarmhousejbxxHouseVillage")
public class FarmhousejbxxHouseVillage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * fid is the key, so lookups by id on this view use the farmhouse id, not the numeric id
     * column below.
     */
    @Id
    @Column(name = "fid")
    @ValueGenerator(strategy = GeneratorType.UUID)
    private String fid;

    @Column(name = "vid")
    private String vid;   // 村

    /**
     * id is an ordinary numeric column, not the key, and can be null like the other Long fields.
     */
    @Column(name = "id")
    private Long id;

    @Column(name = "fname")
    private String fname;   // 户主姓名

    @Column(name = "pid")
    private String pid;   // 户主身份证

    @Column(name = "tel")
    private String tel;   // 电话

    /**
     * familyNum is an Integer, so unboxing a null count into an int throws NullPointerException.
     */
    @Column(name = "familyNum")
    private Integer familyNum;   // 家庭人口

    @Column(name = "persontype")
    private String persontype;   // 人员类型

    @Column(name = "bettertype")
    private String bettertype;   // 改善方式

    /**
     * bettertime and realityyear are Strings while planyear is a Long, so comparing a planned year
     * with a realised one needs a conversion first. For example, Long.valueOf(realityyear) throws
     * NumberFormatException on a non-numeric value.
     */
    @Column(name = "bettertime")
    private String bettertime;   // 改善时间

    @Column(name = "isbetter")
    private String isbetter;   // 是否改善

    @Column(name = "planyear")
    private Long planyear;   // 计划年度

    @Column(name = "realityyear")
    private String realityyear;   // 改善年度

    @Column(name = "dangerlevel")
    private String dangerlevel;   // 危险等级

    /**
     * The area fields are Double, so sums over many rows carry binary floating-point rounding; 0.1
     * + 0.2 gives 0.30000000000000004.
     */
    @Column(name = "housingarea")
    private Double housingarea;

    @Column(name = "housingaddress")
    private String housingaddress;

    @Column(name = "outarea")
    private Double outarea;

    @Column(name = "oldarea")
    private Double oldarea;

    @Column(name = "housingstructure")
    private String housingstructure;

    @Column(name = "layernum")
    private Long layernum;

    @Column(name = "infrastructure")
    private String infrastructure;

    /**
     * The fields ending in 2 are separate columns with the same types as housingarea, outarea,
     * oldarea, layernum and infrastructure. Each member of a pair is read and set on its own.
     */
    @Column(name = "housingarea2")
    private Double housingarea2;

    @Column(name = "outarea2")
    private Double outarea2;

    @Column(name = "oldarea2")
    private Double oldarea2;

    @Column(name = "layernum2")
    private Long layernum2;

    @Column(name = "infrastructure2")
    private String infrastructure2;

    /**
     * The field name is lower case, but the mapped column is spelled DistrictCode.
     */
    @Column(name = "DistrictCode")
    private String districtcode;   // 所属行政区域

    @Column(name = "town")
    private String town;   // 乡镇

    @Column(name = "administrativeVillage")
    private String administrativevillage;   // 行政村

    @Column(name = "naturalVillage")
    private String naturalvillage;   // 自然村

    /**
     * userName and unitCode carry the view's USER_NAME and UNIT_CODE values as stored; nothing in
     * this class fills them.
     */
    @Column(name = "USER_NAME")
    private String userName;

    @Column(name = "UNIT_CODE")
    private String unitCode;

    @Column(name = "createTime")
    private Date createtime;   // 创建时间

    @Column(name = "updateTime")
    private Date updatetime;   // 更新时间

    @Transient
    private String houseName;   // 新建小区名称, 只用于随机抽取的结果

    /**
     * This rtype has the same name and type as Randomselectiondeail.rtype but is not mapped, so
     * copying the value across is left to the caller.
     */
    @Transient
    private String rtype;   // 抽取类型, 只用于随机抽取的结果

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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public Integer getFamilyNum() {
        return familyNum;
    }

    public void setFamilyNum(Integer familyNum) {
        this.familyNum = familyNum;
    }

    public String getPersontype() {
        return persontype;
    }

    public void setPersontype(String persontype) {
        this.persontype = persontype;
    }

    public String getBettertype() {
        return bettertype;
    }

    public void setBettertype(String bettertype) {
        this.bettertype = bettertype;
    }

    public String getBettertime() {
        return bettertime;
    }

    public void setBettertime(String bettertime) {
        this.bettertime = bettertime;
    }

    public String getIsbetter() {
        return isbetter;
    }

    public void setIsbetter(String isbetter) {
        this.isbetter = isbetter;
    }

    public Long getPlanyear() {
        return planyear;
    }

    public void setPlanyear(Long planyear) {
        this.planyear = planyear;
    }

    public String getRealityyear() {
        return realityyear;
    }

    public void setRealityyear(String realityyear) {
        this.realityyear = realityyear;
    }

    public String getDangerlevel() {
        return dangerlevel;
    }

    public void setDangerlevel(String dangerlevel) {
        this.dangerlevel = dangerlevel;
    }

    public Double getHousingarea() {
        return housingarea;
    }

    public void setHousingarea(Double housingarea) {
        this.housingarea = housingarea;
    }

    public String getHousingaddress() {
        return housingaddress;
    }

    public void setHousingaddress(String housingaddress) {
        this.housingaddress = housingaddress;
    }

    public Double getOutarea() {
        return outarea;
    }

    public void setOutarea(Double outarea) {
        this.outarea = outarea;
    }

    public Double getOldarea() {
        return oldarea;
    }

    public void setOldarea(Double oldarea) {
        this.oldarea = oldarea;
    }

    public String getHousingstructure() {
        return housingstructure;
    }

    public void setHousingstructure(String housingstructure) {
        this.housingstructure = housingstructure;
    }

    public Long getLayernum() {
        return layernum;
    }

    public void setLayernum(Long layernum) {
        this.layernum = layernum;
    }

    public String getInfrastructure() {
        return infrastructure;
    }

    public void setInfrastructure(String infrastructure) {
        this.infrastructure = infrastructure;
    }

    public Double getHousingarea2() {
        return housingarea2;
    }

    public void setHousingarea2(Double housingarea2) {
        this.housingarea2 = housingarea2;
    }

    public Double getOutarea2() {
        return outarea2;
    }

    public void setOutarea2(Double outarea2) {
        this.outarea2 = outarea2;
    }

    public Double getOldarea2() {
        return oldarea2;
    }

    public void setOldarea2(Double oldarea2) {
        this.oldarea2 = oldarea2;
    }

    public Long getLayernum2() {
        return layernum2;
    }

    public void setLayernum2(Long layernum2) {
        this.layernum2 = layernum2;
    }

    public String getInfrastructure2() {
        return infrastructure2;
    }

    public void setInfrastructure2(String infrastructure2) {
        this.infrastructure2 = infrastructure2;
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

    public String getAdministrativevillage() {
        return administrativevillage;
    }

    public void setAdministrativevillage(String administrativevillage) {
        this.administrativevillage = administrativevillage;
    }

    public String getNaturalvillage() {
        return naturalvillage;
    }

    public void setNaturalvillage(String naturalvillage) {
        this.naturalvillage = naturalvillage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    /**
     * Returns null unless setHouseName was called on this same instance, since the value is never
     * loaded.
     */
    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    /**
     * Returns null unless setRtype was called on this instance; the view never supplies it.
     */
    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }
}
