// Stand-in for the framework (com.dranolor.*, not served by any registry): one entry of a
// data dictionary catalog, table F_DATADICTIONARY, keyed by catalog and code.
package com.dranolor.framework.system.po;

import com.dranolor.framework.model.basedata.IDataDictionary;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "F_DATADICTIONARY")
public class DataDictionary implements IDataDictionary, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "CATALOG_CODE")
    private String catalogCode;

    @Id
    @Column(name = "DATA_CODE")
    private String dataCode;

    @Column(name = "DATA_VALUE")
    private String dataValue;

    @Column(name = "DATA_DESC")
    private String dataDesc;

    @Column(name = "DATA_ORDER")
    private Long dataOrder;

    @Override
    public String getDataCode() {
        return dataCode;
    }

    public String getDataValue() {
        return dataValue;
    }

    public String getDataDesc() {
        return dataDesc;
    }
}
