/*
 * Lists the query parameters the workflow record DAO turns into filters, each an exact match,
 * built once into the inherited filterField. PmpWfRecordController relies on the wmodule and wid
 * keys to find records of one workflow.
 */
package com.evrirel.utils.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.utils.po.PmpWfRecord;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

@Repository("pmpWfRecordDao")
public class PmpWfRecordDao extends BaseDaoImpl<PmpWfRecord, String> {
	private static final long serialVersionUID = 1L;
	public static final Log log = LogFactory.getLog(PmpWfRecordDao.class);
	@Override
    public Map<String, String> getFilterField() {

        if (filterField == null) {
		    filterField = new HashMap<>();
		    filterField.put("wmodule", "EQUAL");
			filterField.put("wid", "EQUAL");
			filterField.put("worder", "EQUAL");
			filterField.put("status", "EQUAL");
			filterField.put("username", "EQUAL");
			filterField.put("unitcode", "EQUAL");
			// ideaCode filters on the stored code, not on the display text the controller's list
			// swaps in.
			filterField.put("ideaCode", "EQUAL");
			filterField.put("wcontent", "EQUAL");
			filterField.put("wdate", "EQUAL");
        }
        return filterField;
    }
}
