package com.evrirel.check.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.check.po.Projectcheck;

/**
 * 项目验收 service with String ids. Every operation comes from BaseEntityManager.
 */
public interface ProjectcheckManager extends BaseEntityManager<Projectcheck, String> {
}
