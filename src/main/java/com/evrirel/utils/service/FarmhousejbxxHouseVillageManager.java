package com.evrirel.utils.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.utils.po.FarmhousejbxxHouseVillage;

/**
 * 农房、户主与村信息视图 service with String ids. Every operation comes from BaseEntityManager.
 */
public interface FarmhousejbxxHouseVillageManager extends BaseEntityManager<FarmhousejbxxHouseVillage, String> {
}
