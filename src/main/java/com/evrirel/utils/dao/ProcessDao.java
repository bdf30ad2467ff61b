/*
 * Maps process query parameters to exact-match filters for the process DAO, created on first call
 * and cached in the inherited filterField. The unitcode key lets ProcessController's list restrict
 * rows to the login's current unit. The other keys cover module, task, place, status and year
 * fields, as labelled inline.
 */
package com.evrirel.utils.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

@Repository("processDao")
public class ProcessDao extends BaseDaoImpl<com.evrirel.utils.po.Process, String>{
    private static final long serialVersionUID = 1L;
 
    private static final Log log = LogFactory.getLog(ProcessDao.class);
    
    @Override
    public Map<String, String> getFilterField() {

        if (filterField == null) {
		    filterField = new HashMap<>();	
            filterField.put("mkbm", "EQUAL");//模块编码
            filterField.put("mkmc", "EQUAL");//模块名称
            filterField.put("mid", "EQUAL");//任务ID
            filterField.put("unitcode", "EQUAL");//部门ID
            filterField.put("updatetime", "EQUAL");//处理时间
            filterField.put("administrativevillage","EQUAL");//行政村
            filterField.put("town","EQUAL");//乡镇
            filterField.put("districtcode","EQUAL");//县区代码
            filterField.put("status", "EQUAL");//状态
            filterField.put("title", "EQUAL");//标题
            filterField.put("vyear","EQUAL");//年份
            filterField.put("naturvillage","EQUAL");//自然村
        }
        return filterField;
    }

}
