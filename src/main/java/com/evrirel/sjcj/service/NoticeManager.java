package com.evrirel.sjcj.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.sjcj.po.Notice;

/**
 * 通知公告 service with String ids. Every operation comes from BaseEntityManager.
 */
public interface NoticeManager extends BaseEntityManager<Notice, String> {
}
