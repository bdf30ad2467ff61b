/*
 * Spring service bean fundsummaryManager for Fundsummary rows with String ids. It declares nothing
 * beyond BaseEntityManagerImpl and only gives it the injected FundsummaryDao.
 */
package com.evrirel.sjcj.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.sjcj.dao.FundsummaryDao;
import com.evrirel.sjcj.po.Fundsummary;
import com.evrirel.sjcj.service.FundsummaryManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("fundsummaryManager")
public class FundsummaryManagerImpl extends BaseEntityManagerImpl<Fundsummary, String, FundsummaryDao>
		implements FundsummaryManager {
	private static final long serialVersionUID = 1L;
	private FundsummaryDao fundsummaryDao;

	/**
	 * Spring calls this at startup. The field and the base class, through setBaseDao, hold the
	 * same DAO instance.
	 */
	@Resource
	@NotNull
	public void setFundsummaryDao(FundsummaryDao basedao) {
		this.fundsummaryDao = basedao;
		setBaseDao(this.fundsummaryDao);
	}
}
