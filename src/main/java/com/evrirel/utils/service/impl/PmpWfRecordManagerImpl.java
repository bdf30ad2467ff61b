/*
 * Spring service for PmpWfRecord records keyed by String ids. Every operation is inherited from
 * BaseEntityManagerImpl, and this class only wires in PmpWfRecordDao as that base's DAO.
 */
package com.evrirel.utils.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.utils.dao.PmpWfRecordDao;
import com.evrirel.utils.po.PmpWfRecord;
import com.evrirel.utils.service.PmpWfRecordManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each public method runs in a Spring-managed transaction. The bean is named "pmpWfRecordManager".
 */
@Transactional
@Service("pmpWfRecordManager")
public class PmpWfRecordManagerImpl extends BaseEntityManagerImpl<PmpWfRecord, String, PmpWfRecordDao>
		implements PmpWfRecordManager {
	private static final long serialVersionUID = 1L;
	private PmpWfRecordDao pmpWfRecordDao;

	@Resource
	@NotNull
	public void setPmpWfRecordDao(PmpWfRecordDao basedao) {
		this.pmpWfRecordDao = basedao;
		setBaseDao(this.pmpWfRecordDao);
	}
}
