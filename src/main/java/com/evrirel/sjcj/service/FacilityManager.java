package com.evrirel.sjcj.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.sjcj.po.Facility;

/**
 * Facility service with String ids. Every operation comes from BaseEntityManager.
 */
public interface FacilityManager extends BaseEntityManager<Facility, String> {
}
