/*
 * Maps one row of the PMPWFRECORD table, keyed by an embedded PmpWfRecordID of wmodule, wid and
 * worder, plus status, user name, unit code, idea code, content and date columns. The wid, worder
 * and wmodule accessors reach through to the key and first create an empty key when it is null, so
 * a fresh or cleared record can be filled one field at a time. copy, copyNotNullProperty and
 * clearProperties each return this, so calls can be chained.
 */
package com.evrirel.utils.po;

import com.dranolor.framework.core.dao.DictionaryMap;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 业务流程记录
 */
@Entity
@Table(name = "PMPWFRECORD")
public class PmpWfRecord implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Composite primary key. The wid, worder and wmodule wrapper accessors below delegate to it.
	 */
	@EmbeddedId
	private PmpWfRecordID pmpWfRecordID;
	/**
	 * 状态
	 */
	@Column(name = "status")
	private String status;
	/**
	 * 用户姓名
	 */
	@Column(name = "userName")
	private String username;
	/**
	 * 用户单位
	 */
	@DictionaryMap(value = "unitCode", fieldName = "unitName")
	@Column(name = "unitCode")
	private String unitcode;
	/**
	 * 编辑意见码
	 */
	@Column(name = "ideaCode")
	private String ideaCode;
	/**
	 * 审批内容
	 */
	@Column(name = "wcontent")
	private String wcontent;
	/**
	 * 审批时间
	 */
	@Column(name = "wdate")
	private Date wdate;

	// Constructors

	/** default constructor */
	public PmpWfRecord() {
		// Starting with an empty key lets the key parts be set straight away. The minimal and full
		// constructors store whatever key they are given, null included, and leave lazy creation
		// to the wrappers.
		this.pmpWfRecordID = new PmpWfRecordID();
	}

	/** full constructor */
	public PmpWfRecord(PmpWfRecordID pmpWfRecordID,
			String status, String username, String unitcode, String ideaCode,String wcontent,
			Date wdate) {
		super();
		this.pmpWfRecordID = pmpWfRecordID;
		this.status = status;
		this.username = username;
		this.unitcode = unitcode;
		this.ideaCode = ideaCode;
		this.wcontent = wcontent;
		this.wdate = wdate;
	}

	/** minimal constructor */
	public PmpWfRecord(PmpWfRecordID pmpWfRecordID) {
		super();
		this.pmpWfRecordID = pmpWfRecordID;
	}

	public PmpWfRecordID getPmpWfRecordID() {
		return pmpWfRecordID;
	}

	public void setPmpWfRecordID(PmpWfRecordID pmpWfRecordID) {
		this.pmpWfRecordID = pmpWfRecordID;
	}
	
	/**
	 * Even a read creates the key when it is null, so a getter changes state. After
	 * clearProperties, getWid returns null but leaves a non-null empty key behind.
	 */
	public String getWid() {
		if(this.pmpWfRecordID == null){
			this.pmpWfRecordID = new PmpWfRecordID();
		}
		
		return this.pmpWfRecordID.getWid();
	}

	public void setWid(String wid) {
		if(this.pmpWfRecordID == null){
			this.pmpWfRecordID = new PmpWfRecordID();
		}
		
		this.pmpWfRecordID.setWid(wid);
	}

	public Integer getWorder() {
		
		if(this.pmpWfRecordID == null){
			this.pmpWfRecordID = new PmpWfRecordID();
		}
		
		return this.pmpWfRecordID.getWorder();
	}

	public void setWorder(Integer worder) {
		
		if(this.pmpWfRecordID == null){
			this.pmpWfRecordID = new PmpWfRecordID();
		}
		
		this.pmpWfRecordID.setWorder(worder);
	}

	public Integer getWmodule() {
		
		if(this.pmpWfRecordID == null){
			this.pmpWfRecordID = new PmpWfRecordID();
		}
		
		return this.pmpWfRecordID.getWmodule();
	}

	public void setWmodule(Integer wmodule) {
		if(this.pmpWfRecordID == null){
			this.pmpWfRecordID = new PmpWfRecordID();
		}
		
		this.pmpWfRecordID.setWmodule(wmodule);
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUnitcode() {
		return this.unitcode;
	}

	public void setUnitcode(String unitcode) {
		this.unitcode = unitcode;
	}
	
	public String getIdeaCode() {
		return ideaCode;
	}

	public void setIdeaCode(String ideaCode) {
		this.ideaCode = ideaCode;
	}

	public String getWcontent() {
		return wcontent;
	}

	public void setWcontent(String wcontent) {
		this.wcontent = wcontent;
	}

	public Date getWdate() {
		return wdate;
	}

	public void setWdate(Date wdate) {
		this.wdate = wdate;
	}
	/**
	 * Takes other's key object itself rather than a new one, so a later setWid, setWorder or
	 * setWmodule on either record changes both. The Date instance is shared the same way. other
	 * must be non-null.
	 */
	public PmpWfRecord copy(PmpWfRecord other) {
		this.pmpWfRecordID = other.getPmpWfRecordID();
		
		this.username = other.getUsername(); 
		this.unitcode = other.getUnitcode(); 
		this.ideaCode = other.getIdeaCode(); 
		this.wcontent = other.getWcontent(); 
		this.wdate = other.getWdate(); 
		return this;
	}

	/**
	 * Applies a value only when it is non-null in other, so nulls never erase data here. For
	 * example, an other with only wcontent set changes only wcontent. A taken key is shared as in
	 * copy.
	 */
	public PmpWfRecord copyNotNullProperty(PmpWfRecord other) {
		if (other.getPmpWfRecordID() != null)
			this.setPmpWfRecordID(other.getPmpWfRecordID());
		if (other.getUsername() != null)
			this.setUsername(other.getUsername());
		if (other.getUnitcode() != null)
			this.setUnitcode(other.getUnitcode());
		if (other.getIdeaCode() != null)
			this.setIdeaCode(other.getIdeaCode());
		if (other.getWcontent() != null)
			this.setWcontent(other.getWcontent());
		if (other.getWdate() != null)
			this.setWdate(other.getWdate());
		return this;
	}

	/**
	 * Also nulls the key. getPmpWfRecordID returns null until a wid, worder or wmodule accessor
	 * recreates an empty key.
	 */
	public PmpWfRecord clearProperties() {
		this.pmpWfRecordID = null;
		this.status = null;
		this.username = null; 
		this.unitcode = null; 
		this.ideaCode = null; 
		this.wcontent = null; 
		this.wdate = null; 
		return this;
	}
}
