package com.evrirel.sjcj.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.sjcj.po.Fundsummary;

/**
 * 资金汇总 service with String ids. Every operation comes from BaseEntityManager.
 */
public interface FundsummaryManager extends BaseEntityManager<Fundsummary, String> {
}
