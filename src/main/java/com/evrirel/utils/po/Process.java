/*
 * Maps rows of V_PROCESS with module code and name, mid, unit code, update time held as a string,
 * status, title and year. The village, administrative village, town and district fields are
 * @Transient: JPA never reads them from or writes them to the table, so they hold only what code
 * puts there. copy, copyNotNullProperty and clearProperties each cover all twelve fields,
 * transient ones included, and return this.
 */
package com.evrirel.utils.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 共用过程POJO
 */
@Entity
@Table(name="V_PROCESS")
public class Process implements Serializable{

	
	private static final long serialVersionUID = 1L;

	@Column(name = "mkbm")
	private String mkbm;
	
	@Column(name = "mkmc")
	private String mkmc;
	
	@Column(name = "mid")
	private String mid;
	
	@Column(name = "unitcode")
	private String unitcode;
	
	@Column(name = "updatetime")
	private String updatetime;
	
	@Column(name = "status")
	private String status;
	
	@Column(name = "title")
	private String title;
	
	@Column(name = "vyear")
	private Integer vyear;
	
	/**
	 * Excluded from the mapping, so on a loaded instance it stays null until code or copy sets it.
	 * The same holds for the three transient fields below.
	 */
	@Transient
	private String naturvillage;
	
	@Transient
	private String administrativevillage;
	
	@Transient
	private String town;
	
	@Transient
	private String districtcode;
	
	
	
	
	
	
	public Integer getVyear() {
		return vyear;
	}

	public void setVyear(Integer vyear) {
		this.vyear = vyear;
	}

	public String getNaturvillage() {
		return naturvillage;
	}

	public void setNaturvillage(String naturvillage) {
		this.naturvillage = naturvillage;
	}

	public Process() {
		super();
	}

	/**
	 * The parameter order differs from the field order. administrativevillage, town and
	 * districtcode come before status and title, and vyear and naturvillage come last, so
	 * positional calls must follow this list.
	 */
	public Process(String mkbm, String mkmc, String mid, String unitcode, String updatetime,
			String administrativevillage, String town, String districtcode, String status, String title, Integer vyear,
			String naturvillage) {
		super();
		this.mkbm = mkbm;
		this.mkmc = mkmc;
		this.mid = mid;
		this.unitcode = unitcode;
		this.updatetime = updatetime;
		this.administrativevillage = administrativevillage;
		this.town = town;
		this.districtcode = districtcode;
		this.status = status;
		this.title = title;
		this.vyear = vyear;
		this.naturvillage = naturvillage;
	}

	/**
	 * Static accessor for the serialization constant. It reads no instance state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getMkbm() {
		return mkbm;
	}

	public void setMkbm(String mkbm) {
		this.mkbm = mkbm;
	}

	public String getMkmc() {
		return mkmc;
	}

	public void setMkmc(String mkmc) {
		this.mkmc = mkmc;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getUnitcode() {
		return unitcode;
	}

	public void setUnitcode(String unitcode) {
		this.unitcode = unitcode;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getAdministrativevillage() {
		return administrativevillage;
	}

	public void setAdministrativevillage(String administrativevillage) {
		this.administrativevillage = administrativevillage;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getDistrictcode() {
		return districtcode;
	}

	public void setDistrictcode(String districtcode) {
		this.districtcode = districtcode;
	}
	
	// Property accessors

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	
	/**
	 * Overwrites every field with other's value, nulls included, so copying from a sparse Process
	 * blanks the fields it lacks. other must be non-null.
	 */
	public Process copy(Process other) {
		this.mkbm = other.getMkbm(); 
		this.mkmc = other.getMkmc(); 
		this.mid = other.getMid(); 
		this.unitcode = other.getUnitcode(); 
		this.updatetime = other.getUpdatetime(); 
		this.administrativevillage = other.getAdministrativevillage(); 
		this.town = other.getTown(); 
		this.districtcode = other.getDistrictcode(); 
		this.status = other.getStatus(); 
		this.title = other.getTitle(); 
		this.vyear = other.getVyear();
		this.naturvillage = other.getNaturvillage();
		return this;
	}

	/**
	 * Applies only non-null values. For example, an other with just status "1" and title "A"
	 * changes those two fields and leaves the other ten as they were.
	 */
	public Process copyNotNullProperty(Process other) {
		if (other.getMkbm() != null)
			this.setMkbm(other.getMkbm());
		if (other.getMkmc() != null)
			this.setMkmc(other.getMkmc());
		if (other.getMid() != null)
			this.setMid(other.getMid());
		if (other.getUnitcode() != null)
			this.setUnitcode(other.getUnitcode());
		if (other.getUpdatetime() != null)
			this.setUpdatetime(other.getUpdatetime());
		if (other.getAdministrativevillage() != null)
			this.setAdministrativevillage(other.getAdministrativevillage());
		if (other.getTown() != null)
			this.setTown(other.getTown());
		if (other.getDistrictcode() != null)
			this.setDistrictcode(other.getDistrictcode());
		if (other.getStatus() != null)
			this.setStatus(other.getStatus());
		if (other.getTitle() != null)
			this.setTitle(other.getTitle());
		if (other.getVyear() != null)
			this.setVyear(other.getVyear());
		if (other.getNaturvillage() != null)
			this.setNaturvillage(other.getNaturvillage());
		return this;
	}

	/**
	 * Nulls the mapped and transient fields alike.
	 */
	public Process clearProperties() {
		this.mkbm = null; 
		this.mkmc = null; 
		this.mid = null; 
		this.unitcode = null; 
		this.updatetime = null; 
		this.administrativevillage = null; 
		this.town = null; 
		this.districtcode = null; 
		this.status = null; 
		this.title = null;
		this.vyear = null;
		this.naturvillage = null;
		return this;
	}
}
