/*
 * A JPA entity for the IMAGES table, with Bean Validation limits on its text columns. The byte
 * array efj is not mapped to any column, so it travels only in memory or through Java
 * serialization. copy, copyNotNullProperty and clearProperties each change this instance in place
 * and return it for chaining. They differ in which fields they overwrite or empty.
 */
package com.evrirel.utils.po;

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
import org.hibernate.validator.constraints.NotBlank;

@Entity
@Table(name = "IMAGES")
public class Images implements Serializable {
 /**
  * A fixed version number keeps serialized instances readable after recompiling, as long as the
  * fields stay compatible.
  */
 private static final long serialVersionUID = 1L;

 @Id
 @ValueGenerator(strategy = GeneratorType.UUID)
 @Column(name = "iid")
 private String iid;

 @Column(name = "emodule")
 private Long emodule;

 @Length(min = 0, max = 32, message = "字段长度不能小于{min}大于{max}")
 @Column(name = "eid")
 private String eid;

 @Column(name = "eorder")
 private Long eorder;

 @Length(min = 0, max = 32, message = "字段长度不能小于{min}大于{max}")
 @Column(name = "type1")
 private String type1;

 @Length(min = 0, max = 200, message = "字段长度不能小于{min}大于{max}")
 @Column(name = "ename")
 private String ename;

 @Transient
 private byte []efj;

 @Length(min = 0, max = 300, message = "字段长度不能小于{min}大于{max}")
 @Column(name = "eremark")
 private String eremark;

 @Length(min = 0, max = 100, message = "字段长度不能小于{min}大于{max}")
 @Column(name = "USER_NAME")
 private String userName;

 @Length(min = 0, max = 32, message = "字段长度不能小于{min}大于{max}")
 @Column(name = "USER_CODE")
 private String userCode;

 /**
  * The only required field: it must be non-null and contain at least one non-whitespace character.
  */
 @NotBlank(message = "字段不能为空")
 @Length(min = 0, max = 32, message = "字段长度不能小于{min}大于{max}")
 @Column(name = "UNIT_CODE")
 private String unitCode;

 /**
  * The Java property is createtime, with accessors getCreatetime and setCreatetime, while the
  * column is createTime. Code that binds by property name must use the lower-case form; the same
  * holds for updatetime.
  */
 @Column(name = "createTime")
 private Date createtime;

 @Column(name = "updateTime")
 private Date updatetime;

 public Images() {
 }

 public Images(String iid, String unitCode) {
  this.iid = iid;
  this.unitCode = unitCode;
 }

 /**
  * Stores every argument as given; the efj array is kept by reference, not copied.
  */
 public Images(String iid, Long emodule, String eid, Long eorder, String type1, String ename, byte[] efj, String eremark, String userName, String userCode, String unitCode, Date createtime, Date updatetime) {
  this.iid = iid;
  this.emodule = emodule;
  this.eid = eid;
  this.eorder = eorder;
  this.type1 = type1;
  this.ename = ename;
  this.efj = efj;
  this.eremark = eremark;
  this.userName = userName;
  this.userCode = userCode;
  this.unitCode = unitCode;
  this.createtime = createtime;
  this.updatetime = updatetime;
 }

 public String getIid() {
  return iid;
 }

 public void setIid(String iid) {
  this.iid = iid;
 }

 public Long getEmodule() {
  return emodule;
 }

 public void setEmodule(Long emodule) {
  this.emodule = emodule;
 }

 public String getEid() {
  return eid;
 }

 public void setEid(String eid) {
  this.eid = eid;
 }

 public Long getEorder() {
  return eorder;
 }

 public void setEorder(Long eorder) {
  this.eorder = eorder;
 }

 public String getType1() {
  return type1;
 }

 public void setType1(String type1) {
  this.type1 = type1;
 }

 public String getEname() {
  return ename;
 }

 public void setEname(String ename) {
  this.ename = ename;
 }

 public byte[] getEfj() {
  return efj;
 }

 public void setEfj(byte[] efj) {
  this.efj = efj;
 }

 public String getEremark() {
  return eremark;
 }

 public void setEremark(String eremark) {
  this.eremark = eremark;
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



 /**
  * other must be non-null. Every field is overwritten, nulls included, and the efj array becomes
  * shared between both objects.
  */
 public Images copy(Images other) {

  this.setIid(other.getIid());
  this.emodule = other.getEmodule();
  this.eid = other.getEid();
  this.eorder = other.getEorder();
  this.type1 = other.getType1();
  this.ename = other.getEname();
  this.efj = other.getEfj();
  this.eremark = other.getEremark();
  this.userName = other.getUserName();
  this.userCode = other.getUserCode();
  this.unitCode = other.getUnitCode();
  this.createtime = other.getCreatetime();
  this.updatetime = other.getUpdatetime();

  return this;
 }

 /**
  * Overwrites only where other's value is non-null. If this has ename "a.png" and other has ename
  * null and eremark "x", ename stays "a.png" and eremark becomes "x". Empty strings still
  * overwrite, because only null is checked.
  */
 public Images copyNotNullProperty(Images other) {
  if (other.getIid() != null) {
   this.setIid(other.getIid());
  }

  if (other.getEmodule() != null) {
   this.emodule = other.getEmodule();
  }

  if (other.getEid() != null) {
   this.eid = other.getEid();
  }

  if (other.getEorder() != null) {
   this.eorder = other.getEorder();
  }

  if (other.getType1() != null) {
   this.type1 = other.getType1();
  }

  if (other.getEname() != null) {
   this.ename = other.getEname();
  }

  if (other.getEfj() != null) {
   this.efj = other.getEfj();
  }

  if (other.getEremark() != null) {
   this.eremark = other.getEremark();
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

  if (other.getCreatetime() != null) {
   this.createtime = other.getCreatetime();
  }

  if (other.getUpdatetime() != null) {
   this.updatetime = other.getUpdatetime();
  }

  return this;
 }

 /**
  * Nulls every field except iid, so the object keeps its identity with empty data.
  */
 public Images clearProperties() {

  this.emodule = null;
  this.eid = null;
  this.eorder = null;
  this.type1 = null;
  this.ename = null;
  this.efj = null;
  this.eremark = null;
  this.userName = null;
  this.userCode = null;
  this.unitCode = null;
  this.createtime = null;
  this.updatetime = null;

  return this;
 }
}
