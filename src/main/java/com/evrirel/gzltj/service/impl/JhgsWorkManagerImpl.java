/*
 * Implements JhgsWorkManager as a Spring service that holds no logic of its own. Each statistics
 * method passes its five arguments unchanged to the JhgsWorkDao method of the same name and
 * returns that JSONArray as it is.
 */
package com.evrirel.gzltj.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.dranolor.framework.model.basedata.IUnitInfo;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.gzltj.dao.JhgsWorkDao;
import com.evrirel.gzltj.service.JhgsWorkManager;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * The explicit bean name JhgsWorkManager matches the interface name, not Spring's default
 * jhgsWorkManagerImpl.
 */
@Service("JhgsWorkManager")
public class JhgsWorkManagerImpl extends BaseEntityManagerImpl implements JhgsWorkManager {

	/**
	 * Injected by Resource; both queries in this class depend on it being set.
	 */
	@Resource
	private JhgsWorkDao jhgsworkDao;
	


	@Override
	public JSONArray jhgsWorkTj(String[] fields, Map<String, Object> searchColumn, PageDesc pageDesc, UnitInfo unitinfo, List<IUnitInfo> unitInfoList) {
		return jhgsworkDao.jhgsWorkTj(fields,searchColumn, pageDesc,unitinfo,unitInfoList);
	}



	@Override
	public JSONArray jhgsWorkTjByPersonType(String[] fields, Map<String, Object> searchColumn,
			PageDesc pageDesc, UnitInfo unitinfo, List<IUnitInfo> unitInfoList) {
		return jhgsworkDao.jhgsWorkTjByPersonType(fields,searchColumn, pageDesc,unitinfo,unitInfoList);
	}

}
