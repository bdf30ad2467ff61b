/*
 * Starts a background summary of the current year's statistics when the bean is initialized, by
 * handing statisticsController.startAutoUpdate to the TaskExecutor.
 */
package com.evrirel.common.controller;

import java.util.Calendar;

import javax.servlet.ServletContext;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.ServletContextAware;

@RestController
public class ThreadStaticsController implements InitializingBean,ServletContextAware{
	
    @Autowired
	StatisticsController statisticsController;
	
	@Autowired
	TaskExecutor executor;

	/**
	 * The year is read inside the task, so it is the year at the moment the task runs.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		// 启动时后台汇总本年度统计
		executor.execute(() -> statisticsController.startAutoUpdate(Calendar.getInstance().get(Calendar.YEAR)));
	}
	
	/**
	 * The servlet context is accepted but not kept.
	 */
	@Override
	public void setServletContext(ServletContext servletContext) {
	}
}
