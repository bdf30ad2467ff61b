/*
 * Maps StatisticsList filter names either to a match operator or to a literal SQL condition. The
 * map is built on the first call and kept in the inherited filterField.
 */
package com.evrirel.common.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.common.po.StatisticsList;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

@Repository("statisticsListDao")
public class StatisticsListDao extends BaseDaoImpl<StatisticsList, String> {
    private static final long serialVersionUID = 1L;
    public static final Log log = LogFactory.getLog(StatisticsListDao.class);

    public Map<String, String> getFilterField() {
        if (this.filterField == null) {
            this.filterField = new HashMap<String, String>();
            this.filterField.put("sid", "EQUAL");//农房填报调查信息主键
            this.filterField.put("stype", "EQUAL");//农房调查类型
            this.filterField.put("syear", "EQUAL");//调查年度
            this.filterField.put("districtcode", "EQUAL");//区县
            this.filterField.put("vid", "EQUAL");//行政村
            this.filterField.put("town", "EQUAL");//乡镇
            this.filterField.put("status", "EQUAL");//数据状态
            this.filterField.put("username", "EQUAL");//用户名称
            // usercode is the only IN key here, so it is compared against a set of codes rather
            // than one value.
            this.filterField.put("usercode", "IN");//用户编号
            this.filterField.put("unitcode", "EQUAL");//单位编码
            this.filterField.put("createTime", "EQUAL");//create_time
            this.filterField.put("updateTime", "EQUAL");// update_time
            // A literal condition that binds the one dis value to both columns and adds no
            // wildcard, so dis = "12%" matches rows whose districtcode or town starts with 12.
            this.filterField.put("dis", "(districtcode like :dis or town like :dis)");
        }
        return this.filterField;
    }

}
