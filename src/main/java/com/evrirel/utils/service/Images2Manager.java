/*
 * Entity-manager contract for Images2 records with String keys, inheriting all operations.
 */
package com.evrirel.utils.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.utils.po.Images2;

public interface Images2Manager extends BaseEntityManager<Images2, String> {
	
}
