/*
 * Spring service bean farmhousejbxxManager for Farmhousejbxx rows with String ids. The inherited
 * operations come from BaseEntityManagerImpl, and it adds one per-village count that it passes
 * through to the DAO.
 */
package com.evrirel.sjcj.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.sjcj.dao.FarmhousejbxxDao;
import com.evrirel.sjcj.po.Farmhousejbxx;
import com.evrirel.sjcj.service.FarmhousejbxxManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("farmhousejbxxManager")
public class FarmhousejbxxManagerImpl extends BaseEntityManagerImpl<Farmhousejbxx, String, FarmhousejbxxDao>
		implements FarmhousejbxxManager {
	private static final long serialVersionUID = 1L;
	private FarmhousejbxxDao farmhousejbxxDao;

	/**
	 * The DAO is kept in a field because getCountByVillage needs its own method, and it is also
	 * passed to setBaseDao.
	 */
	@Resource
	@NotNull
	public void setFarmhousejbxxDao(FarmhousejbxxDao basedao) {
		this.farmhousejbxxDao = basedao;
		setBaseDao(this.farmhousejbxxDao);
	}

	/**
	 * Returns the DAO's count for vid as is. There is no null check or caching here.
	 */
	@Override
	public int getCountByVillage(String vid) {
		return farmhousejbxxDao.getCountByVillage(vid);
	}
}
