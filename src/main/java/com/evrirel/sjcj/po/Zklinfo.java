/*
 * Maps each ZKLINFO row onto a bean whose instance fields are each bound to one column and
 * accessed through pass-through getters and setters. zik carries the UUID strategy of the
 * ValueGenerator annotation, and nothing in the class computes or checks one field from another.
 */
package com.evrirel.sjcj.po;

import com.dranolor.support.database.orm.GeneratorType;
import com.dranolor.support.database.orm.ValueGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Row of the ZKLINFO table: for a county, years and target type, the original value, the discount
 * rate and the value after the discount.
 */
@Entity
@Table(name = "ZKLINFO")
public class Zklinfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "zik")
    @ValueGenerator(strategy = GeneratorType.UUID)
    private String zik;

    @Column(name = "countycode")
    private String countycode;   // 县级行政编码

    /**
     * Several years share one string, so readers split it: a value containing one comma gives two
     * entries from split(",").
     */
    @Column(name = "fyear")
    private String fyear;   // 年度, 逗号分隔

    /**
     * Kept as text, so values order by characters: "10".compareTo("2") is negative, placing 10
     * before 2; parse with Integer.parseInt before comparing numerically.
     */
    @Column(name = "ftype")
    private String ftype;   // 目标类型 1-10

    @Column(name = "oldval")
    private Long oldval;   // 原值

    @Column(name = "zkl")
    private Double zkl;   // 折扣率

    /**
     * newval is stored, not derived here from oldval and zkl. Combining them mixes Long and
     * Double, e.g. 200L * 0.8 evaluates to the double 160.0, and unboxing any unset field throws
     * NullPointerException.
     */
    @Column(name = "newval")
    private Double newval;   // 折后值

    public String getZik() {
        return zik;
    }

    public void setZik(String zik) {
        this.zik = zik;
    }

    public String getCountycode() {
        return countycode;
    }

    public void setCountycode(String countycode) {
        this.countycode = countycode;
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

    public Long getOldval() {
        return oldval;
    }

    public void setOldval(Long oldval) {
        this.oldval = oldval;
    }

    public Double getZkl() {
        return zkl;
    }

    public void setZkl(Double zkl) {
        this.zkl = zkl;
    }

    public Double getNewval() {
        return newval;
    }

    public void setNewval(Double newval) {
        this.newval = newval;
    }
}
