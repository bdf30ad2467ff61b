/*
 * Service contract for Process entities keyed by String.
 */
package com.evrirel.utils.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;

public interface ProcessManager  extends BaseEntityManager<com.evrirel.utils.po.Process,String> {
}
