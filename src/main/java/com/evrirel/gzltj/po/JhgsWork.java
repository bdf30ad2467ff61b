/*
 * Maps one household statistics record to the FARMHOUSESTATISTICS table as a serializable JPA
 * entity with no behaviour of its own. Each private field is bound to a database column through
 * its Column annotation. The key is filled by the framework generator rather than by the caller.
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
@Table(name="FARMHOUSESTATISTICS")
public class JhgsWork implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The FSID key comes from the ValueGenerator UUID strategy, so it is a text UUID and not a
	 * numeric sequence value.
	 */
	@Id
	@Column(name="FSID")
	@ValueGenerator(strategy = GeneratorType.UUID)
	private String fsid;				//统计主键（全局流水unique）
	@Column(name="SID")
	private String sid;					//源头Id
	@Column(name="FYEAR")
	private Integer fyear;				//年份
	@Column(name="DISTRICTCODE")
	private String districtcode;		//行政区代码
	@Column(name="TOWN")
	private String town;				//镇
	@Column(name="ADMINISTRATIVEVILLAGE")
	private String administrativeVillage;			//行政村
	@Column(name="NATURALVILLAGE")
	private String naturalVillage;				//自然村
	@Column(name="FNAME")
	private String fname;				//农户/户主
	@Column(name="PID")
	private String pid;					//农户/户主身份证号（目前为householder户主）永久减员上报时暂其为社保卡号
	/**
	 * Counts and areas use the boxed Integer and Double types, so a NULL column reads back as null
	 * rather than as zero.
	 */
	@Column(name="NUM")
	private Integer num;				//人数
	@Column(name="OTHERMEMBER")
	private String otherMember;			//其他成员信息，需要做明细描述可以单独入库
	@Column(name="PERSONTYPE")
	private String personType;			//人员分类
	@Column(name="OLDAREA")
	private Double oldArea;				//住房面积
	@Column(name="OUTAREA")
	private Double outArea;				//参保住房面积
	@Column(name="BETTERTYPE")
	private String betterType;				//改善住房类别
	@Column(name="TEL")
	private String tel;
	@Column(name="FID")
	private String fid;					//源头（原来就有的）		


}
