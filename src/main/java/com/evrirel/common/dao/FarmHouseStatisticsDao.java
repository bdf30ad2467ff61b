/*
 * Maps FarmHouseStatistics filter names to the match operator for each one. The map is filled once
 * on the first call and cached in the inherited filterField.
 */
package com.evrirel.common.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.common.po.FarmHouseStatistics;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

@Repository("farmHouseStatisticsDao")
public class FarmHouseStatisticsDao extends BaseDaoImpl<FarmHouseStatistics, String> {
    private static final long serialVersionUID = 1L;
    private static final Log log = LogFactory.getLog(FarmHouseStatisticsDao.class);

    @Override
    public Map<String, String> getFilterField() {
        if (this.filterField == null) {
            this.filterField = new HashMap<String, String>();
            this.filterField.put("fsid", "EQUAL");//农房调查表主键
            this.filterField.put("sid", "EQUAL");//农房填报调查任务主键
            this.filterField.put("fyear", "EQUAL");//调查年度
            this.filterField.put("districtcode", "EQUAL");//区县
            this.filterField.put("town", "EQUAL");//乡镇
            this.filterField.put("administrativeVillage", "EQUAL");//行政村
            this.filterField.put("naturalVillage", "EQUAL");//自然村
            // fname is the only key matched with LIKE, and every other key uses EQUAL.
            this.filterField.put("fname", "LIKE");//户主姓名
            this.filterField.put("pid", "EQUAL");//身份证号码
            this.filterField.put("num", "EQUAL");//核定总人口
            this.filterField.put("otherMember", "EQUAL");//其他成员
            this.filterField.put("personType", "EQUAL");//人员类别
            // These keys follow the oldArea and outArea fields of FarmHouseStatistics, while the
            // FarmHouseStatistics2 map uses oldArea2, outArea2 and housingArea2 instead.
            this.filterField.put("oldArea", "EQUAL");//撤并后
            this.filterField.put("outArea", "EQUAL");//新建农房
            this.filterField.put("betterType", "EQUAL");// 是否需要改善
            this.filterField.put("tel", "EQUAL");// 电话
            // fid is put last, but a HashMap keeps no insertion order, so its position here has no
            // effect on lookups.
            this.filterField.put("fid", "EQUAL");// 核查标识
        }
        return this.filterField;
    }

}
