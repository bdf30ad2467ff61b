/*
 * Declares a service that runs a caller-supplied SQL query with filters and paging, returning
 * JSON, and saves new unit records.
 */
package com.evrirel.common.service;

import com.alibaba.fastjson.JSONArray;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.po.FilterUtil;

import java.util.List;

public interface CommonManager {
	public JSONArray listObjectsBySqlAsJson(String sql,String[] fields,List<FilterUtil>flist,PageDesc pageParam);
	public void saveUnitInfo(UnitInfo unitInfo);
}
