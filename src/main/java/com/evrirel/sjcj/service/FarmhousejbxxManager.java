package com.evrirel.sjcj.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.sjcj.po.Farmhousejbxx;

/**
 * 农房基本信息 service with String ids.
 */
public interface FarmhousejbxxManager extends BaseEntityManager<Farmhousejbxx, String> {

	/**
	 * 根据村子id，统计户数
	 */
	int getCountByVillage(String vid);
}
