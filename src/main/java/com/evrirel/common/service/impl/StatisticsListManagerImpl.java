/*
 * Service for StatisticsList entities that relies entirely on the base entity manager. The DAO is
 * injected through the setter, which registers it with the base class, and the class runs in a
 * transaction.
 */
package com.evrirel.common.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.common.dao.StatisticsListDao;
import com.evrirel.common.po.StatisticsList;
import com.evrirel.common.service.StatisticsListManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class StatisticsListManagerImpl extends BaseEntityManagerImpl<StatisticsList, String, StatisticsListDao>
	implements StatisticsListManager {

	private static final long serialVersionUID = 1L;
	private static Log log = LogFactory.getLog(StatisticsListManager.class);

	private StatisticsListDao statisticsListDao;

	/**
	 * Registers the injected DAO as the base DAO; the inherited operations depend on it.
	 */
	@Resource
	@NotNull
	public void setStatisticsListDao(StatisticsListDao basedao) {
		this.statisticsListDao = basedao;
		setBaseDao(this.statisticsListDao);
	}
	
}
