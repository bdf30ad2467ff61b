package com.evrirel.task.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.task.po.Randomselectiondeail;

/**
 * 随机抽查明细 service with String ids. Every operation comes from BaseEntityManager.
 */
public interface RandomselectiondeailManager extends BaseEntityManager<Randomselectiondeail, String> {
}
