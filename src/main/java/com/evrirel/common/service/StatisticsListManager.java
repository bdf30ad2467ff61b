/*
 * StatisticsList service keyed by String; adds nothing to the inherited base operations.
 */
package com.evrirel.common.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.common.po.StatisticsList;

public interface StatisticsListManager extends BaseEntityManager<StatisticsList, String> {
	
}
