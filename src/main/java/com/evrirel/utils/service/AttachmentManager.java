/*
 * Service contract for Attachment entities keyed by String.
 */
package com.evrirel.utils.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.utils.po.Attachment;

public interface AttachmentManager extends BaseEntityManager<Attachment,String> {
}
