/*
 * Maps one household statistics record to the FARMHOUSESTATISTICS2 table as a serializable JPA
 * entity with no behaviour of its own. It holds the same identity and location columns as
 * JhgsWork. Its area columns carry a 2 suffix, it adds a housing area and a housing address, and
 * it has no FID column.
 */
package com.evrirel.gzltj.po;

import com.dranolor.support.database.orm.GeneratorType;
import com.dranolor.support.database.orm.ValueGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="FARMHOUSESTATISTICS2")
public class SjgsWork implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * FSID is filled by the ValueGenerator UUID strategy, which gives a text key.
	 */
	@Id
	@Column(name="FSID")
	@ValueGenerator(strategy = GeneratorType.UUID)
	private String fsid;				        //统计主键（全局流水unique）
	@Column(name="SID")
	private String sid;					        //上报主键（对应上报主表）
	@Column(name="FYEAR")
	private Integer fyear;				        //年份
	@Column(name="DISTRICTCODE")
	private String districtcode;		       //区县全称
	@Column(name="TOWN")
	private String town;				      //乡镇名字
	@Column(name="ADMINISTRATIVEVILLAGE")
	private String administrativeVillage;     //行政村名字
	@Column(name="NATURALVILLAGE")
	private String naturalVillage;				//自然村
	@Column(name="FNAME")
	private String fname;				       //户名/户主名字
	@Column(name="PID")
	private String pid;					      //户主身份证号
	@Column(name="NUM")
	private Integer num;				      //人数
	@Column(name="OTHERMEMBER")
	private String otherMember;			//其他成员信息，需要做明细描述可以单独入库
	@Column(name="PERSONTYPE")
	private String personType;			//人员分类
	/**
	 * All three area columns are boxed Double, so a NULL in the database stays null here instead
	 * of becoming 0.0.
	 */
	@Column(name="OLDAREA2")
	private Double oldArea2;				//审批面积
	@Column(name="OUTAREA2")
	private Double outArea2;				//参保住房面积
	@Column(name="BETTERTYPE")
	private String betterType;				//改善住房类别
	@Column(name="HOUSINGAREA2")
	private Double housingArea2;					//住房面积
	@Column(name="TEL")
	private String tel;
	@Column(name="HOUSINGADDRESS")
	private String housingAddress;					//住房地址
	


}
