/*
 * Defines a persistence-mapped record for table T_TASKASSIGNMENT: a UUID-style string key, a
 * district code, a detail number, a year, the acting user's name, code and unit code, and create
 * and update timestamps. Plain getters and setters expose each field. Three helpers change an
 * existing instance and return it for chaining: copy overwrites every field, copyNotNullProperty
 * merges only non-null values, and clearProperties blanks everything except the key.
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

import org.hibernate.validator.constraints.Length;

/**
 * 任务规模(Taskassignment)实体类
 */
@Entity
@Table(name = "T_TASKASSIGNMENT" )
public class Taskassignment implements Serializable {

	/**
	 * Serialized instances stay compatible only while this stays 1 and the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The primary key asks ValueGenerator for a UUID strategy, but the constructors, setTid, copy
	 * and copyNotNullProperty can also set it directly.
	 */
	@Id
	@Column(name = "tid")
	@ValueGenerator(strategy=GeneratorType.UUID)
	private String tid;

	@Column(name = "districtCode" )
	@Length(min=0, max=32 ,message="字段长度不能小于{min}大于{max}")
	private String districtcode;
    /**
     * 任务详细数据
     */
	@Column(name = "detailNum" )
	private Long detailnum;
	/**
	 * 年份
	 */
	@Column(name = "tyear" )
	private Long tyear;
    /**
     * 操作用户姓名
     */
	@Column(name = "USER_NAME" )
	@Length(min=0, max=300 ,message="字段长度不能小于{min}大于{max}")
	private String userName;
    /**
     * 操作用户代码
     */
	@Column(name = "USER_CODE" )
	@Length(min=0, max=32 ,message="字段长度不能小于{min}大于{max}")
	private String userCode;
    /**
     * 操作用户机构代码
     */
	@Column(name = "UNIT_CODE" )
	@Length(min=0, max=32 ,message="字段长度不能小于{min}大于{max}")
	private String unitCode;
    /**
     * 创建时间
     */
	@Column(name = "createTime" )
	private Date createtime;
    /**
     * 更新时间
     */
	@Column(name = "updateTime" )
	private Date updatetime;
    // Constructors

    /** default constructor */
    public Taskassignment() {
    }

	/** minimal constructor */
    public Taskassignment(String id) {
        this.tid = id;
    }
    
    /** full constructor */
    public Taskassignment(String id, String districtcode, Long detailnum, Long tyear, String userName, String userCode, String unitCode, Date createtime,Date updatetime) {

        // Arguments are positional: tyear is the fourth parameter even though it is assigned last,
        // so swapping detailnum and tyear compiles silently because both are Long.
        this.tid = id;
		this.districtcode = districtcode;
		this.detailnum = detailnum;
		this.userName = userName;
		this.userCode = userCode;
		this.unitCode = unitCode;
		this.createtime = createtime;
		this.updatetime = updatetime;
		this.tyear = tyear;
    }

   
    // Property accessors

	public String getTid() {
		return this.tid;
	}
	
	public void setTid(String id) {
		this.tid = id;
	}
    public String getDistrictcode() {
        return this.districtcode;
    }
    
    public void setDistrictcode(String districtcode) {
        this.districtcode = districtcode;
    }

    public Long getTyear() {
        return this.tyear;
    }

    public void setTyear(Long tyear) {
        this.tyear = tyear;
    }

    public Long getDetailnum() {
        return this.detailnum;
    }
    
    public void setDetailnum(Long detailnum) {
        this.detailnum = detailnum;
    }

    public String getUserName() {
        return this.userName;
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserCode() {
        return this.userCode;
    }
    
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUnitCode() {
        return this.unitCode;
    }
    
    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }


    public Date getCreatetime() {
        return this.createtime;
    }
    
    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public Date getUpdatetime() {
        return this.updatetime;
    }
    
    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * Overwrites all nine fields, tid included, even where other holds null, so afterwards this
     * matches other field by field. A null other throws NullPointerException on the first getter.
     */
    public Taskassignment copy(Taskassignment other) {
        this.setTid(other.getTid());
        this.districtcode = other.getDistrictcode();
        this.detailnum = other.getDetailnum();
        this.userName = other.getUserName();
        this.userCode = other.getUserCode();
        this.unitCode = other.getUnitCode();
        this.createtime = other.getCreatetime();
        this.updatetime = other.getUpdatetime();
        this.tyear = other.getTyear();
        return this;
    }
    
    /**
     * Merges field by field and skips nulls. For example, if other has only tyear = 5 and every
     * other field null, only this.tyear changes and tid and the timestamps are kept. A value
     * cannot be cleared this way; use clearProperties or a setter.
     */
    public Taskassignment copyNotNullProperty(Taskassignment other) {
        if(other.getTid() != null)
            this.setTid(other.getTid());
        if(other.getDistrictcode() != null)
            this.districtcode = other.getDistrictcode();
        if(other.getDetailnum() != null)
            this.detailnum = other.getDetailnum();
        if(other.getTyear() != null)
            this.tyear = other.getTyear();
        if(other.getUserName() != null)
            this.userName = other.getUserName();
        if(other.getUserCode() != null)
            this.userCode = other.getUserCode();
        if(other.getUnitCode() != null)
            this.unitCode = other.getUnitCode();
        if(other.getCreatetime() != null)
            this.createtime = other.getCreatetime();
        if(other.getUpdatetime() != null)
            this.updatetime = other.getUpdatetime();
        return this;
    }
    
    /**
     * Nulls every field except tid, so the instance keeps its identity. Following it with
     * copyNotNullProperty leaves only the values other actually carries.
     */
    public Taskassignment clearProperties() {
        this.districtcode = null;
        this.detailnum = null;
        this.tyear = null;
        this.userName = null;
        this.userCode = null;
        this.unitCode = null;
        this.createtime = null;
        this.updatetime = null;
        return this;
    }
}
