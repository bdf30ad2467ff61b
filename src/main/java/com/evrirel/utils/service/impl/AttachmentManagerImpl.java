/*
 * Spring service, transactional on its public methods, that serves Attachment entities through the
 * generic BaseEntityManagerImpl. It works once the injected AttachmentDao has been handed to the
 * base class as its DAO.
 */
package com.evrirel.utils.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.utils.dao.AttachmentDao;
import com.evrirel.utils.po.Attachment;
import com.evrirel.utils.service.AttachmentManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("attachmentManager")
public class AttachmentManagerImpl extends BaseEntityManagerImpl<Attachment, String, AttachmentDao>
		implements AttachmentManager {
	private static final long serialVersionUID = 1L;
	public static final Log log = LogFactory.getLog(AttachmentManagerImpl.class);
	private AttachmentDao attachmentDao;

	/**
	 * This setter is the only place setBaseDao receives the DAO, so the inherited generic methods
	 * depend on this injection. The field also keeps the DAO for direct use in this class.
	 */
	@Resource
	@NotNull
	public void setAttachmentDao(AttachmentDao basedao) {
		this.attachmentDao = basedao;
		this.setBaseDao(this.attachmentDao);
	}

}
