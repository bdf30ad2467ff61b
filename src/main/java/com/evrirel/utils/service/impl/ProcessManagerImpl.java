/*
 * Spring service for the program's own Process records keyed by String ids. Its whole behaviour
 * comes from BaseEntityManagerImpl; this class only supplies ProcessDao to that base.
 */
package com.evrirel.utils.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.utils.dao.ProcessDao;
import com.evrirel.utils.service.ProcessManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Process is written fully qualified: the simple name would resolve to java.lang.Process.
 */
@Transactional
@Service("processManager")
public class ProcessManagerImpl extends BaseEntityManagerImpl<com.evrirel.utils.po.Process, String, ProcessDao>
		implements ProcessManager {
	/**
	 * The transactional bean is named "processManager".
	 */
	private static final long serialVersionUID = 1L;
	private ProcessDao processDao;

	/**
	 * Spring injects ProcessDao through this setter. The DAO is stored and then given to the base
	 * class through setBaseDao.
	 */
	@Resource
	@NotNull
	public void setProcessDao(ProcessDao basedao) {
		this.processDao = basedao;
		setBaseDao(this.processDao);
	}
}
