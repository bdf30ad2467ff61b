/*
 * Holds one row of the WORKLOADSTATISTICS table as a mutable JPA entity: a generated key wid, a
 * year, area and village identifiers, household, population and area figures, a type, the
 * recording user and unit, and timestamps. Instances are built with the all-fields constructor or
 * setters. They are then updated from another instance through copy, which writes nulls too, or
 * through copyNotNullProperty, which takes only set values, and they are emptied with
 * clearProperties. copy and clearProperties leave wid and vid alone, while copyNotNullProperty can
 * replace both. A new field therefore has to be placed on the right side of that split in each
 * method.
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

@Entity
@Table(name = "WORKLOADSTATISTICS")
public class WorkloadStatistics implements Serializable{
    private static final long serialVersionUID = 1L;

	/**
	 * Primary key; the ValueGenerator annotation selects a UUID strategy. copy and clearProperties
	 * never touch it, so an entity keeps its key when it is refilled from another.
	 */
	@Id
	@Column(name = "wid")
    @ValueGenerator(strategy = GeneratorType.UUID)
	private String wid;
	@Column(name = "wyear")
	private Integer wyear;
	@Column(name = "cityCode")
	private String cityCode;
	@Column(name = "countyCode")
	private String countyCode;
	@Column(name = "town")
	private String town;
	/**
	 * Kept out of copy and clearProperties like wid, yet copyNotNullProperty overwrites it
	 * whenever the source has one.
	 */
	@Column(name = "vid")
	private String vid;

	@Column(name = "administrativeVillage")
	private String administrativeVillage;
	
	@Column(name = "naturalVillage")
	private String naturalVillage;
	@Column(name = "status")
	private String status;
	/**
	 * The counts are boxed Integer and the areas boxed Double, so an unreported figure stays null.
	 * copyNotNullProperty treats that null as "not provided", while copy writes it over the
	 * current value. A reported zero is non-null, so it overwrites in both methods.
	 */
	@Column(name = "cityHousehold")
	private Integer cityHousehold;
	@Column(name = "cityPopulation")
	private Integer cityPopulation;
	@Column(name = "townHousehold")
	private Integer townHousehold;
	@Column(name = "townPopulation")
	private Integer townPopulation;
	@Column(name = "newHousehold")
	private Integer newHousehold;
	@Column(name = "newPopulation")
	private Integer newPopulation;
	@Column(name = "newArea")
	private Double newArea;
	@Column(name = "reHousehold")
	private Integer reHousehold;
	@Column(name = "rePopulation")
	private Integer rePopulation;
	@Column(name = "reArea")
	private Double reArea;
	@Column(name = "wtype")
	private String wtype;
	@Column(name = "USER_NAME")
	private String username;
	@Column(name = "USER_CODE")
	private String usercode;
	@Column(name = "UNIT_CODE")
	private String unitcode;
	/**
	 * Both timestamps are plain fields set only by callers; nothing in this class fills or
	 * refreshes them.
	 */
	@Column(name = "createTime")
	private Date createTime;
	@Column(name = "updateTime")
	private Date updateTime;

	@Column(name = "unitType")
	private String unitType;
	
	
    public WorkloadStatistics() {}
	
	/**
	 * Takes all 26 fields in declaration order. Many neighbouring parameters share the type String
	 * or Integer, so swapping two of them, such as town and vid or cityHousehold and
	 * cityPopulation, still compiles; check call sites against this order.
	 */
	public WorkloadStatistics(
			 String wid,
			 Integer wyear,
			 String cityCode,
			 String countyCode,
			 String town,
			 String vid,
			 String administrativeVillage,
			 String naturalVillage,
			 String status,
			 Integer cityHousehold,
			 Integer cityPopulation,
			 Integer townHousehold,
			 Integer townPopulation,
			 Integer newHousehold,
			 Integer newPopulation,
			 Double newArea,
			 Integer reHousehold,
			 Integer rePopulation,
			 Double reArea,
			 String wtype,
			 String username,
			 String usercode,
			 String unitcode,
			 Date createTime,
			 Date updateTime,
			 String unitType
			){
		this.wid=wid;
		this.wyear=wyear;
		this.cityCode=cityCode;
		this.countyCode=countyCode;
		this.town=town;
		this.vid=vid;
		this.administrativeVillage=administrativeVillage;
		this.naturalVillage=naturalVillage;
		this.status=status;
		this.cityHousehold=cityHousehold;
		this.cityPopulation=cityPopulation;
		this.townHousehold=townHousehold;
		this.townPopulation=townPopulation;
		this.newHousehold=newHousehold;
		this.newPopulation=newPopulation;
		this.newArea=newArea;
		this.reHousehold=reHousehold;
		this.rePopulation=rePopulation;
		this.reArea=reArea;
		this.wtype=wtype;
		this.username=username;
		this.usercode=usercode;
		this.unitcode=unitcode;
		this.createTime=createTime;
		this.updateTime=updateTime;
		this.unitType=unitType;
		
	}
	
	/**
	 * Static accessor for the fixed serialization version 1. Being static, it is not an instance
	 * property for bean-style mapping.
	 */
	public static   long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getWid() {
		return wid;
	}

	public void setWid(String wid) {
		this.wid = wid;
	}

	public Integer getWyear() {
		return wyear;
	}

	public void setWyear(Integer wyear) {
		this.wyear = wyear;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCountyCode() {
		return countyCode;
	}

	public void setCountyCode(String countyCode) {
		this.countyCode = countyCode;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	

	public String getAdministrativeVillage() {
		return administrativeVillage;
	}

	public void setAdministrativeVillage(String administrativeVillage) {
		this.administrativeVillage = administrativeVillage;
	}

	public String getNaturalVillage() {
		return naturalVillage;
	}

	public void setNaturalVillage(String naturalVillage) {
		this.naturalVillage = naturalVillage;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getCityHousehold() {
		return cityHousehold;
	}

	public void setCityHousehold(Integer cityHousehold) {
		this.cityHousehold = cityHousehold;
	}

	public Integer getCityPopulation() {
		return cityPopulation;
	}

	public void setCityPopulation(Integer cityPopulation) {
		this.cityPopulation = cityPopulation;
	}

	public Integer getTownHousehold() {
		return townHousehold;
	}

	public void setTownHousehold(Integer townHousehold) {
		this.townHousehold = townHousehold;
	}

	public Integer getTownPopulation() {
		return townPopulation;
	}

	public void setTownPopulation(Integer townPopulation) {
		this.townPopulation = townPopulation;
	}

	public Integer getNewHousehold() {
		return newHousehold;
	}

	public void setNewHousehold(Integer newHousehold) {
		this.newHousehold = newHousehold;
	}

	public Integer getNewPopulation() {
		return newPopulation;
	}

	public void setNewPopulation(Integer newPopulation) {
		this.newPopulation = newPopulation;
	}

	public Double getNewArea() {
		return newArea;
	}

	public void setNewArea(Double newArea) {
		this.newArea = newArea;
	}

	public Integer getReHousehold() {
		return reHousehold;
	}

	public void setReHousehold(Integer reHousehold) {
		this.reHousehold = reHousehold;
	}

	public Integer getRePopulation() {
		return rePopulation;
	}

	public void setRePopulation(Integer rePopulation) {
		this.rePopulation = rePopulation;
	}

	public Double getReArea() {
		return reArea;
	}

	public void setReArea(Double reArea) {
		this.reArea = reArea;
	}

	public String getWtype() {
		return wtype;
	}

	public void setWtype(String wtype) {
		this.wtype = wtype;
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
	
	public String getUnitType() {
		return unitType;
	}

	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}

	/**
	 * Overwrites every field except wid and vid with other's value, nulls included, so this object
	 * keeps its identity while taking on other's content. For example, this.wid "a", this.newArea
	 * 3.5, other.wid "b" and other.newArea null give wid "a" and newArea null. A null other throws
	 * NullPointerException.
	 */
	public WorkloadStatistics copy(WorkloadStatistics other){
		this.setWyear(other.getWyear());
		this.setCityCode(other.getCityCode());
		this.setCountyCode(other.getCountyCode());
		this.setTown(other.getTown());
		this.setAdministrativeVillage(other.getAdministrativeVillage());
		this.setNaturalVillage(other.getNaturalVillage());
		this.setStatus(other.getStatus());
		this.setCityHousehold(other.getCityHousehold());
		this.setCityPopulation(other.getCityPopulation());
		this.setTownHousehold(other.getTownHousehold());
		this.setTownPopulation(other.getTownPopulation());
		this.setNewHousehold(other.getNewHousehold());
		this.setNewPopulation(other.getNewPopulation());
		this.setNewArea(other.getNewArea());
		this.setReHousehold(other.getReHousehold());
		this.setRePopulation(other.getRePopulation());
		this.setReArea(other.getReArea());
		this.setWtype(other.getWtype());
		this.setUsername(other.getUsername());
		this.setUsercode(other.getUsercode());
		this.setUnitcode(other.getUnitcode());
		this.setCreateTime(other.getCreateTime());
		this.setUpdateTime(other.getUpdateTime());
		this.setUnitType(other.getUnitType());
		return this;
	}

	/**
	 * Partial update in which each field, wid and vid included, is replaced only when other holds
	 * a non-null value. For example, an other with only wyear and reArea set changes just those
	 * two fields here. Because wid is copied when present, merging a fully loaded entity moves its
	 * key onto this object.
	 */
	public WorkloadStatistics copyNotNullProperty(WorkloadStatistics other){
		if(other.getWid()!= null)
			this.setWid(other.getWid());
		if(other.getWyear()!= null)
			this.setWyear(other.getWyear());
		if(other.getCityCode()!= null)
			this.setCityCode(other.getCityCode());
		if(other.getCountyCode()!= null)
			this.setCountyCode(other.getCountyCode());
		if(other.getTown()!= null)
			this.setTown(other.getTown());
		if(other.getVid()!= null)
			this.setVid(other.getVid());
		if(other.getAdministrativeVillage()!= null)
			this.setAdministrativeVillage(other.getAdministrativeVillage());
		if(other.getNaturalVillage()!= null)
			this.setNaturalVillage(other.getNaturalVillage());
		if(other.getStatus()!= null)
			this.setStatus(other.getStatus());
		if(other.getCityHousehold()!= null)
			this.setCityHousehold(other.getCityHousehold());
		if(other.getCityPopulation()!= null)
			this.setCityPopulation(other.getCityPopulation());
		if(other.getTownHousehold()!= null)
			this.setTownHousehold(other.getTownHousehold());
		if(other.getTownPopulation()!= null)
			this.setTownPopulation(other.getTownPopulation());
		if(other.getNewHousehold()!= null)
			this.setNewHousehold(other.getNewHousehold());
		if(other.getNewPopulation()!= null)
			this.setNewPopulation(other.getNewPopulation());
		if(other.getNewArea()!= null)
			this.setNewArea(other.getNewArea());
		if(other.getReHousehold()!= null)
			this.setReHousehold(other.getReHousehold());
		if(other.getRePopulation()!= null)
			this.setRePopulation(other.getRePopulation());
		if(other.getReArea()!= null)
			this.setReArea(other.getReArea());
		if(other.getWtype()!= null)
			this.setWtype(other.getWtype());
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
		if(other.getUnitType()!= null)
			this.setUnitType(other.getUnitType());
		return this;
	}

	/**
	 * Nulls every field except wid and vid and returns this, so the object can be refilled, for
	 * example through copyNotNullProperty, under the same key.
	 */
	public WorkloadStatistics clearProperties() {
		wyear=null;
		cityCode=null;
		countyCode=null;
		town=null;
		administrativeVillage=null;
		naturalVillage=null;
		status=null;
		cityHousehold=null;
		cityPopulation=null;
		townHousehold=null;
		townPopulation=null;
		newHousehold=null;
		newPopulation=null;
		newArea=null;
		reHousehold=null;
		rePopulation=null;
		reArea=null;
		wtype=null;
		username=null;
		usercode=null;
		unitcode=null;
		createTime=null;
		updateTime=null;
		unitType=null;
		return this;
	} 

}
