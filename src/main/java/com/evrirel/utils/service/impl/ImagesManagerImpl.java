/*
 * Spring service for Images records keyed by String ids. It receives ImagesDao and hands it to
 * BaseEntityManagerImpl, whose inherited methods make up the whole interface.
 */
package com.evrirel.utils.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.utils.dao.ImagesDao;
import com.evrirel.utils.po.Images;
import com.evrirel.utils.service.ImagesManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each public method runs in a Spring-managed transaction. The bean is named "imagesManager".
 */
@Transactional
@Service("imagesManager")
public class ImagesManagerImpl extends BaseEntityManagerImpl<Images, String, ImagesDao>
		implements ImagesManager {
	private static final long serialVersionUID = 1L;
	private ImagesDao imagesDao;

	/**
	 * Spring injects the DAO here, and setBaseDao passes it on to the base class.
	 */
	@Resource
	@NotNull
	public void setImagesDao(ImagesDao basedao) {
		this.imagesDao = basedao;
		setBaseDao(this.imagesDao);
	}
}
