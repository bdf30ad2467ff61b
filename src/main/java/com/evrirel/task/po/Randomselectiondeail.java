/*
 * JPA entity for one farmhouse picked in a random selection. It is linked to its Randomselection
 * by rid and to the farmhouse by fid, and it holds whether the record was confirmed and a note.
 * Apart from getters and setters, copy lets an incoming instance overwrite a loaded one field by
 * field.
 */
package com.evrirel.task.po;

import com.dranolor.support.database.orm.GeneratorType;
import com.dranolor.support.database.orm.ValueGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Row of the RANDOMSELECTIONDEAIL table: one farmhouse of a random selection (rid).
 */
@Entity
@Table(name = "RANDOMSELECTIONDEAIL")
public class Randomselectiondeail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * riid is marked for UUID generation, so a new detail row gets its key when saved.
     */
    @Id
    @Column(name = "riid")
    @ValueGenerator(strategy = GeneratorType.UUID)
    private String riid;

    @Column(name = "rid")
    private String rid;   // 随机抽取

    @Column(name = "fid")
    private String fid;   // 农户

    @Column(name = "isreal")
    private String isreal;   // 是否属实

    @Column(name = "remarks")
    private String remarks;   // 备注

    /**
     * orderno is not assigned here, so ordering detail rows by it depends on whoever creates them;
     * it may be null.
     */
    @Column(name = "orderno")
    private Long orderno;   // 序号

    @Column(name = "rtype")
    private String rtype;   // 抽取类型

    public String getRiid() {
        return riid;
    }

    public void setRiid(String riid) {
        this.riid = riid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getIsreal() {
        return isreal;
    }

    public void setIsreal(String isreal) {
        this.isreal = isreal;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Long getOrderno() {
        return orderno;
    }

    public void setOrderno(Long orderno) {
        this.orderno = orderno;
    }

    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    /**
     * Overwrites every mapped field from other, the key included. Returns this.
     */
    public Randomselectiondeail copy(Randomselectiondeail other) {
        // Because riid is replaced as well, this object carries other's key after copy. For
        // example, a row loaded as A and copied from B is merged as B.
        this.riid = other.getRiid();
        this.rid = other.getRid();
        this.fid = other.getFid();
        this.isreal = other.getIsreal();
        this.remarks = other.getRemarks();
        this.orderno = other.getOrderno();
        this.rtype = other.getRtype();
        return this;
    }
}
