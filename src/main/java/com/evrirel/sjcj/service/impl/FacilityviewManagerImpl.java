/*
 * Spring service bean facilityviewManager for Facilityview rows with String ids. It declares no
 * operations of its own and only gives BaseEntityManagerImpl the injected FacilityviewDao.
 */
package com.evrirel.sjcj.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.sjcj.dao.FacilityviewDao;
import com.evrirel.sjcj.po.Facilityview;
import com.evrirel.sjcj.service.FacilityviewManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("facilityviewManager")
public class FacilityviewManagerImpl extends BaseEntityManagerImpl<Facilityview, String, FacilityviewDao>
		implements FacilityviewManager {
	private static final long serialVersionUID = 1L;
	private FacilityviewDao facilityviewDao;

	/**
	 * Spring calls this at startup. The field and the base class, through setBaseDao, end up
	 * holding the same DAO instance.
	 */
	@Resource
	@NotNull
	public void setFacilityviewDao(FacilityviewDao basedao) {
		this.facilityviewDao = basedao;
		setBaseDao(this.facilityviewDao);
	}
}
