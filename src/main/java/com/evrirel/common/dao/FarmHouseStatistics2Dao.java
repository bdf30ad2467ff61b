/*
 * Maps FarmHouseStatistics2 filter names to match operators. The map is built on the first call,
 * kept in the inherited filterField and returned as-is on later calls.
 */
package com.evrirel.common.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.common.po.FarmHouseStatistics2;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("farmHouseStatistics2Dao")
public class FarmHouseStatistics2Dao extends BaseDaoImpl<FarmHouseStatistics2, String> {

    @Override
    public Map<String, String> getFilterField() {
        if (this.filterField == null) {
            this.filterField = new HashMap<String, String>();
            // Every key here uses EQUAL, fname included, which FarmHouseStatisticsDao matches with
            // LIKE instead.
            this.filterField.put("fsid", "EQUAL");
            this.filterField.put("sid", "EQUAL");
            this.filterField.put("fid", "EQUAL");
            this.filterField.put("fyear", "EQUAL");
            this.filterField.put("districtcode", "EQUAL");
            this.filterField.put("town", "EQUAL");
            this.filterField.put("administrativeVillage", "EQUAL");
            this.filterField.put("naturalVillage", "EQUAL");
            this.filterField.put("fname", "EQUAL");
            this.filterField.put("pid", "EQUAL");
            this.filterField.put("num", "EQUAL");
            this.filterField.put("otherMember", "EQUAL");
            this.filterField.put("personType", "EQUAL");
            // oldArea2 and outArea2 take the place of the oldArea and outArea keys in
            // FarmHouseStatisticsDao.
            this.filterField.put("oldArea2", "EQUAL");
            this.filterField.put("outArea2", "EQUAL");
            // housingArea2 is the column name, and the Java field for that column in
            // FarmHouseStatistics2 is housingArea.
            this.filterField.put("housingArea2", "EQUAL");
            this.filterField.put("housingAddress", "EQUAL");
            this.filterField.put("betterType", "EQUAL");
            this.filterField.put("tel", "EQUAL");
        }
        return this.filterField;
    }


}
