/*
 * FarmHouseStatistics2 service keyed by String; adds nothing to the inherited base entity
 * operations.
 */
package com.evrirel.common.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.common.po.FarmHouseStatistics2;

public interface FarmHouseStatistics2Manager extends BaseEntityManager<FarmHouseStatistics2, String> {

}
