/*
 * Declares the service contract for two statistics queries over the JhgsWork data, on top of the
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
public interface JhgsWorkManager extends BaseEntityManager {

	/***
	 * @函数名：jhgsWorkTj
	 * @描述：农合贡献统计统计
	 */
	public JSONArray jhgsWorkTj(String[] fields, Map<String, Object> searchColumn, PageDesc pageDesc, UnitInfo unitinfo, List<IUnitInfo> unitInfoList);
	
	/***
	 * @函数名：jhgsWorkTjByPersonType
	 * @描述：按城镇和农村人口统计
	 */
	public JSONArray jhgsWorkTjByPersonType(String[] fields, Map<String, Object> searchColumn, PageDesc pageDesc, UnitInfo unitinfo, List<IUnitInfo> unitInfoList);
}
