/*
 * Spring service for FarmhousejbxxHouseVillage records keyed by String ids. Its only code takes
 * the DAO from Spring and passes it to BaseEntityManagerImpl, which supplies every operation.
 */
package com.evrirel.utils.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.utils.dao.FarmhousejbxxHouseVillageDao;
import com.evrirel.utils.po.FarmhousejbxxHouseVillage;
import com.evrirel.utils.service.FarmhousejbxxHouseVillageManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("farmhousejbxxHouseVillageManager")
public class FarmhousejbxxHouseVillageManagerImpl extends BaseEntityManagerImpl<FarmhousejbxxHouseVillage, String, FarmhousejbxxHouseVillageDao>
		implements FarmhousejbxxHouseVillageManager {
	private static final long serialVersionUID = 1L;
	private FarmhousejbxxHouseVillageDao farmhousejbxxHouseVillageDao;

	@Resource
	@NotNull
	public void setFarmhousejbxxHouseVillageDao(FarmhousejbxxHouseVillageDao basedao) {
		this.farmhousejbxxHouseVillageDao = basedao;
		setBaseDao(this.farmhousejbxxHouseVillageDao);
	}
}
