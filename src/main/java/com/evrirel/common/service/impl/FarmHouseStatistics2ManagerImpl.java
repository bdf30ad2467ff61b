/*
 * Service for FarmHouseStatistics2 entities whose operations all come from the base entity
 * manager. Spring injects the DAO through the setter, which also hands it to the base class. Every
 * public method runs in a transaction.
 */
package com.evrirel.common.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.common.dao.FarmHouseStatistics2Dao;
import com.evrirel.common.po.FarmHouseStatistics2;
import com.evrirel.common.service.FarmHouseStatistics2Manager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("farmHouseStatisticsManager2")
public class FarmHouseStatistics2ManagerImpl extends BaseEntityManagerImpl<FarmHouseStatistics2, String, FarmHouseStatistics2Dao>
	implements FarmHouseStatistics2Manager{
	
	private static final long serialVersionUID = 1L;
	private static Log log = LogFactory.getLog(FarmHouseStatistics2ManagerImpl.class);
	
	private FarmHouseStatistics2Dao farmHouseStatistics2Dao;
	
	/**
	 * The inherited operations use the DAO that setBaseDao receives here, so this injection has to
	 * happen before any of them is called.
	 */
	@Resource
    @NotNull
    public void setFarmHouseStatistics2Dao(FarmHouseStatistics2Dao basedao) {
		this.farmHouseStatistics2Dao = basedao;
        setBaseDao(this.farmHouseStatistics2Dao);
    }
	
}
