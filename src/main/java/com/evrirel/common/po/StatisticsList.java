/*
 * Holds one row of the STATISTICSLIST table as a mutable JPA entity: a generated string key, a
 * type, a year, location codes, a status, the creating user and unit, and timestamps. Callers fill
 * it through the constructor or setters, then merge another instance into it with copy, which
 * overwrites every persisted field, or with copyNotNullProperty, which overwrites only the fields
 * the source has set. clearProperties resets it. All three return this so calls can be chained,
 * and none of them touch the non-persisted remind field.
 */
package com.evrirel.common.po;

import com.dranolor.support.database.orm.GeneratorType;
import com.dranolor.support.database.orm.ValueGenerator;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "STATISTICSLIST")
public class StatisticsList implements Serializable{
	
    private static final long serialVersionUID = 1L;

	/**
	 * Primary key of the row; the ValueGenerator annotation selects a UUID strategy for filling
	 * it.
	 */
	@Id
	@Column(name = "sid")
    @ValueGenerator(strategy = GeneratorType.UUID)
	private String sid;
	@Column(name = "stype")
	private String stype;
	/**
	 * Boxed Integer so that a missing year stays null, which copyNotNullProperty reads as "not
	 * provided".
	 */
	@Column(name = "syear")
	private Integer syear;
	@Column(name = "DistrictCode")
	private String districtcode;
	@Column(name = "administrativeVillage")
	private String administrativeVillage;
	@Column(name = "vid")
	private String vid;
	@Column(name = "town")
	private String town;
	@Column(name = "status")
	private String status;
	@Column(name = "USER_NAME")
	private String username;
	@Column(name = "USER_CODE")
	private String usercode;
	@Column(name = "UNIT_CODE")
	private String unitcode;
	@Column(name = "createTime")
	private Date createTime;
	@Column(name = "updateTime")
	private Date updateTime;
	
	/**
	 * Marked Transient, so it is never written to or read from the table; copy,
	 * copyNotNullProperty and clearProperties all leave it unchanged.
	 */
	@Transient
	private String remind;
	
	//constructor
    public StatisticsList() {}
	
	/**
	 * Sets every persisted field except administrativeVillage, which stays null until
	 * setAdministrativeVillage or one of the copy methods fills it; remind is also left null.
	 */
	public StatisticsList(
			 String sid,
			 String stype,
			 Integer syear,
			 String districtcode,
			 String vid,
			 String town,
			 String status,
			 String username,
			 String usercode,
			 String unitcode,
			 Date createTime,
			 Date updateTime
			){
		this.sid=sid;
		this.stype=stype;
		this.syear=syear;
		this.districtcode=districtcode;
		this.vid=vid;
		this.town=town;
		this.status=status;
		this.username=username;
		this.usercode=usercode;
		this.unitcode=unitcode;
		this.createTime=createTime;
		this.updateTime=updateTime;
		
	}
	
	//get and set 
	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getSid() {
		return sid;
	}
	
	public void setSid(String sid) {
		this.sid = sid;
	}
	
	public String getStype() {
		return stype;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
	
	public Integer getSyear() {
		return syear;
	}
	
	public void setSyear(Integer syear) {
		this.syear = syear;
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
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getUsername() {
		return username;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	public String getUsercode() {
		return usercode;
	}
	
	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}
	
	public String getUnitcode() {
		return unitcode;
	}
	
	public void setUnitcode(String unitcode) {
		this.unitcode = unitcode;
	}
	
	public Date getCreateTime() {
		return createTime;
	}
	
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	
	public Date getUpdateTime() {
		return updateTime;
	}
	
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	
	public String getRemind() {
		return remind;
	}

	public void setRemind(String remind) {
		this.remind = remind;
	}

	public String getAdministrativeVillage() {
		return administrativeVillage;
	}

	public void setAdministrativeVillage(String administrativeVillage) {
		this.administrativeVillage = administrativeVillage;
	}

	/**
	 * Overwrites every persisted field of this object with other's value, sid included, and copies
	 * nulls too, so a null in other clears the matching field here. For example, this.town "A" and
	 * other.town null give town null. A null other throws NullPointerException at the first
	 * getter.
	 */
	public StatisticsList copy(StatisticsList other){
		this.setSid(other.getSid());
		this.setStype(other.getStype());
		this.setSyear(other.getSyear());
		this.setDistrictcode(other.getDistrictcode());
		this.setVid(other.getVid());
		this.setTown(other.getTown());
		this.setStatus(other.getStatus());
		this.setUsername(other.getUsername());
		this.setUsercode(other.getUsercode());
		this.setUnitcode(other.getUnitcode());
		this.setCreateTime(other.getCreateTime());
		this.setUpdateTime(other.getUpdateTime());
		this.administrativeVillage=other.getAdministrativeVillage();
		return this;
	}

	/**
	 * Partial update: a field is replaced only when other's value is non-null. For example,
	 * this.status "1", other.status null and other.town "B" leave status "1" and set town "B". An
	 * empty string is non-null, so it does overwrite.
	 */
	public StatisticsList copyNotNullProperty(StatisticsList other){
		if(other.getSid()!= null)
			this.setSid(other.getSid());
		if(other.getStype()!= null)
			this.setStype(other.getStype());
		if(other.getSyear()!= null)
			this.setSyear(other.getSyear());
		if(other.getDistrictcode()!= null)
			this.setDistrictcode(other.getDistrictcode());
		if(other.getVid()!= null)
			this.setVid(other.getVid());
		if(other.getTown()!= null)
			this.setTown(other.getTown());
		if(other.getStatus()!= null)
			this.setStatus(other.getStatus());
		if(other.getUsername()!= null)
			this.setUsername(other.getUsername());
		if(other.getUsercode()!= null)
			this.setUsercode(other.getUsercode());
		if(other.getUnitcode()!= null)
			this.setUnitcode(other.getUnitcode());
		if(other.getCreateTime()!= null)
			this.setCreateTime(other.getCreateTime());
		if(other.getUpdateTime()!= null)
			this.setUpdateTime(other.getUpdateTime());
		if(other.getAdministrativeVillage()!= null)
			this.administrativeVillage=other.getAdministrativeVillage();
		return this;
		}
	
	/**
	 * Nulls every persisted field, sid included, so a later copyNotNullProperty fills the object
	 * from scratch; remind keeps its value.
	 */
	public StatisticsList clearProperties() {
		sid=null;
		stype=null;
		syear=null;
		districtcode=null;
		vid=null;
		town=null;
		status=null;
		username=null;
		usercode=null;
		unitcode=null;
		createTime=null;
		updateTime=null;
		administrativeVillage=null;
		return this;
	} 

}
