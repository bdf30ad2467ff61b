package com.evrirel.sjcj.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.sjcj.po.Houseto;

/**
 * 农房搬迁去向（HOUSETO）service with String ids. Every operation comes from BaseEntityManager.
 */
public interface HousetoManager extends BaseEntityManager<Houseto, String> {
}
