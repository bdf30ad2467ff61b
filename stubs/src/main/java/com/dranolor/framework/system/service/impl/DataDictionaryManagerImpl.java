// Stand-in for the framework (com.dranolor.*, not served by any registry): data dictionaries, over
// F_DATADICTIONARY.
package com.dranolor.framework.system.service.impl;

import com.dranolor.framework.system.dao.DataDictionaryDao;
import com.dranolor.framework.system.po.DataDictionary;
import com.dranolor.framework.system.service.DataDictionaryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("dataDictionaryManager")
@Transactional(readOnly = true)
public class DataDictionaryManagerImpl implements DataDictionaryManager {

    @Resource
    private DataDictionaryDao dataDictionaryDao;

    @Override
    public List<DataDictionary> getDataDictionary(String catalogCode) {
        Map<String, Object> filter = new HashMap<>();
        filter.put("catalogCode", catalogCode);
        filter.put("sort", "dataOrder");
        return new ArrayList<>(dataDictionaryDao.listObjects(filter));
    }
}
