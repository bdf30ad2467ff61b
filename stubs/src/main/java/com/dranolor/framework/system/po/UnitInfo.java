// Stand-in for the framework (com.dranolor.*, not served by any registry): a unit of the
// administrative tree, table F_UNITINFO.
package com.dranolor.framework.system.po;

import com.dranolor.framework.model.basedata.IUnitInfo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "F_UNITINFO")
public class UnitInfo implements IUnitInfo, Serializable {

    private static final long serialVersionUID = 1L;

    /** 12 digits: province 2, city 2, county 2, town 3, village 3. */
    @Id
    @Column(name = "UNIT_CODE")
    private String unitCode;

    /** "0" for the root unit. */
    @Column(name = "PARENT_UNIT")
    private String parentUnit;

    /** 1 province, 2 city, 3 county, 4 town, 5 village (dictionary UnitType). */
    @Column(name = "UNIT_TYPE")
    private String unitType;

    @Column(name = "UNIT_NAME")
    private String unitName;

    /** T valid, F not. */
    @Column(name = "IS_VALID")
    private String isValid;

    /** The codes from the root down to this unit, each after "//", the first after "/". */
    @Column(name = "UNIT_PATH")
    private String unitPath;

    /** The unit's position as "longitude,latitude". */
    @Column(name = "UNIT_MANAGER")
    private String unitManager;

    @Override
    public String getUnitCode() {
        return unitCode;
    }

    @Override
    public String getParentUnit() {
        return parentUnit;
    }

    @Override
    public String getUnitType() {
        return unitType;
    }

    @Override
    public String getUnitName() {
        return unitName;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getUnitPath() {
        return unitPath;
    }

    @Override
    public String getUnitManager() {
        return unitManager;
    }
}
