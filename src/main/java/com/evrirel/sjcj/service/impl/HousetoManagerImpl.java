/*
 * Spring service bean housetoManager for Houseto rows with String ids. It declares nothing beyond
 * BaseEntityManagerImpl and only gives it the injected HousetoDao.
 */
package com.evrirel.sjcj.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.sjcj.dao.HousetoDao;
import com.evrirel.sjcj.po.Houseto;
import com.evrirel.sjcj.service.HousetoManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("housetoManager")
public class HousetoManagerImpl extends BaseEntityManagerImpl<Houseto, String, HousetoDao>
		implements HousetoManager {
	private static final long serialVersionUID = 1L;
	private HousetoDao housetoDao;

	/**
	 * Spring calls this at startup. The field and the base class, through setBaseDao, hold the
	 * same DAO instance.
	 */
	@Resource
	@NotNull
	public void setHousetoDao(HousetoDao basedao) {
		this.housetoDao = basedao;
		setBaseDao(this.housetoDao);
	}
}
