// Stand-in for the framework (com.dranolor.*, not served by any registry): one entry of a
// data dictionary catalog, as the project reads it.
package com.dranolor.framework.model.basedata;

public interface IDataDictionary {

    String getDataCode();
}
