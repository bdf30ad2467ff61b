/*
 * Serves Taskassignment records with String ids as the Spring bean taskassignmentManager, with its
 * operations inherited from BaseEntityManagerImpl; the class-level @Transactional runs each public
 * method in a transaction.
 */
package com.evrirel.task.service.impl;

import com.dranolor.framework.jdbc.service.BaseEntityManagerImpl;
import com.evrirel.task.dao.TaskassignmentDao;
import com.evrirel.task.po.Taskassignment;
import com.evrirel.task.service.TaskassignmentManager;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("taskassignmentManager")
public class TaskassignmentManagerImpl extends BaseEntityManagerImpl<Taskassignment, String, TaskassignmentDao>
		implements TaskassignmentManager {
	private static final long serialVersionUID = 1L;
	private TaskassignmentDao taskassignmentDao;

	/**
	 * The bean named taskassignmentDao is looked for first, after the setter's property name; the
	 * DAO is kept here and handed to the base class by setBaseDao.
	 */
	@Resource
	@NotNull
	public void setTaskassignmentDao(TaskassignmentDao basedao) {
		this.taskassignmentDao = basedao;
		setBaseDao(this.taskassignmentDao);
	}
}
