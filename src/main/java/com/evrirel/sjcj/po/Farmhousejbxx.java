/*
 * Maps one FARMHOUSEJBXX row to a serializable JPA entity. It adds fields marked @Transient, which
 * are kept out of the table and hold display data gathered from other records. Three methods move
 * data into an instance, and each returns it for chaining. copy overwrites every column field from
 * another instance, nulls included, while copyNotNullProperty takes only other's non-null values,
 * so a partly filled instance can be laid over a full one without erasing anything.
 * copyNewhousingjbxx touches only the two new-housing display fields; none of the three reads or
 * writes the database or touches the household list.
 */
package com.evrirel.sjcj.po;

import com.dranolor.support.database.orm.GeneratorType;
import com.dranolor.support.database.orm.ValueGenerator;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 农房基本信息 (FARMHOUSEJBXX): one farmhouse of a village, before its improvement and, in the
 * fields ending in 2, after it. The transient fields are filled for display only and never saved.
 */
@Entity
@Table(name = "FARMHOUSEJBXX")
public class Farmhousejbxx implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This fid is the farmhouse's key; the fid columns of Householdregisterjbxx and HOUSETO hold
     * it to point back at this row, though no JPA relation ties them.
     */
    @Id
    @Column(name = "fid")
    @ValueGenerator(strategy = GeneratorType.UUID)
    private String fid;

    /**
     * vid is a plain string column, not a JPA relation, so nothing in this class checks that the
     * village exists or loads it.
     */
    @Column(name = "vid")
    private String vid;   // 所属村

    @Column(name = "status")
    private String status;   // 状态

    @Column(name = "persontype")
    private String persontype;   // 四类人群

    @Column(name = "tel")
    private String tel;   // 联系电话

    @Column(name = "dangerlevel")
    private String dangerlevel;   // 危房等级

    @Column(name = "employment")
    private String employment;   // 改善前-农户就业情况

    @Column(name = "landcontract")
    private Double landcontract;   // 改善前-承包地面积

    @Column(name = "housingarea")
    private Double housingarea;   // 改善前-住房面积

    @Column(name = "housingstructure")
    private String housingstructure;   // 改善前-房屋结构

    /**
     * Floor counts are Long and areas Double, both boxed, so null means not recorded; code that
     * unboxes them must check for null first or get a NullPointerException.
     */
    @Column(name = "layernum")
    private Long layernum;   // 改善前-层数

    @Column(name = "infrastructure")
    private String infrastructure;   // 改善前-周边基础设施

    /**
     * No range check is made, so a latitude outside -90 to 90, or a swapped longit and lat pair,
     * is stored as given.
     */
    @Column(name = "longit")
    private Double longit;   // 改善前-经度

    @Column(name = "lat")
    private Double lat;   // 改善前-纬度

    @Column(name = "oldarea")
    private Double oldarea;   // 协议拆除旧房面积

    @Column(name = "outarea")
    private Double outarea;   // 协议退出宅基地面积

    /**
     * The status is compared as text; since S and T both count as improved, a test for improvement
     * must accept either code, and a lower-case value equals neither.
     */
    @Column(name = "isbetter")
    private String isbetter;   // 改善状态：F 未改善，P 已计划，S、T 已改善

    @Column(name = "bettertype")
    private String bettertype;   // 改善类型

    @Column(name = "bettertime")
    private Date bettertime;   // 改善时间

    /**
     * Plan and actual years are Long here, while Facilityview keeps its year as a String, so
     * comparing the two needs a conversion such as Long.parseLong.
     */
    @Column(name = "planyear")
    private Long planyear;   // 计划改善年度

    @Column(name = "realityyear")
    private Long realityyear;   // 实施改善年度

    @Column(name = "housingaddress")
    private String housingaddress;   // 现居住地详址

    /**
     * The fields ending in 2 are not tied to isbetter by any check here, so a row marked F may
     * still carry after-improvement values.
     */
    @Column(name = "housingarea2")
    private Double housingarea2;   // 改善后-住房面积

    @Column(name = "housingstructure2")
    private String housingstructure2;   // 改善后-房屋结构

    @Column(name = "layernum2")
    private Long layernum2;   // 改善后-层数

    @Column(name = "infrastructure2")
    private String infrastructure2;   // 改善后-周边基础设施

    @Column(name = "longit2")
    private Double longit2;   // 改善后-经度

    @Column(name = "lat2")
    private Double lat2;   // 改善后-纬度

    @Column(name = "oldarea2")
    private Double oldarea2;   // 已拆除旧房面积

    @Column(name = "outarea2")
    private Double outarea2;   // 已退出宅基地面积

    /**
     * Money is a Double, so sums carry binary rounding: adding 0.1 and 0.2 gives
     * 0.30000000000000004, which matters when totals are compared for equality.
     */
    @Column(name = "cost")
    private Double cost;   // 改善费用

    @Column(name = "income2")
    private Double income2;   // 改善后收入

    @Column(name = "auditStatus")
    private String auditStatus;   // 审核状态

    @Column(name = "USER_NAME")
    private String userName;   // 录入用户

    @Column(name = "USER_CODE")
    private String userCode;   // 录入用户代码

    @Column(name = "UNIT_CODE")
    private String unitCode;   // 录入用户所属单位

    @Column(name = "createTime")
    private Date createtime;   // 创建时间

    @Column(name = "updateTime")
    private Date updatetime;   // 更新时间

    @Transient
    private String pid;   // 户主身份证号，取自户籍

    @Transient
    private String fname;   // 户主姓名，取自户籍

    @Transient
    private String administrativeVillage;   // 行政村，取自所属村

    @Transient
    private String dz;   // 地址：县-乡镇-行政村自然村

    /**
     * newHid and houseName are set together by copyNewhousingjbxx from a single Newhousingjbxx.
     */
    @Transient
    private String newHid;   // 安置的新建小区 hid（HOUSETO）

    @Transient
    private String houseName;   // 安置的新建小区名称

    /**
     * Because this list is serialized with the object, the List implementation and every element
     * must be serializable; Householdregisterjbxx implements Serializable.
     */
    @Transient
    private List<Householdregisterjbxx> householdregisterjbxxList;   // 户内全部人员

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPersontype() {
        return persontype;
    }

    public void setPersontype(String persontype) {
        this.persontype = persontype;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDangerlevel() {
        return dangerlevel;
    }

    public void setDangerlevel(String dangerlevel) {
        this.dangerlevel = dangerlevel;
    }

    public String getEmployment() {
        return employment;
    }

    public void setEmployment(String employment) {
        this.employment = employment;
    }

    public Double getLandcontract() {
        return landcontract;
    }

    public void setLandcontract(Double landcontract) {
        this.landcontract = landcontract;
    }

    public Double getHousingarea() {
        return housingarea;
    }

    public void setHousingarea(Double housingarea) {
        this.housingarea = housingarea;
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

    public Double getOldarea() {
        return oldarea;
    }

    public void setOldarea(Double oldarea) {
        this.oldarea = oldarea;
    }

    public Double getOutarea() {
        return outarea;
    }

    public void setOutarea(Double outarea) {
        this.outarea = outarea;
    }

    public String getIsbetter() {
        return isbetter;
    }

    public void setIsbetter(String isbetter) {
        this.isbetter = isbetter;
    }

    public String getBettertype() {
        return bettertype;
    }

    public void setBettertype(String bettertype) {
        this.bettertype = bettertype;
    }

    public Date getBettertime() {
        return bettertime;
    }

    public void setBettertime(Date bettertime) {
        this.bettertime = bettertime;
    }

    public Long getPlanyear() {
        return planyear;
    }

    public void setPlanyear(Long planyear) {
        this.planyear = planyear;
    }

    public Long getRealityyear() {
        return realityyear;
    }

    public void setRealityyear(Long realityyear) {
        this.realityyear = realityyear;
    }

    public String getHousingaddress() {
        return housingaddress;
    }

    public void setHousingaddress(String housingaddress) {
        this.housingaddress = housingaddress;
    }

    public Double getHousingarea2() {
        return housingarea2;
    }

    public void setHousingarea2(Double housingarea2) {
        this.housingarea2 = housingarea2;
    }

    public String getHousingstructure2() {
        return housingstructure2;
    }

    public void setHousingstructure2(String housingstructure2) {
        this.housingstructure2 = housingstructure2;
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

    public Double getLongit2() {
        return longit2;
    }

    public void setLongit2(Double longit2) {
        this.longit2 = longit2;
    }

    public Double getLat2() {
        return lat2;
    }

    public void setLat2(Double lat2) {
        this.lat2 = lat2;
    }

    public Double getOldarea2() {
        return oldarea2;
    }

    public void setOldarea2(Double oldarea2) {
        this.oldarea2 = oldarea2;
    }

    public Double getOutarea2() {
        return outarea2;
    }

    public void setOutarea2(Double outarea2) {
        this.outarea2 = outarea2;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public Double getIncome2() {
        return income2;
    }

    public void setIncome2(Double income2) {
        this.income2 = income2;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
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

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getAdministrativeVillage() {
        return administrativeVillage;
    }

    public void setAdministrativeVillage(String administrativeVillage) {
        this.administrativeVillage = administrativeVillage;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getNewHid() {
        return newHid;
    }

    public void setNewHid(String newHid) {
        this.newHid = newHid;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public List<Householdregisterjbxx> getHouseholdregisterjbxxList() {
        return householdregisterjbxxList;
    }

    public void setHouseholdregisterjbxxList(List<Householdregisterjbxx> householdregisterjbxxList) {
        this.householdregisterjbxxList = householdregisterjbxxList;
    }

    /**
     * Overwrites every column field, the key included, with other's values, nulls too. The
     * transient display fields are left alone. Returns this.
     */
    public Farmhousejbxx copy(Farmhousejbxx other) {
        // A null other fails here with a NullPointerException before any field changes. The key is
        // copied too, so afterwards this carries other's identity, and Date values are shared
        // references rather than clones, so changing one through setTime changes both.
        this.fid = other.getFid();
        this.vid = other.getVid();
        this.status = other.getStatus();
        this.persontype = other.getPersontype();
        this.tel = other.getTel();
        this.dangerlevel = other.getDangerlevel();
        this.employment = other.getEmployment();
        this.landcontract = other.getLandcontract();
        this.housingarea = other.getHousingarea();
        this.housingstructure = other.getHousingstructure();
        this.layernum = other.getLayernum();
        this.infrastructure = other.getInfrastructure();
        this.longit = other.getLongit();
        this.lat = other.getLat();
        this.oldarea = other.getOldarea();
        this.outarea = other.getOutarea();
        this.isbetter = other.getIsbetter();
        this.bettertype = other.getBettertype();
        this.bettertime = other.getBettertime();
        this.planyear = other.getPlanyear();
        this.realityyear = other.getRealityyear();
        this.housingaddress = other.getHousingaddress();
        this.housingarea2 = other.getHousingarea2();
        this.housingstructure2 = other.getHousingstructure2();
        this.layernum2 = other.getLayernum2();
        this.infrastructure2 = other.getInfrastructure2();
        this.longit2 = other.getLongit2();
        this.lat2 = other.getLat2();
        this.oldarea2 = other.getOldarea2();
        this.outarea2 = other.getOutarea2();
        this.cost = other.getCost();
        this.income2 = other.getIncome2();
        this.auditStatus = other.getAuditStatus();
        this.userName = other.getUserName();
        this.userCode = other.getUserCode();
        this.unitCode = other.getUnitCode();
        // Audit fields are copied like the rest, so a null createtime in other also clears this
        // one's creation time.
        this.createtime = other.getCreatetime();
        this.updatetime = other.getUpdatetime();
        return this;
    }

    /**
     * Copies only the column fields that are non-null in other, the key included, so it never sets
     * a field back to null. Returns this.
     */
    public Farmhousejbxx copyNotNullProperty(Farmhousejbxx other) {
        // Each check is a plain null test, so an empty string still counts as a value: with tel
        // "123" here and "" in other, tel becomes "". A null other fails on this first call.
        if (other.getFid() != null) {
            this.fid = other.getFid();
        }
        if (other.getVid() != null) {
            this.vid = other.getVid();
        }
        if (other.getStatus() != null) {
            this.status = other.getStatus();
        }
        if (other.getPersontype() != null) {
            this.persontype = other.getPersontype();
        }
        if (other.getTel() != null) {
            this.tel = other.getTel();
        }
        if (other.getDangerlevel() != null) {
            this.dangerlevel = other.getDangerlevel();
        }
        if (other.getEmployment() != null) {
            this.employment = other.getEmployment();
        }
        if (other.getLandcontract() != null) {
            this.landcontract = other.getLandcontract();
        }
        if (other.getHousingarea() != null) {
            this.housingarea = other.getHousingarea();
        }
        if (other.getHousingstructure() != null) {
            this.housingstructure = other.getHousingstructure();
        }
        if (other.getLayernum() != null) {
            this.layernum = other.getLayernum();
        }
        if (other.getInfrastructure() != null) {
            this.infrastructure = other.getInfrastructure();
        }
        if (other.getLongit() != null) {
            this.longit = other.getLongit();
        }
        if (other.getLat() != null) {
            this.lat = other.getLat();
        }
        if (other.getOldarea() != null) {
            this.oldarea = other.getOldarea();
        }
        if (other.getOutarea() != null) {
            this.outarea = other.getOutarea();
        }
        // Example: if this isbetter is "P" and other's is null, it stays "P"; if other's is "S",
        // it becomes "S".
        if (other.getIsbetter() != null) {
            this.isbetter = other.getIsbetter();
        }
        if (other.getBettertype() != null) {
            this.bettertype = other.getBettertype();
        }
        if (other.getBettertime() != null) {
            this.bettertime = other.getBettertime();
        }
        if (other.getPlanyear() != null) {
            this.planyear = other.getPlanyear();
        }
        if (other.getRealityyear() != null) {
            this.realityyear = other.getRealityyear();
        }
        if (other.getHousingaddress() != null) {
            this.housingaddress = other.getHousingaddress();
        }
        if (other.getHousingarea2() != null) {
            this.housingarea2 = other.getHousingarea2();
        }
        if (other.getHousingstructure2() != null) {
            this.housingstructure2 = other.getHousingstructure2();
        }
        if (other.getLayernum2() != null) {
            this.layernum2 = other.getLayernum2();
        }
        if (other.getInfrastructure2() != null) {
            this.infrastructure2 = other.getInfrastructure2();
        }
        if (other.getLongit2() != null) {
            this.longit2 = other.getLongit2();
        }
        if (other.getLat2() != null) {
            this.lat2 = other.getLat2();
        }
        if (other.getOldarea2() != null) {
            this.oldarea2 = other.getOldarea2();
        }
        if (other.getOutarea2() != null) {
            this.outarea2 = other.getOutarea2();
        }
        if (other.getCost() != null) {
            this.cost = other.getCost();
        }
        if (other.getIncome2() != null) {
            this.income2 = other.getIncome2();
        }
        if (other.getAuditStatus() != null) {
            this.auditStatus = other.getAuditStatus();
        }
        if (other.getUserName() != null) {
            this.userName = other.getUserName();
        }
        if (other.getUserCode() != null) {
            this.userCode = other.getUserCode();
        }
        if (other.getUnitCode() != null) {
            this.unitCode = other.getUnitCode();
        }
        // Unlike copy, a null updatetime in other leaves this one's time in place, so merging a
        // partial update keeps the audit times already held.
        if (other.getCreatetime() != null) {
            this.createtime = other.getCreatetime();
        }
        if (other.getUpdatetime() != null) {
            this.updatetime = other.getUpdatetime();
        }
        return this;
    }

    /**
     * Shows the new housing that this farmhouse is settled in (its HOUSETO link): the hid goes to
     * newHid, the name to houseName. Returns this.
     */
    public Farmhousejbxx copyNewhousingjbxx(Newhousingjbxx newhousingjbxx) {
        // Both values are taken even when null, unlike copyNotNullProperty, so a Newhousingjbxx
        // without a name clears houseName; a null argument throws NullPointerException before
        // either field changes.
        this.newHid = newhousingjbxx.getHid();
        this.houseName = newhousingjbxx.getHouseName();
        return this;
    }
}
