package com.evrirel.utils.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.utils.po.PmpWfRecord;

/**
 * 业务流程记录
 */
public interface PmpWfRecordManager extends BaseEntityManager<PmpWfRecord,String> { 
}
