/*
 * Spring service bean newhousingjbxxManager for Newhousingjbxx rows with String ids. Besides the
 * inherited operations, it refreshes one row's household value from a DAO query and saves it
 * again.
 */
package com.evrirel.sjcj.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.sjcj.dao.NewhousingjbxxDao;
import com.evrirel.sjcj.po.Newhousingjbxx;
import com.evrirel.sjcj.service.NewhousingjbxxManager;

import java.util.Date;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("newhousingjbxxManager")
public class NewhousingjbxxManagerImpl extends BaseEntityManagerImpl<Newhousingjbxx, String, NewhousingjbxxDao>
		implements NewhousingjbxxManager {
	private static final long serialVersionUID = 1L;
	private NewhousingjbxxDao newhousingjbxxDao;

	/**
	 * The DAO is stored for getHousehold in updateHousehold and is also passed to setBaseDao.
	 */
	@Resource
	@NotNull
	public void setNewhousingjbxxDao(NewhousingjbxxDao basedao) {
		this.newhousingjbxxDao = basedao;
		setBaseDao(this.newhousingjbxxDao);
	}

	/**
	 * Load, recompute, stamp and merge all happen in the one transaction this class-level
	 * annotation gives a method declared here.
	 */
	@Override
	public void updateHousehold(String hid) {
		Newhousingjbxx nj = getObjectById(hid);
		// An unknown hid does nothing, and the caller gets no signal that no row was updated.
		if (nj != null) {
			nj.setHousehold(newhousingjbxxDao.getHousehold(hid));
			// updatetime is set only when the household value is rewritten.
			nj.setUpdatetime(new Date());
			mergeObject(nj);
		}
	}
}
