/*
 * Service contract for Images entities keyed by String.
 */
package com.evrirel.utils.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.utils.po.Images;

public interface ImagesManager extends BaseEntityManager<Images,String> {
}
