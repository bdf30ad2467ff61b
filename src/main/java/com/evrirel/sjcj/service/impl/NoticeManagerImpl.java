/*
 * Spring service bean noticeManager for Notice rows with String ids. It declares nothing beyond
 * BaseEntityManagerImpl and only gives it the injected NoticeDao.
 */
package com.evrirel.sjcj.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.sjcj.dao.NoticeDao;
import com.evrirel.sjcj.po.Notice;
import com.evrirel.sjcj.service.NoticeManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("noticeManager")
public class NoticeManagerImpl extends BaseEntityManagerImpl<Notice, String, NoticeDao>
		implements NoticeManager {
	private static final long serialVersionUID = 1L;
	private NoticeDao noticeDao;

	/**
	 * Spring calls this at startup. The field and the base class, through setBaseDao, hold the
	 * same DAO instance.
	 */
	@Resource
	@NotNull
	public void setNoticeDao(NoticeDao basedao) {
		this.noticeDao = basedao;
		setBaseDao(this.noticeDao);
	}
}
