/*
 * Declares the service contract for two statistics queries over the SjgsWork data, on top of the
 * generic BaseEntityManager operations.
 */
package com.evrirel.gzltj.service;

import com.alibaba.fastjson.JSONArray;
import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.dranolor.framework.model.basedata.IUnitInfo;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.support.database.utils.PageDesc;

import java.util.List;
import java.util.Map;

/**
 * Both methods take the same five inputs: the requested fields, the search conditions, paging, and
 * a unit plus a unit list. Both return their rows as a fastjson JSONArray.
 */
public interface SjgsWorkManager extends BaseEntityManager {

	/***
	 * @函数名：sjgsWorkTj
	 * @描述：审计贡献统计统计
	 */
	public JSONArray sjgsWorkTj(String[] fields, Map<String, Object> searchColumn, PageDesc pageDesc, UnitInfo unitinfo, List<IUnitInfo> unitInfoList);
	
	/***
	 * @函数名：sjgsWorkTjByPersonType
	 * @描述：按城镇和农村人口统计
	 */
	public JSONArray sjgsWorkTjByPersonType(String[] fields, Map<String, Object> searchColumn, PageDesc pageDesc, UnitInfo unitinfo, List<IUnitInfo> unitInfoList);
}
