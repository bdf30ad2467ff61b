/*
 * JPA entity for one random selection run. It records when the draw happened, the city and county
 * units it covered, the improvement year it drew from, and who recorded it. Detail rows in
 * Randomselectiondeail point back to it through rid. The class only holds values: it has no checks
 * or copy method, and every field may be null.
 */
package com.evrirel.task.po;

import com.dranolor.support.database.orm.GeneratorType;
import com.dranolor.support.database.orm.ValueGenerator;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Row of the RANDOMSELECTION table: one random selection of farmhouses for checking.
 */
@Entity
@Table(name = "RANDOMSELECTION")
public class Randomselection implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * rid is marked for UUID generation, so a new row does not need an id set before it is saved.
     */
    @Id
    @Column(name = "rid")
    @ValueGenerator(strategy = GeneratorType.UUID)
    private String rid;

    /**
     * randomtime is a column separate from createtime, so the time of the draw and the time the
     * row was written can differ.
     */
    @Column(name = "randomtime")
    private Date randomtime;   // 抽取时间

    @Column(name = "second")
    private String second;   // 市级单位

    @Column(name = "districtcode")
    private String districtcode;   // 县级单位

    /**
     * realityyear is a String, while task rows use a Long tyear, so matching the two needs a
     * conversion: "2024" does not equal 2024L.
     */
    @Column(name = "realityyear")
    private String realityyear;   // 改善年度

    @Column(name = "USER_NAME")
    private String userName;   // 采集员名字

    @Column(name = "USER_CODE")
    private String userCode;   // 采集员代码

    @Column(name = "UNIT_CODE")
    private String unitCode;   // 所属单位代码

    /**
     * Nothing in this class sets createtime or updatetime; the code that saves a row must stamp
     * them.
     */
    @Column(name = "createTime")
    private Date createtime;   // 创建时间

    @Column(name = "updateTime")
    private Date updatetime;   // 更新时间

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public Date getRandomtime() {
        return randomtime;
    }

    public void setRandomtime(Date randomtime) {
        this.randomtime = randomtime;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getDistrictcode() {
        return districtcode;
    }

    public void setDistrictcode(String districtcode) {
        this.districtcode = districtcode;
    }

    public String getRealityyear() {
        return realityyear;
    }

    public void setRealityyear(String realityyear) {
        this.realityyear = realityyear;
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
