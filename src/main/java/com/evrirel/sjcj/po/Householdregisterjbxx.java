/*
 * Maps one HOUSEHOLDREGISTERJBXX row, a single person of a farmhouse's household, to a
 * serializable JPA entity with a getter and setter for each column.
 */
package com.evrirel.sjcj.po;

import com.dranolor.support.database.orm.GeneratorType;
import com.dranolor.support.database.orm.ValueGenerator;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 户籍基本信息 (HOUSEHOLDREGISTERJBXX): one person of a farmhouse's household, the head (isHz T) or
 * a member (isHz F).
 */
@Entity
@Table(name = "HOUSEHOLDREGISTERJBXX")
public class Householdregisterjbxx implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This hid is the person row's own key; the hid of HOUSETO and Facilityview instead names a
     * new housing area, so the two must not be mixed up.
     */
    @Id
    @Column(name = "hid")
    @ValueGenerator(strategy = GeneratorType.UUID)
    private String hid;

    /**
     * fid holds the key of a Farmhousejbxx; it is a plain string, not a JPA relation, so the
     * farmhouse is neither loaded nor checked here.
     */
    @Column(name = "fid")
    private String fid;   // 所属农房

    @Column(name = "pid")
    private String pid;   // 身份证号

    @Column(name = "fname")
    private String fname;   // 姓名

    @Column(name = "tel")
    private String tel;   // 联系电话

    /**
     * isHz is text, so a null or any other value counts as neither head nor member; nothing here
     * keeps a household to exactly one head.
     */
    @Column(name = "isHz")
    private String isHz;   // 是否户主：T 户主，F 家庭成员

    /**
     * familyNum sits on each person row, so rows of one household can disagree; nothing here keeps
     * them equal or matches them to the number of rows.
     */
    @Column(name = "familyNum")
    private Integer familyNum;   // 家庭人口数

    @Column(name = "familyIncome")
    private String familyIncome;   // 家庭收入情况

    @Column(name = "isLeave")
    private String isLeave;   // 是否迁出

    @Column(name = "USER_NAME")
    private String userName;   // 录入用户

    @Column(name = "USER_CODE")
    private String userCode;   // 录入用户代码

    @Column(name = "UNIT_CODE")
    private String unitCode;   // 录入用户所属单位

    /**
     * These audit fields are named createTime and updateTime, while Farmhousejbxx uses createtime
     * and updatetime, so copying by property name between the two misses them.
     */
    @Column(name = "createTime")
    private Date createTime;   // 创建时间

    @Column(name = "updateTime")
    private Date updateTime;   // 更新时间

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getIsHz() {
        return isHz;
    }

    public void setIsHz(String isHz) {
        this.isHz = isHz;
    }

    public Integer getFamilyNum() {
        return familyNum;
    }

    public void setFamilyNum(Integer familyNum) {
        this.familyNum = familyNum;
    }

    public String getFamilyIncome() {
        return familyIncome;
    }

    public void setFamilyIncome(String familyIncome) {
        this.familyIncome = familyIncome;
    }

    public String getIsLeave() {
        return isLeave;
    }

    public void setIsLeave(String isLeave) {
        this.isLeave = isLeave;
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
}
