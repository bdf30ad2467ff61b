/*
 * Provides data access for Facility records through BaseDaoImpl keyed by a String id. Its only own
 * logic is the filter table that tells the base class how each query parameter is matched.
 */
package com.evrirel.sjcj.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.sjcj.po.Facility;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

@Repository
public class FacilityDao extends BaseDaoImpl<Facility, String> {

    private static final long serialVersionUID = 1L;
    public static final Log log = LogFactory.getLog(FacilityDao.class);

    /**
     * Maps each accepted filter key to how it is compared. Most keys use exact EQUAL matching,
     * while fyear and relation use IN, so they accept several values. Keys not listed here are not
     * turned into conditions by this table.
     */
    public Map<String, String> getFilterField() {
        HashMap<String, String> filterField = new HashMap<String, String>();
        filterField = new HashMap<String, String>();
        filterField.put("fid", "EQUAL");
        filterField.put("fyear", "IN");
        filterField.put("ftype", "EQUAL");
        filterField.put("ftype2", "EQUAL");
        filterField.put("fname", "EQUAL");
        filterField.put("builtarea", "EQUAL");
        filterField.put("facilitylength", "EQUAL");
        filterField.put("money", "EQUAL");
        filterField.put("relation", "IN");
        filterField.put("hid", "EQUAL");
        filterField.put("administrativevillage", "EQUAL");
        filterField.put("userName", "EQUAL");
        filterField.put("userCode", "EQUAL");
        filterField.put("unitCode", "EQUAL");
        filterField.put("createtime", "EQUAL");
        filterField.put("updatetime", "EQUAL");
        // Unlike the others, unitCodes holds a raw condition fragment, not an operator name. It
        // compares the UNIT_CODE column against a list bound to the :unitCodes placeholder.
        filterField.put("unitCodes", " UNIT_CODE in(:unitCodes) ");
        return filterField;
    }
}
