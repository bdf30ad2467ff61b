/*
 * Supplies the image DAO's filter map, built once on first call into the inherited filterField,
 * and a delete by eid. Beside plain EQUAL and LIKE filters, the year key maps to an SQL fragment
 * that compares the four-digit year of createtime with the :year parameter.
 */
package com.evrirel.utils.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.dranolor.framework.jdbc.dao.DatabaseOptUtils;
import com.evrirel.utils.po.Images;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

@Repository("imagesDao")
public class ImagesDao extends BaseDaoImpl<Images, String> {
	private static final long serialVersionUID = 1L;
	public static final Log log = LogFactory.getLog(ImagesDao.class);
	@Override
    public Map<String, String> getFilterField() {

        if (filterField == null) {
		    filterField = new HashMap<>();	
		    filterField.put("iid", "EQUAL");
			filterField.put("emodule", "EQUAL");
			filterField.put("eid", "EQUAL");
			filterField.put("eorder", "EQUAL");
			filterField.put("type1", "EQUAL");
			filterField.put("ename", "LIKE");
			filterField.put("efj", "EQUAL");
			filterField.put("eremark", "LIKE");
			filterField.put("userName", "EQUAL");
			filterField.put("userCode", "IN");
			filterField.put("unitCode", "EQUAL");
            filterField.put("createtime","EQUAL");
			filterField.put("updatetime","EQUAL");
			//年度
            filterField.put("year", "to_char(createtime,'yyyy')= :year ");
        }
        return filterField;
    }

    /**
     * Removes every image row whose eid equals the argument, with eid bound as an SQL parameter.
     * It returns true whenever the statement runs, so the result does not tell whether any row was
     * deleted.
     */
    public boolean deleteByEid(String eid) {
        String sql = " DELETE FROM images WHERE eid = ?";
        DatabaseOptUtils.doExecuteSql(this, sql, new Object[]{eid});
        return true;
    }
}
