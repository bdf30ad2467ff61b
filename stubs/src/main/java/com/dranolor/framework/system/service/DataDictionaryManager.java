// Stand-in for the framework (com.dranolor.*, not served by any registry): data dictionaries.
package com.dranolor.framework.system.service;

import com.dranolor.framework.system.po.DataDictionary;

import java.util.List;

public interface DataDictionaryManager {

    /** The entries of a catalog in their order; a new list on each call. */
    List<DataDictionary> getDataDictionary(String catalogCode);
}
