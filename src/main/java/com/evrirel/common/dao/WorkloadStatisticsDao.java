/*
 * Maps WorkloadStatistics filter names to match operators or literal SQL conditions. The map is
 * filled on the first call, stored in the inherited filterField and returned unchanged afterwards.
 * Most keys use EQUAL, usercode uses IN, and two keys carry their own SQL.
 */
package com.evrirel.common.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.common.po.WorkloadStatistics;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

@Repository("workloadStatisticsDao")
public class WorkloadStatisticsDao extends BaseDaoImpl<WorkloadStatistics, String> {
    private static final long serialVersionUID = 1L;
    private static final Log log = LogFactory.getLog(WorkloadStatisticsDao.class);

    @Override
    public Map<String, String> getFilterField() {
        if (this.filterField == null) {
            this.filterField = new HashMap<String, String>();
            this.filterField.put("wid", "EQUAL");//工作量统计表主键
            this.filterField.put("wyear", "EQUAL");//年度
            // cityCode and countyCode stand where the other statistics DAOs have a districtcode
            // key.
            this.filterField.put("cityCode", "EQUAL");//城市
            this.filterField.put("countyCode", "EQUAL");//区县
            this.filterField.put("town", "EQUAL");//乡镇
            this.filterField.put("administrativeVillage", "EQUAL");//行政村
            this.filterField.put("naturalVillage", "EQUAL");//自然村
            this.filterField.put("status", "EQUAL");//数据状态
            this.filterField.put("cityHousehold", "EQUAL");//1-2级城市农村户数
            this.filterField.put("cityPopulation", "EQUAL");//1-2级城市农村人口
            this.filterField.put("townHousehold", "EQUAL");//城市周边户数
            this.filterField.put("townPopulation", "EQUAL");//城市周边人口
            this.filterField.put("newHousehold", "EQUAL");//新型城镇化建设农村住房危房改善统筹改造户数
            this.filterField.put("newPopulation", "EQUAL");//新型城镇化建设农村住房危房改善统筹改造人口
            this.filterField.put("newArea", "EQUAL");//新型城镇化建设农村住房危房改善统筹改造面积
            this.filterField.put("reHousehold", "EQUAL");//其他建档立卡贫困户危房改造户数
            this.filterField.put("rePopulation", "EQUAL");//其他建档立卡贫困户危房改造人口
            this.filterField.put("reArea", "EQUAL");//其他建档立卡贫困户危房改造面积
            this.filterField.put("wtype", "EQUAL");//工作量接收情况
            this.filterField.put("username", "EQUAL");//用户名称
            this.filterField.put("usercode", "IN");//用户编号
            this.filterField.put("unitcode", "EQUAL");//单位编码
            this.filterField.put("createTime", "EQUAL");//create_time
            this.filterField.put("updateTime", "EQUAL");// update_time
            this.filterField.put("unitType", "EQUAL"); //单位类型
            // unitType compares one value with EQUAL, while unitTypes binds a value list into an
            // IN clause on the same column, so a caller picks the first key for a single type and
            // the second for several.
            this.filterField.put("unitTypes", "unitType in (:unitTypes )");
            // Same shape as the dis condition in StatisticsListDao, but on countyCode instead of
            // districtcode. One pattern such as "12%" is tested against countyCode and town alike,
            // and the caller supplies any wildcard.
            this.filterField.put("dis", "(countyCode like :dis or town like :dis)"); //所在地
        }
        return this.filterField;
    }

}
