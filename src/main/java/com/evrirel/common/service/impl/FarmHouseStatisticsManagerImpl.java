/*
 * Service for FarmHouseStatistics entities whose operations all come from the base entity manager.
 * Spring injects the DAO through the setter, which also passes it to the base class. Public
 * methods run in a transaction.
 */
package com.evrirel.common.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.common.dao.FarmHouseStatisticsDao;
import com.evrirel.common.po.FarmHouseStatistics;
import com.evrirel.common.service.FarmHouseStatisticsManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("farmHouseStatisticsManager")
public class FarmHouseStatisticsManagerImpl extends BaseEntityManagerImpl<FarmHouseStatistics, String, FarmHouseStatisticsDao>
	implements FarmHouseStatisticsManager{
	
	private static final long serialVersionUID = 1L;
	private static Log log = LogFactory.getLog(FarmHouseStatisticsManager.class);
	
	private FarmHouseStatisticsDao farmHouseStatisticsDao;
	
	/**
	 * The base class can reach the database only after setBaseDao has received this DAO, so this
	 * injection has to happen first.
	 */
	@Resource
    @NotNull
    public void setFarmHouseStatisticsDao(FarmHouseStatisticsDao basedao) {
		this.farmHouseStatisticsDao = basedao;
        setBaseDao(this.farmHouseStatisticsDao);
    }
	
}
