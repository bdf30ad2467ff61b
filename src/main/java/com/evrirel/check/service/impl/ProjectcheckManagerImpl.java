/*
 * Binds the generic entity manager to ProjectcheckDao. The class-level @Transactional runs each
 * public inherited operation in a transaction.
 */
package com.evrirel.check.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.check.dao.ProjectcheckDao;
import com.evrirel.check.po.Projectcheck;
import com.evrirel.check.service.ProjectcheckManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("projectcheckManager")
public class ProjectcheckManagerImpl extends BaseEntityManagerImpl<Projectcheck, String, ProjectcheckDao>
		implements ProjectcheckManager {
	private static final long serialVersionUID = 1L;
	private ProjectcheckDao projectcheckDao;

	@Resource
	@NotNull
	public void setProjectcheckDao(ProjectcheckDao basedao) {
		this.projectcheckDao = basedao;
		// The base class works through the DAO passed to setBaseDao, so this setter injection must
		// happen before any operation is called.
		setBaseDao(this.projectcheckDao);
	}
}
