package com.evrirel.sjcj.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.sjcj.po.Newhousingjbxx;

/**
 * 新建房基本信息 service with String ids.
 */
public interface NewhousingjbxxManager extends BaseEntityManager<Newhousingjbxx, String> {

	/**
	 * 按搬迁记录（HOUSETO）重算新建房 hid 的安置户数 household
	 */
	void updateHousehold(String hid);
}
