// Stand-in for the framework (com.dranolor.*, not served by any registry): data dictionaries,
// F_DATADICTIONARY.
package com.dranolor.framework.system.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.dranolor.framework.system.po.DataDictionary;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("dataDictionaryDao")
public class DataDictionaryDao extends BaseDaoImpl<DataDictionary, String> {

    private static final long serialVersionUID = 1L;

    @Override
    public Map<String, String> getFilterField() {
        if (filterField == null) {
            filterField = new HashMap<>();
            filterField.put("catalogCode", "EQUAL");
        }
        return filterField;
    }
}
