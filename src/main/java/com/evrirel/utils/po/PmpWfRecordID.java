/*
 * Embeddable composite key made of a module number, an id string and an order number, stored in
 * the wmodule, wid and worder columns and embedded in PmpWfRecord.
 */
package com.evrirel.utils.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class PmpWfRecordID implements Serializable {
	private static final long serialVersionUID = 8079422314053320707L;

	/**
	 * Leaves all three parts null. PmpWfRecord's lazy key creation calls this constructor, and JPA
	 * needs it to build the embedded key.
	 */
	public PmpWfRecordID() {
	}

	public PmpWfRecordID(Integer wmodule, String wid, Integer worder) {
		this.wmodule = wmodule;
		this.wid = wid;
		this.worder = worder;
	}

	@Column(name = "wmodule")
	private Integer wmodule;

	@Column(name = "wid")
	private String wid;
	@Column(name = "worder")
	private Integer worder;

	public Integer getWmodule() {
		return this.wmodule;
	}

	public void setWmodule(Integer wmodule) {
		this.wmodule = wmodule;
	}

	public String getWid() {
		return this.wid;
	}

	public void setWid(String wid) {
		this.wid = wid;
	}

	public Integer getWorder() {
		return this.worder;
	}

	public void setWorder(Integer worder) {
		this.worder = worder;
	}

}
