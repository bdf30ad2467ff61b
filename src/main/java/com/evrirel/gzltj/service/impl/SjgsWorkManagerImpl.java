/*
 * Implements SjgsWorkManager as a Spring service that holds no logic of its own. Each statistics
 * method passes its five arguments unchanged to the SjgsWorkDao method of the same name and
 * returns that JSONArray as it is.
 */
package com.evrirel.gzltj.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.dranolor.framework.model.basedata.IUnitInfo;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.gzltj.dao.SjgsWorkDao;
import com.evrirel.gzltj.service.SjgsWorkManager;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * The explicit bean name SjgsWorkManager matches the interface name, not Spring's default
 * sjgsWorkManagerImpl.
 */
@Service("SjgsWorkManager")
public class SjgsWorkManagerImpl extends BaseEntityManagerImpl implements SjgsWorkManager {

	/**
	 * Injected by Resource; both queries in this class depend on it being set.
	 */
	@Resource
	private SjgsWorkDao sjgsworkDao;
	


	@Override
	public JSONArray sjgsWorkTj(String[] fields, Map<String, Object> searchColumn, PageDesc pageDesc, UnitInfo unitinfo, List<IUnitInfo> unitInfoList) {
		return sjgsworkDao.sjgsWorkTj(fields,searchColumn, pageDesc,unitinfo,unitInfoList);
	}



	@Override
	public JSONArray sjgsWorkTjByPersonType(String[] fields, Map<String, Object> searchColumn,
			PageDesc pageDesc, UnitInfo unitinfo, List<IUnitInfo> unitInfoList) {
		return sjgsworkDao.sjgsWorkTjByPersonType(fields,searchColumn, pageDesc,unitinfo,unitInfoList);
	}

}
