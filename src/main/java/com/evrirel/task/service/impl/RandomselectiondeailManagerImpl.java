/*
 * Serves Randomselectiondeail records with String ids as the Spring bean
 * randomselectiondeailManager, with its operations inherited from BaseEntityManagerImpl; the
 * class-level @Transactional runs each public method in a transaction.
 */
package com.evrirel.task.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.task.dao.RandomselectiondeailDao;
import com.evrirel.task.po.Randomselectiondeail;
import com.evrirel.task.service.RandomselectiondeailManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("randomselectiondeailManager")
public class RandomselectiondeailManagerImpl extends BaseEntityManagerImpl<Randomselectiondeail, String, RandomselectiondeailDao>
		implements RandomselectiondeailManager {
	private static final long serialVersionUID = 1L;
	private RandomselectiondeailDao randomselectiondeailDao;

	@Resource
	@NotNull
	public void setRandomselectiondeailDao(RandomselectiondeailDao basedao) {
		this.randomselectiondeailDao = basedao;
		setBaseDao(this.randomselectiondeailDao);
	}
}
