package com.evrirel.sjcj.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.sjcj.po.Facilityview;

/**
 * Facilityview service with String ids. Every operation comes from BaseEntityManager.
 */
public interface FacilityviewManager extends BaseEntityManager<Facilityview, String> {
}
