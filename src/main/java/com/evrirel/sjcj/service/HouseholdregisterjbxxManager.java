package com.evrirel.sjcj.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.sjcj.po.Householdregisterjbxx;

/**
 * 户籍基本信息 service with String ids.
 */
public interface HouseholdregisterjbxxManager extends BaseEntityManager<Householdregisterjbxx, String> {

	/**
	 * 删除指定户主id的附属成员信息（ishz='F'），户主本人保留
	 */
	boolean deleteMemberByFid(String fid);
}
