/*
 * Plain persistence bean mapped column by column to PROJECTCHECK. The farmhouse statistics count
 * its rows by UNIT_CODE, wyear and status, both through raw SQL and through the unitCodes and
 * wyear filters of ProjectcheckDao.
 */
package com.evrirel.check.po;

import com.dranolor.support.database.orm.GeneratorType;
import com.dranolor.support.database.orm.ValueGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Row of the PROJECTCHECK table: the completion check of a new housing area (hid) in a year; status
 * 03 and 05 count as completed.
 */
@Entity
@Table(name = "PROJECTCHECK")
public class Projectcheck implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is filled by the UUID value generator when the row is saved, so callers need not set
     * pcid.
     */
    @Id
    @Column(name = "pcid")
    @ValueGenerator(strategy = GeneratorType.UUID)
    private String pcid;

    @Column(name = "hid")
    private String hid;   // 新建小区

    /**
     * The year is held as text, while the statistics SQL compares it with a comma list of years
     * that contain digits only.
     */
    @Column(name = "wyear")
    private String wyear;   // 年度

    @Column(name = "status")
    private String status;   // 审核状态

    @Column(name = "UNIT_CODE")
    private String unitCode;   // 所属单位代码

    public String getPcid() {
        return pcid;
    }

    public void setPcid(String pcid) {
        this.pcid = pcid;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getWyear() {
        return wyear;
    }

    public void setWyear(String wyear) {
        this.wyear = wyear;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }
}
