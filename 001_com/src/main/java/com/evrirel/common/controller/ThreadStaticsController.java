package com.evrirel.common.controller;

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

	@Override
	public void afterPropertiesSet() throws Exception {
		
	}
	
	@Override
	public void setServletContext(ServletContext servletContext) {
	}
}
