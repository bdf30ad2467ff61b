package com.evrirel.sjcj.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.sjcj.po.Villagejbxx;

/**
 * 村基本信息 service with String ids. Every operation comes from BaseEntityManager.
 */
public interface VillagejbxxManager extends BaseEntityManager<Villagejbxx, String> {
}
