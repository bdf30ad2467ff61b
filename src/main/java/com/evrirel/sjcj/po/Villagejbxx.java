/*
 * Holds one village record mapped to the VILLAGEJBXX table through JPA: location, household and
 * population counts, the collector and unit codes, timestamps and a long tail of free-text
 * columns, all as nullable boxed or String fields. Callers read and write the fields through
 * getters and setters, while three bulk methods act on all persistent fields together: copy
 * overwrites, copyNotNullProperty merges and clearProperties blanks everything except the key.
 * Three @Transient fields carry display strings that are never stored and that none of the bulk
 * methods touch. newFarmhousejbxx builds a Farmhousejbxx tied to this record by its vid.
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
import javax.persistence.Transient;

import org.hibernate.validator.constraints.Length;

@Entity
@Table(name = "VILLAGEJBXX"
)
public class Villagejbxx implements Serializable {

    /**
     * Kept at 1, so serialized instances stay readable across recompiles only as long as this
     * value is left alone when fields change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * String primary key that the project's ORM support is asked to fill using its UUID strategy.
     * copy and copyNotNullProperty can overwrite it, but clearProperties keeps it, so a cleared
     * object still points at the same row.
     */
    @Id
    @Column(name = "vid")
    @ValueGenerator(strategy = GeneratorType.UUID)
    private String vid;   // vid

    @Column(name = "status")
    @Length(min = 0, max = 2, message = "字段长度不能小于{min}大于{max}")
    private String status;   // 状态

    /**
     * Allows at most 12 characters, against 32 for town and the village names. The readable name
     * for this code travels separately in districtcodeStr.
     */
    @Column(name = "DistrictCode")
    @Length(min = 0, max = 12, message = "字段长度不能小于{min}大于{max}")
    private String districtcode;   // 所属行政区域

    @Column(name = "town")
    @Length(min = 0, max = 32, message = "字段长度不能小于{min}大于{max}")
    private String town;   // 乡镇

    @Column(name = "administrativeVillage")
    @Length(min = 0, max = 32, message = "字段长度不能小于{min}大于{max}")
    private String administrativevillage;   // 行政村

    @Column(name = "naturalVillage")
    @Length(min = 0, max = 32, message = "字段长度不能小于{min}大于{max}")
    private String naturalvillage;   // 自然村

    /**
     * Longitude and latitude are boxed Doubles with no range check, so null means "not recorded".
     * copyNotNullProperty relies on that null to leave an existing coordinate in place.
     */
    @Column(name = "longit")
    private Double longit;   // 经度

    @Column(name = "lat")
    private Double lat;   // 纬度

    /**
     * Counts are boxed Longs with no lower bound, so zero, negative and null values all reach the
     * database unchanged.
     */
    @Column(name = "household")
    private Long household;   // 户数

    @Column(name = "population")
    private Long population;   // 人口

    /**
     * The remark allows up to 3000 characters, the widest limit in the class. Each limit is
     * checked only when validation runs, not when the setter is called.
     */
    @Column(name = "VillageRemark")
    @Length(min = 0, max = 3000, message = "字段长度不能小于{min}大于{max}")
    private String villageremark;   // 村备注

    /**
     * The collector name allows 300 characters while the collector and unit codes below allow 32,
     * so a name is not a valid code value.
     */
    @Column(name = "USER_NAME")
    @Length(min = 0, max = 300, message = "字段长度不能小于{min}大于{max}")
    private String userName;   // 采集员名字

    @Column(name = "USER_CODE")
    @Length(min = 0, max = 32, message = "字段长度不能小于{min}大于{max}")
    private String userCode;   // 采集员代码

    @Column(name = "UNIT_CODE")
    @Length(min = 0, max = 32, message = "字段长度不能小于{min}大于{max}")
    private String unitCode;   // 所属单位代码

    /**
     * No code in this class stamps createtime or updatetime, so callers must set them. copy and
     * the getter share the same Date instance, so a change made to it through one object shows in
     * the other.
     */
    @Column(name = "createTime")
    private Date createtime;   // 创建时间

    @Column(name = "updateTime")
    private Date updatetime;   // 更新时间
    @Column(name = "villageType")
    private String villageType;   // 村庄类型
    @Column(name = "villageIndustry")
    private String villageIndustry;   // 乡村旅游业
    @Column(name = "TOPOGRAPHY")
    private String topography; //地形
    @Column(name = "SPECIALTYPE")
    private String specialType; //特色类型
    /**
     * Area and the two income figures are Strings, so sorting or summing them needs parsing first.
     * For example, "100" sorts before "9" as text.
     */
    @Column(name = "ACREAGE")
    private String acreage; //总面积
    @Column(name = "GROSSINCOME")
    private String grossincome;  //总收入
    @Column(name = "INCOME")
    private String income; //农民人均收入
    @Column(name = "HONOR")
    private String honor;  //获得的荣誉

    public String getTopography() {
        return topography;
    }

    public void setTopography(String topography) {
        this.topography = topography;
    }

    public String getSpecialType() {
        return specialType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public String getAcreage() {
        return acreage;
    }

    public void setAcreage(String acreage) {
        this.acreage = acreage;
    }

    public String getGrossincome() {
        return grossincome;
    }

    public void setGrossincome(String grossincome) {
        this.grossincome = grossincome;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    /**
     * The three transient fields are never loaded or saved, so they are null on a freshly read
     * entity until a caller fills them. copy, copyNotNullProperty and clearProperties leave them
     * unchanged.
     */
    @Transient
    private String districtcodeStr;   // 所属行政区域

    @Transient
    private String townStr;   // 乡镇

    @Transient
    private String administrativevillageStr;   // 行政村


    /**
     * JPA needs this no-argument constructor to build instances when it loads rows. It leaves
     * every field null.
     */
    public Villagejbxx() {
    }

    /**
     * Sets only the key and the unit code and leaves every other field null. Passed as the
     * argument to copyNotNullProperty, such an object changes only those two fields on the target.
     */
    public Villagejbxx(String vid, String unitCode) {
        this.vid = vid;
        this.unitCode = unitCode;
    }

    /**
     * Arguments are assigned by name, but the parameter order is not the field order: spdesc2
     * comes before spdesc1 and sbr before sbsj. Callers must follow this parameter list, because
     * swapping two String arguments compiles without error. The transient display fields are not
     * set here.
     */
    public Villagejbxx(String vid, String status, String districtcode, String town, String administrativevillage, String naturalvillage, Double longit, Double lat, Long household, Long population, String villageremark, String userName, String userCode, String unitCode, Date createtime, Date updatetime, String villageType, String villageIndustry, String topography, String specialType, String acreage, String grossincome, String income, String honor, String spname, String sptype, String spunit, String sppart, String sptime, String spmoney, String spdesc2, String spdesc1, String spresults, String spmeasure, String scoring, String sporder, String naming, String spdesc3, String spdesc4, String applyStatus, String ywms, String zjly, String zjtr, String ywrysl, String zdcyfzqk, String hzsjsqk, String fzyyqk, String sbsm, String sbyy, String sbr, String sbsj) {
        this.vid = vid;
        this.status = status;
        this.districtcode = districtcode;
        this.town = town;
        this.administrativevillage = administrativevillage;
        this.naturalvillage = naturalvillage;
        this.longit = longit;
        this.lat = lat;
        this.household = household;
        this.population = population;
        this.villageremark = villageremark;
        this.userName = userName;
        this.userCode = userCode;
        this.unitCode = unitCode;
        this.createtime = createtime;
        this.updatetime = updatetime;
        this.villageType = villageType;
        this.villageIndustry = villageIndustry;
        this.topography = topography;
        this.specialType = specialType;
        this.acreage = acreage;
        this.grossincome = grossincome;
        this.income = income;
        this.honor = honor;
        this.spname = spname;
        this.sptype = sptype;
        this.spunit = spunit;
        this.sppart = sppart;
        this.sptime = sptime;
        this.spmoney = spmoney;
        this.spdesc1 = spdesc1;
        this.spdesc2 = spdesc2;
        this.spresults = spresults;
        this.spmeasure = spmeasure;
        this.scoring = scoring;
        this.sporder = sporder;
        this.naming = naming;
        this.spdesc3 = spdesc3;
        this.spdesc4 = spdesc4;
        this.applyStatus = applyStatus;
        this.ywms = ywms;
        this.zjly = zjly;
        this.zjtr = zjtr;
        this.ywrysl = ywrysl;
        this.zdcyfzqk = zdcyfzqk;
        this.hzsjsqk = hzsjsqk;
        this.fzyyqk = fzyyqk;
        this.sbsm = sbsm;
        this.sbyy = sbyy;
        this.sbr = sbr;
        this.sbsj = sbsj;
    }

    /**
     * The plain accessors below only read or assign one field each, with no validation or
     * conversion; null is accepted and returned as is.
     */
    public String getVillageType() {
        return villageType;
    }

    public void setVillageType(String villageType) {
        this.villageType = villageType;
    }

    public String getVillageIndustry() {
        return villageIndustry;
    }

    public void setVillageIndustry(String villageIndustry) {
        this.villageIndustry = villageIndustry;
    }

    public String getVid(){
        return this.vid;
    }

    public void setVid(String vid){
        this.vid = vid;
    }

    public String getStatus(){
        return this.status;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public String getDistrictcode(){
        return this.districtcode;
    }

    public void setDistrictcode(String districtcode){
        this.districtcode = districtcode;
    }

    public String getTown(){
        return this.town;
    }

    public void setTown(String town){
        this.town = town;
    }

    public String getAdministrativevillage(){
        return this.administrativevillage;
    }

    public void setAdministrativevillage(String administrativevillage){
        this.administrativevillage = administrativevillage;
    }

    public String getNaturalvillage(){
        return this.naturalvillage;
    }

    public void setNaturalvillage(String naturalvillage){
        this.naturalvillage = naturalvillage;
    }

    public Double getLongit(){
        return this.longit;
    }

    public void setLongit(Double longit){
        this.longit = longit;
    }

    public Double getLat(){
        return this.lat;
    }

    public void setLat(Double lat){
        this.lat = lat;
    }

    public Long getHousehold(){
        return this.household;
    }

    public void setHousehold(Long household){
        this.household = household;
    }

    public Long getPopulation(){
        return this.population;
    }

    public void setPopulation(Long population){
        this.population = population;
    }

    public String getVillageremark(){
        return this.villageremark;
    }

    public void setVillageremark(String villageremark){
        this.villageremark = villageremark;
    }

    public String getUserName(){
        return this.userName;
    }

    public void setUserName(String userName){
        this.userName = userName;
    }

    public String getUserCode(){
        return this.userCode;
    }

    public void setUserCode(String userCode){
        this.userCode = userCode;
    }

    public String getUnitCode(){
        return this.unitCode;
    }

    public void setUnitCode(String unitCode){
        this.unitCode = unitCode;
    }

    public Date getCreatetime(){
        return this.createtime;
    }

    public void setCreatetime(Date createtime){
        this.createtime = createtime;
    }

    public Date getUpdatetime(){
        return this.updatetime;
    }

    public void setUpdatetime(Date updatetime){
        this.updatetime = updatetime;
    }

    /**
     * Returns whatever a caller last stored here, because this field is transient and no query
     * ever fills it.
     */
    public String getDistrictcodeStr(){
        return this.districtcodeStr;
    }

    public void setDistrictcodeStr(String districtcodeStr){
        this.districtcodeStr = districtcodeStr;
    }

    public String getTownStr(){
        return this.townStr;
    }

    public void setTownStr(String townStr){
        this.townStr = townStr;
    }

    public String getAdministrativevillageStr(){
        return this.administrativevillageStr;
    }

    public void setAdministrativevillageStr(String administrativevillageStr){
        this.administrativevillageStr = administrativevillageStr;
    }

    /**
     * Copies only this record's vid into the new Farmhousejbxx. If it is called before the key is
     * assigned, the child gets a null vid and is not linked to any village.
     */
    public Farmhousejbxx newFarmhousejbxx(){
        // A new child is built on every call, so two calls give two separate objects that share
        // one vid.
        Farmhousejbxx res = new Farmhousejbxx();
        res.setVid(this.getVid());
        return res;
    }

    /**
     * Overwrites every persistent field, the key included, with the other object's value, nulls
     * included. For example, if this.status is "1" and other.status is null, status becomes null.
     * It throws NullPointerException when other is null, and it returns this so calls can be
     * chained.
     */
    public Villagejbxx copy(Villagejbxx other) {

        // The key goes through setVid while the rest are assigned directly, but since setVid only
        // assigns, the effect is the same.
        this.setVid(other.getVid());
        this.status = other.getStatus();
        this.districtcode = other.getDistrictcode();
        this.town = other.getTown();
        this.administrativevillage = other.getAdministrativevillage();
        this.naturalvillage = other.getNaturalvillage();
        this.longit = other.getLongit();
        this.lat = other.getLat();
        this.household = other.getHousehold();
        this.population = other.getPopulation();
        this.villageremark = other.getVillageremark();
        this.userName = other.getUserName();
        this.userCode = other.getUserCode();
        this.unitCode = other.getUnitCode();
        // The Date references are shared, not cloned, so both objects then point at the same Date
        // instances.
        this.createtime = other.getCreatetime();
        this.updatetime = other.getUpdatetime();
        this.villageType = other.getVillageType();
        this.villageIndustry = other.getVillageIndustry();
        this.topography = other.getTopography();
        this.specialType = other.getSpecialType();
        this.acreage = other.getAcreage();
        this.grossincome = other.getGrossincome();
        this.income = other.getIncome();
        this.honor = other.getHonor();
        // Unlike the fields above, the sp-prefixed, apply and report fields are declared lower in
        // the class. They are still copied here, so a field added to the class must also be added
        // to copy, copyNotNullProperty and clearProperties.
        this.spname = other.getSpname();
        this.sptype = other.getSptype();
        this.spunit = other.getSpunit();
        this.sppart = other.getSppart();
        this.sptime = other.getSptime();
        this.spmoney = other.getSpmoney();
        this.spdesc2 = other.getSpdesc2();
        this.spdesc1 = other.getSpdesc1();
        this.spresults = other.getSpresults();
        this.spmeasure = other.getSpmeasure();
        this.scoring = other.getScoring();
        this.sporder = other.getSporder();
        this.naming = other.getNaming();
        this.spdesc3 = other.getSpdesc3();
        this.spdesc4 = other.getSpdesc4();
        this.applyStatus = other.getApplyStatus();

        this.ywms = other.getYwms();
        this.zjly = other.getZjly();
        this.zjtr = other.getZjtr();
        this.ywrysl = other.getYwrysl();
        this.zdcyfzqk = other.getZdcyfzqk();
        this.hzsjsqk = other.getHzsjsqk();
        this.fzyyqk = other.getFzyyqk();
        this.sbsm = other.getSbsm();
        this.sbyy = other.getSbyy();
        this.sbr = other.getSbr();
        this.sbsj=other.getSbsj();

        // Returns the receiver, not a new object, so the caller's reference already holds the
        // copied values.
        return this;
    }

    /**
     * 复制对象属性
     *
     */
    public Villagejbxx copyNotNullProperty(Villagejbxx other) {

         // Copies a field only when the other object's value is non-null, so null means "leave as
         // is". For example, with this.town "A", other.town null and other.status "2", town stays
         // "A" and status becomes "2". A blank string is not null, so it does overwrite. The key
         // is merged too, so a non-null other vid changes which row this object represents.
         if(other.getVid() != null) {
 	         this.setVid(other.getVid());
          }

         if(other.getStatus() != null) {
 	         this.status = other.getStatus();
          }

         if(other.getDistrictcode() != null) {
 	         this.districtcode = other.getDistrictcode();
          }

         if(other.getTown() != null) {
 	         this.town = other.getTown();
          }

         if(other.getAdministrativevillage() != null) {
 	         this.administrativevillage = other.getAdministrativevillage();
          }

         if(other.getNaturalvillage() != null) {
 	         this.naturalvillage = other.getNaturalvillage();
          }

         // Boxed numbers follow the same rule: a non-null zero from other overwrites an existing
         // value, and only null is skipped.
         if(other.getLongit() != null) {
 	         this.longit = other.getLongit();
          }

         if(other.getLat() != null) {
 	         this.lat = other.getLat();
          }

         if(other.getHousehold() != null) {
 	         this.household = other.getHousehold();
          }

         if(other.getPopulation() != null) {
 	         this.population = other.getPopulation();
          }

         if(other.getVillageremark() != null) {
 	         this.villageremark = other.getVillageremark();
          }

         if(other.getUserName() != null) {
 	         this.userName = other.getUserName();
          }

         if(other.getUserCode() != null) {
 	         this.userCode = other.getUserCode();
          }

         if(other.getUnitCode() != null) {
 	         this.unitCode = other.getUnitCode();
          }

         // Timestamps are merged by reference like the other values, so the merged object shares
         // the other object's Date instance.
         if(other.getCreatetime() != null) {
 	         this.createtime = other.getCreatetime();
          }

         if(other.getUpdatetime() != null) {
 	         this.updatetime = other.getUpdatetime();
          }

         if(other.getVillageType() != null){
             this.villageType = other.getVillageType();
         }

         if(other.getVillageIndustry() != null){
             this.villageIndustry = other.getVillageIndustry();
         }
             // These checks do not depend on each other, so their order has no effect on the
             // result.
             if(other.getTopography() != null) {
                 this.topography = other.getTopography();
             }

             if(other.getSpecialType() != null) {
                 this.specialType = other.getSpecialType();
             }

             if(other.getAcreage() != null) {
                 this.acreage = other.getAcreage();
             }
             if(other.getGrossincome() != null) {
                 this.grossincome = other.getGrossincome();
             }
             if(other.getIncome() != null) {
                 this.income = other.getIncome();
             }
             if(other.getHonor() != null) {
                 this.honor = other.getHonor();
             }
             if(other.getSpname() != null) {
                 this.spname = other.getSpname();
             }
             if(other.getSptype() != null) {
                 this.sptype = other.getSptype();
             }
             if(other.getSpunit() != null) {
                 this.spunit = other.getSpunit();
             }
             if(other.getSppart() != null) {
                 this.sppart = other.getSppart();
             }
             if(other.getSptime() != null) {
                 this.sptime = other.getSptime();
             }
             if(other.getSpmoney() != null) {
                 this.spmoney = other.getSpmoney();
             }
             if(other.getSpdesc2() != null) {
                 this.spdesc2 = other.getSpdesc2();
             }
             if(other.getSpdesc1() != null) {
                 this.spdesc1 = other.getSpdesc1();
             }
             if(other.getSpresults() != null) {
                 this.spresults = other.getSpresults();
             }
             if(other.getSpmeasure() != null) {
                 this.spmeasure = other.getSpmeasure();
             }
             if(other.getScoring() != null) {
                 this.scoring = other.getScoring();
             }
             if(other.getSporder() != null) {
                 this.sporder = other.getSporder();
             }
             if(other.getNaming() != null) {
                 this.naming = other.getNaming();
             }
             if(other.getSpdesc3() != null) {
                 this.spdesc3 = other.getSpdesc3();
             }
             if(other.getSpdesc4() != null) {
                 this.spdesc4 = other.getSpdesc4();
             }
             // applyStatus is merged only when non-null, so this method cannot reset a status back
             // to null; clearProperties or setApplyStatus(null) can.
             if(other.getApplyStatus() != null) {
                 this.applyStatus = other.getApplyStatus();
             }

         if(other.getYwms() != null) {
             this.ywms = other.getYwms();
         }

         if(other.getZjly() != null) {
             this.zjly = other.getZjly();
         }

         if(other.getZjtr() != null) {
             this.zjtr = other.getZjtr();
         }

         if(other.getYwrysl() != null) {
             this.ywrysl = other.getYwrysl();
         }

         if(other.getZdcyfzqk() != null) {
             this.zdcyfzqk = other.getZdcyfzqk();
         }

         if(other.getHzsjsqk() != null) {
             this.hzsjsqk = other.getHzsjsqk();
         }

         if(other.getFzyyqk() != null) {
             this.fzyyqk = other.getFzyyqk();
         }

         if(other.getSbsm() != null) {
             this.sbsm = other.getSbsm();
         }

         if(other.getSbyy() != null) {
             this.sbyy = other.getSbyy();
         }
         // sbsj is checked before sbr here, unlike in copy, but since each field is handled on its
         // own the result is the same.
         if(other.getSbsj() != null) {
             this.sbsj = other.getSbsj();
         }

         if(other.getSbr() != null) {
             this.sbr = other.getSbr();
         }

        // Returns the receiver for chaining, so an update can be merged and then used in the same
        // expression.
        return this;
    }

    /**
     * Sets every persistent field except vid to null and returns this. Afterwards a merge through
     * copyNotNullProperty refills only the fields its argument supplies. For example, clearing a
     * record and then merging an object built with the two-argument constructor leaves only vid
     * and unitCode non-null. Transient display fields are kept.
     */
    public Villagejbxx clearProperties(){
        // vid is left out on purpose so the object still names its row once the rest is blank.
        this.status=null;
        this.districtcode=null;
        this.town=null;
        this.administrativevillage=null;
        this.naturalvillage=null;
        this.longit=null;
        this.lat=null;
        this.household=null;
        this.population=null;
        this.villageremark=null;
        this.userName=null;
        this.userCode=null;
        this.unitCode=null;
        this.createtime=null;
        this.updatetime=null;
        this.villageType = null;
        this.villageIndustry  = null;

        // The fields cleared from here on do not appear among the first block of fields, so they
        // are easy to miss when this list is updated.
        this.topography = null;
        this.specialType = null;
        this.acreage=null;
        this.grossincome=null;
        this.income=null;
        this.honor=null;

        this.spname =null;
        this.sptype =null;
        this.spunit =null;
        this.sppart =null;
        this.sptime =null;
        this.spmoney=null;
        this.spdesc2=null;
        this.spdesc1=null;
        this.spresults=null;
        this.spmeasure=null;

        this.scoring=null;
        this.sporder=null;
        this.naming=null;
        this.spdesc3=null;
        this.spdesc4=null;
        this.applyStatus=null;

        this.ywms=null;
        this.zjly=null;
        this.zjtr=null;
        this.ywrysl=null;
        this.zdcyfzqk=null;
        this.hzsjsqk=null;
        this.fzyyqk=null;
        this.sbsm=null;
        this.sbyy=null;
        this.sbr=null;
        this.sbsj=null;


        return this;
    }

    /**
     * These sp-prefixed columns come after the methods but are persisted like the rest, because
     * field access maps every non-transient field wherever it is declared.
     */
    @Column(name = "SPNAME")
    private String spname;

    @Column(name = "SPTYPE")
    private String sptype;

    @Column(name = "SPUNIT")
    private String spunit;

    @Column(name = "SPPART")
    private String sppart;

    @Column(name = "SPTIME")
    private String sptime;

    @Column(name = "SPMONEY")
    private String spmoney;


    /**
     * spdesc2 is declared before spdesc1, matching the constructor's parameter order rather than
     * the numbering.
     */
    @Column(name = "SPDESC2")
    private String spdesc2;

    @Column(name = "SPDESC1")
    private String spdesc1;

    @Column(name = "SPRESULTS")
    private String spresults;


    @Column(name = "SPMEASURE")
    private String spmeasure;



    /**
     * applyStatus is a free-form String with no length limit or allowed set enforced in this
     * class.
     */
    @Column(name = "APPLYSTATUS")
    private String applyStatus;



    @Column(name = "SCORING")
    private String scoring;


    @Column(name = "SPORDER")
    private String sporder;


    @Column(name = "NAMING")
    private String naming;


    @Column(name = "SPDESC3")
    private String spdesc3;


    @Column(name = "SPDESC4")
    private String spdesc4;


    public String getSpname() {
        return spname;
    }

    public void setSpname(String spname) {
        this.spname = spname;
    }

    public String getSptype() {
        return sptype;
    }

    public void setSptype(String sptype) {
        this.sptype = sptype;
    }

    public String getSpunit() {
        return spunit;
    }

    public void setSpunit(String spunit) {
        this.spunit = spunit;
    }

    public String getSppart() {
        return sppart;
    }

    public void setSppart(String sppart) {
        this.sppart = sppart;
    }

    public String getSptime() {
        return sptime;
    }

    public void setSptime(String sptime) {
        this.sptime = sptime;
    }

    public String getSpmoney() {
        return spmoney;
    }

    public void setSpmoney(String spmoney) {
        this.spmoney = spmoney;
    }

    public String getSpdesc2() {
        return spdesc2;
    }

    public void setSpdesc2(String spdesc2) {
        this.spdesc2 = spdesc2;
    }

    public String getSpdesc1() {
        return spdesc1;
    }

    public void setSpdesc1(String spdesc1) {
        this.spdesc1 = spdesc1;
    }

    public String getSpresults() {
        return spresults;
    }

    public void setSpresults(String spresults) {
        this.spresults = spresults;
    }

    public String getSpmeasure() {
        return spmeasure;
    }

    public void setSpmeasure(String spmeasure) {
        this.spmeasure = spmeasure;
    }


    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }





    public String getScoring() {
        return scoring;
    }

    public void setScoring(String scoring) {
        this.scoring = scoring;
    }

    public String getSporder() {
        return sporder;
    }

    public void setSporder(String sporder) {
        this.sporder = sporder;
    }

    public String getNaming() {
        return naming;
    }

    public void setNaming(String naming) {
        this.naming = naming;
    }

    public String getSpdesc3() {
        return spdesc3;
    }

    public void setSpdesc3(String spdesc3) {
        this.spdesc3 = spdesc3;
    }

    public String getSpdesc4() {
        return spdesc4;
    }

    public void setSpdesc4(String spdesc4) {
        this.spdesc4 = spdesc4;
    }


    @Column(name = "YWMS")
    private String ywms;
    @Column(name = "ZJLY")
    private String zjly;
    @Column(name =  "ZJTR")
    private  String zjtr;
    @Column(name =  "YWRYSL")
    private  String ywrysl;
    @Column(name =  "ZDCYFZQK")
    private  String zdcyfzqk;
    @Column(name =  "HZSJSQK")
    private  String hzsjsqk;
    @Column(name =  "FZYYQK")
    private  String fzyyqk;
    @Column(name =  "SBSM")
    private  String sbsm;
    @Column(name =  "SBYY")
    private  String sbyy;
    @Column(name =  "SBR")
    private  String sbr;
    @Column(name =  "SBSJ")
    private  String sbsj;


    public String getYwms() {
        return ywms;
    }

    public void setYwms(String ywms) {
        this.ywms = ywms;
    }

    public String getZjly() {
        return zjly;
    }

    public void setZjly(String zjly) {
        this.zjly = zjly;
    }

    public String getZjtr() {
        return zjtr;
    }

    public void setZjtr(String zjtr) {
        this.zjtr = zjtr;
    }

    public String getYwrysl() {
        return ywrysl;
    }

    public void setYwrysl(String ywrysl) {
        this.ywrysl = ywrysl;
    }

    public String getZdcyfzqk() {
        return zdcyfzqk;
    }

    public void setZdcyfzqk(String zdcyfzqk) {
        this.zdcyfzqk = zdcyfzqk;
    }

    public String getHzsjsqk() {
        return hzsjsqk;
    }

    public void setHzsjsqk(String hzsjsqk) {
        this.hzsjsqk = hzsjsqk;
    }

    public String getFzyyqk() {
        return fzyyqk;
    }

    public void setFzyyqk(String fzyyqk) {
        this.fzyyqk = fzyyqk;
    }

    public String getSbsm() {
        return sbsm;
    }

    public void setSbsm(String sbsm) {
        this.sbsm = sbsm;
    }

    public String getSbyy() {
        return sbyy;
    }

    public void setSbyy(String sbyy) {
        this.sbyy = sbyy;
    }

    public String getSbr() {
        return sbr;
    }

    public void setSbr(String sbr) {
        this.sbr = sbr;
    }

    /**
     * Returns the stored text unchanged; any date format it follows comes from the caller that set
     * it.
     */
    public String getSbsj() {
        return sbsj;
    }

    public void setSbsj(String sbsj) {
        this.sbsj = sbsj;
    }
}
