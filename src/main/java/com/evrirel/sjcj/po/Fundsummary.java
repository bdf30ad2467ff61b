/*
 * Maps one FUNDSUMMARY row to a serializable JPA entity with a generated string key and four text
 * columns, each with a getter and setter.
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
 * 资金汇总 (FUNDSUMMARY): a county's fund summary of one year and type, with its status.
 */
@Entity
@Table(name = "FUNDSUMMARY")
public class Fundsummary implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "fsid")
    @ValueGenerator(strategy = GeneratorType.UUID)
    private String fsid;

    /**
     * Year, type, county and status are all strings, so matching them is exact text comparison:
     * "2020" and " 2020" are different years.
     */
    @Column(name = "fsyear")
    private String fsyear;   // 年度

    @Column(name = "fstype")
    private String fstype;   // 类型

    @Column(name = "countycode")
    private String countycode;   // 县级单位

    @Column(name = "status")
    private String status;   // 状态

    public String getFsid() {
        return fsid;
    }

    public void setFsid(String fsid) {
        this.fsid = fsid;
    }

    public String getFsyear() {
        return fsyear;
    }

    public void setFsyear(String fsyear) {
        this.fsyear = fsyear;
    }

    public String getFstype() {
        return fstype;
    }

    public void setFstype(String fstype) {
        this.fstype = fstype;
    }

    public String getCountycode() {
        return countycode;
    }

    public void setCountycode(String countycode) {
        this.countycode = countycode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
