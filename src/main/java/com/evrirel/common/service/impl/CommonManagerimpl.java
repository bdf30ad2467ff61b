/*
 * Appends filter conditions, then sorting and direction, to a caller-supplied SQL string and
 * passes the finished query, field list and paging to the DAO, which returns the rows as a JSON
 * array. Saving a unit goes straight to the unit DAO. Both methods run in a transaction.
 */
package com.evrirel.common.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.dranolor.framework.system.dao.UnitInfoDao;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.common.dao.CommonDao;
import com.evrirel.common.po.FilterUtil;
import com.evrirel.common.service.CommonManager;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("commonManagerimpl")
public class CommonManagerimpl implements CommonManager {	
	
	@Resource
    protected CommonDao commonDao;	
	
	@Resource
	protected UnitInfoDao unitInfoDao;


	@Override
	public JSONArray listObjectsBySqlAsJson(String sql, String[] fields, List<FilterUtil> flist, PageDesc pageDesc) {
		// With a null or empty filter list the SQL goes to the DAO unchanged and gets no where
		// clause.
		if(flist!=null && flist.size()>0) {
			FilterUtil sort = null;
			FilterUtil order = null;
			// The always-true where 1=1 lets every later condition begin with and.
			sql +=" where 1=1 ";
			for(FilterUtil f:flist) {
				// A null type defaults to equality, and the default is written back onto the
				// filter object.
				if(f.getType()==null)
					f.setType("=");
				// Sort and order entries carry the order-by column and direction; when several are
				// given, only the last of each is kept.
				if("sort".equals(f.getType())) {
					sort = f;
					continue;
				}else if("order".equals(f.getType())) {
					order = f;
					continue;
				}
				else if("self".equals(f.getType())) {
					// A self filter appends its value exactly as given, with no leading and.
					sql += f.getValue();
					continue;
				}
				// Example: key name, type like, value ab gives and name like '%ab%'; type = with
				// vtype time gives and key = to_date('value','yyyy-MM-dd').
				sql +=" and " +f.getKey()+" "+f.getType()+" ";
				if("like".equals(f.getType()))
					sql += "'%"+f.getValue()+"%' ";
				else if("in".equals(f.getType())) {
					sql +="("+f.getValue()+")";
				}
				else {
					if("long".equals(f.getVtype()))
						sql +=f.getValue();
					else if("time".equals(f.getVtype()))
						sql += "to_date('"+f.getValue()+"','yyyy-MM-dd')";
					else
						sql +="'"+f.getValue()+"'";
				}
			}
			// The direction is appended only when a sort column is also present.
			if(sort!=null) {
				sql +=" order by " + sort.getValue();
				if(order!=null)
					sql +=" "+order.getValue();
			}	
		}
		return commonDao.listObjectsBySqlAsJson(sql, fields, pageDesc);
	}

	@Override
	public void saveUnitInfo(UnitInfo unitInfo) {
		unitInfoDao.saveNewObject(unitInfo);
	}

}
