/*
 * Service for WorkloadStatistics entities that relies entirely on the base entity manager. The DAO
 * is injected through a private setter that also registers it with the base class. The class
 * carries no transactional annotation of its own.
 */
package com.evrirel.common.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.common.dao.WorkloadStatisticsDao;
import com.evrirel.common.po.WorkloadStatistics;
import com.evrirel.common.service.WorkloadStatisticsManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

@Service
public class WorkloadStatisticsManagerImpl extends BaseEntityManagerImpl<WorkloadStatistics, String, WorkloadStatisticsDao>
    implements WorkloadStatisticsManager {
	
	private static final long serialVersionUID = 1L;
	private static Log log = LogFactory.getLog(WorkloadStatisticsManager.class);
  
	private WorkloadStatisticsDao workloadStatisticsDao;
  
	/**
	 * The injected DAO becomes the base DAO that every inherited operation uses.
	 */
	@Resource
	@NotNull
	private void setWorkloadStatisticsDao(WorkloadStatisticsDao basedao) {
		this.workloadStatisticsDao = basedao;
		setBaseDao(this.workloadStatisticsDao);
	}

}
