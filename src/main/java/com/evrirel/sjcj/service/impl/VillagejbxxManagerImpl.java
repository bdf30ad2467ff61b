/*
 * Spring service bean villagejbxxManager for Villagejbxx rows with String ids. It declares no
 * operations of its own and only gives BaseEntityManagerImpl the injected VillagejbxxDao.
 */
package com.evrirel.sjcj.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.sjcj.dao.VillagejbxxDao;
import com.evrirel.sjcj.po.Villagejbxx;
import com.evrirel.sjcj.service.VillagejbxxManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("villagejbxxManager")
public class VillagejbxxManagerImpl extends BaseEntityManagerImpl<Villagejbxx, String, VillagejbxxDao>
		implements VillagejbxxManager {
	private static final long serialVersionUID = 1L;
	private VillagejbxxDao villagejbxxDao;

	/**
	 * Spring calls this at startup. The field and the base class, through setBaseDao, end up
	 * holding the same DAO instance.
	 */
	@Resource
	@NotNull
	public void setVillagejbxxDao(VillagejbxxDao basedao) {
		this.villagejbxxDao = basedao;
		setBaseDao(this.villagejbxxDao);
	}
}
