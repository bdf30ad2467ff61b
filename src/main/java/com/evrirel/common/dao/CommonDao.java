/*
 * Runs caller-written SQL through the JDBC base DAO and returns the rows as a fastjson JSONArray,
 * paged when a PageDesc is given. Its filter map stays empty, and its entity type Common has no
 * fields.
 */
package com.evrirel.common.dao;

import com.alibaba.fastjson.JSONArray;
import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.dranolor.framework.jdbc.dao.DatabaseOptUtils;
import com.dranolor.support.database.utils.PageDesc;
import com.dranolor.support.network.HtmlFormUtils;
import com.evrirel.common.po.Common;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("commonDao")
public class CommonDao extends BaseDaoImpl<Common, String> {

    @Override
    public Map<String, String> getFilterField() {
        if (this.filterField == null) {
            this.filterField = new HashMap<String, String>();
        }
        return this.filterField;
    }

    /**
     * When the query throws, the exception message goes to standard output and the exception is
     * thrown on. A null pageDesc runs the query unpaged. Neither branch binds any parameters.
     */
    public JSONArray listObjectsBySqlAsJson(String sql,
                                            String[] fieldNames, PageDesc pageDesc){
        // The query that runs is the output of HtmlFormUtils.htmlString, not the caller's raw
        // string.
        sql = HtmlFormUtils.htmlString(sql);
        JSONArray arr = null;
        try {
            if(pageDesc == null){
                // Typing the null as Object[] fixes its static type, so the overload that takes an
                // Object[] is the one chosen.
                Object[] params = null;
                arr = DatabaseOptUtils.listObjectsBySqlAsJson(this, sql,
                        fieldNames, params);
            }else {
                arr = DatabaseOptUtils.listObjectsBySqlAsJson(this, sql,
                        fieldNames,null, pageDesc);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // This compiles without a throws clause because e is effectively final and the try
            // block throws only unchecked exceptions.
            throw e;
        }
        return arr;
    }

}
