// Stand-in for the framework (com.dranolor.*, not served by any registry): a unit of the
// administrative tree, as the project reads it.
package com.dranolor.framework.model.basedata;

public interface IUnitInfo {

    String getUnitCode();

    String getUnitName();

    String getParentUnit();

    String getUnitType();

    /** The unit's position as "longitude,latitude". */
    String getUnitManager();
}
