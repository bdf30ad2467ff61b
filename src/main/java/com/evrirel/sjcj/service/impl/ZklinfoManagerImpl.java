/*
 * Spring service bean zklinfoManager for Zklinfo rows with String ids. It declares nothing beyond
 * BaseEntityManagerImpl and only gives it the injected ZklinfoDao.
 */
package com.evrirel.sjcj.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.sjcj.dao.ZklinfoDao;
import com.evrirel.sjcj.po.Zklinfo;
import com.evrirel.sjcj.service.ZklinfoManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("zklinfoManager")
public class ZklinfoManagerImpl extends BaseEntityManagerImpl<Zklinfo, String, ZklinfoDao>
		implements ZklinfoManager {
	private static final long serialVersionUID = 1L;
	private ZklinfoDao zklinfoDao;

	/**
	 * Spring calls this at startup. The field and the base class, through setBaseDao, hold the
	 * same DAO instance.
	 */
	@Resource
	@NotNull
	public void setZklinfoDao(ZklinfoDao basedao) {
		this.zklinfoDao = basedao;
		setBaseDao(this.zklinfoDao);
	}
}
