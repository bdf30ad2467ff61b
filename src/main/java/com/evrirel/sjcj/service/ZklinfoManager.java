package com.evrirel.sjcj.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.sjcj.po.Zklinfo;

/**
 * 折扣率信息 service with String ids. Every operation comes from BaseEntityManager.
 */
public interface ZklinfoManager extends BaseEntityManager<Zklinfo, String> {
}
