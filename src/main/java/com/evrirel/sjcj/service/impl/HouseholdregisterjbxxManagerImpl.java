/*
 * Spring service bean householdregisterjbxxManager for Householdregisterjbxx rows with String ids.
 * It adds one bulk delete by fid to the inherited operations and passes it to the DAO.
 */
package com.evrirel.sjcj.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.sjcj.dao.HouseholdregisterjbxxDao;
import com.evrirel.sjcj.po.Householdregisterjbxx;
import com.evrirel.sjcj.service.HouseholdregisterjbxxManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("householdregisterjbxxManager")
public class HouseholdregisterjbxxManagerImpl extends BaseEntityManagerImpl<Householdregisterjbxx, String, HouseholdregisterjbxxDao>
		implements HouseholdregisterjbxxManager {
	private static final long serialVersionUID = 1L;
	private HouseholdregisterjbxxDao householdregisterjbxxDao;

	/**
	 * The DAO is stored for deleteMemberByFid and is also given to setBaseDao, so both use the
	 * same instance.
	 */
	@Resource
	@NotNull
	public void setHouseholdregisterjbxxDao(HouseholdregisterjbxxDao basedao) {
		this.householdregisterjbxxDao = basedao;
		setBaseDao(this.householdregisterjbxxDao);
	}

	/**
	 * Declared in this class, so it runs in the class-level transaction. The boolean the DAO
	 * returns for fid is handed back unchanged.
	 */
	@Override
	public boolean deleteMemberByFid(String fid) {
		return householdregisterjbxxDao.deleteMemberByFid(fid);
	}
}
