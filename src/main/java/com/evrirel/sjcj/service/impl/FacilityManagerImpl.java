/*
 * Spring service bean facilityManager for Facility rows with String ids. It adds nothing to
 * BaseEntityManagerImpl and only gives the base class the injected FacilityDao.
 */
package com.evrirel.sjcj.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.sjcj.dao.FacilityDao;
import com.evrirel.sjcj.po.Facility;
import com.evrirel.sjcj.service.FacilityManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("facilityManager")
public class FacilityManagerImpl extends BaseEntityManagerImpl<Facility, String, FacilityDao>
		implements FacilityManager {
	private static final long serialVersionUID = 1L;
	private FacilityDao facilityDao;

	/**
	 * Spring calls this at startup. The DAO is kept in the field and also passed to setBaseDao, so
	 * both hold the same instance.
	 */
	@Resource
	@NotNull
	public void setFacilityDao(FacilityDao basedao) {
		this.facilityDao = basedao;
		setBaseDao(this.facilityDao);
	}
}
