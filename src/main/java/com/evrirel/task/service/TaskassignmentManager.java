package com.evrirel.task.service;

import com.dranolor.framework.jdbc.service.BaseEntityManager;
import com.evrirel.task.po.Taskassignment;

/**
 * 任务分配 service with String ids. Every operation comes from BaseEntityManager.
 */
public interface TaskassignmentManager extends BaseEntityManager<Taskassignment, String> {
}
