/*
 * Spring repository for RhcHouseInfoChange records that inherits its data access from BaseDaoImpl
 * and adds only a filter-field table. getFilterField maps each listed property name to the match
 * mode "EQUAL" and hands the map back to whoever asks for it.
 */
package com.evrirel.sjcj.dao;

import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.evrirel.sjcj.po.RhcHouseInfoChange;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

/**
 * Component scanning registers this class as a Spring bean, so it can be injected wherever these
 * records are read or written.
 */
@Repository
public class RhcHouseInfoChangeDao extends BaseDaoImpl<RhcHouseInfoChange,Double>{

	/**
	 * Kept fixed at 1 so the serialized form's version stays the same across rebuilds.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Static and public, so one commons-logging logger named after this class is shared by every
	 * instance.
	 */
	public static final Log log = LogFactory.getLog(RhcHouseInfoChangeDao.class);

	/**
	 * Overrides the base class's hook, which returns a property-name-to-mode map; every entry here
	 * uses "EQUAL".
	 */
	@Override
	public Map<String, String> getFilterField() {
		// A new HashMap is built on every call, so a caller that changes the result does not
		// affect later calls. Iteration order does not follow insertion order.
		HashMap<String, String> filterField = new HashMap<String, String>();
		// The record key appears alongside the business fields, so it is listed the same way.
		filterField.put("id","EQUAL");
		filterField.put("houseType", "EQUAL"); //房屋类型
		filterField.put("manageHave", "EQUAL"); //管辖区域是否接入项目
		filterField.put("codeId", "EQUAL"); //数据项编号
        filterField.put("divisionCode", "EQUAL"); //行政区划唯一编码
        filterField.put("addressGroup","EQUAL"); //所在组
		filterField.put("addressRoad", "EQUAL"); //户籍地址（路名）
        filterField.put("addressNumber", "EQUAL"); //户籍地址（门牌号）
        filterField.put("longitude", "EQUAL"); //经度
        filterField.put("latitude", "EQUAL"); //纬度
        filterField.put("ownerType", "EQUAL"); //产权类型
        filterField.put("propertyOwner", "EQUAL"); //产权单位
        filterField.put("certType", "EQUAL"); //证件类型
        filterField.put("certNumber", "EQUAL"); //证件编号
        filterField.put("buildName", "EQUAL"); //建筑物名称
        filterField.put("buildStorey","EQUAL"); //建筑层高
        filterField.put("buildArea", "EQUAL"); //建筑面积
        filterField.put("buildYear", "EQUAL"); //建筑年代
        filterField.put("structType", "EQUAL");//建筑结构
        filterField.put("structTypeOther","EQUAL"); //建筑结构（其他）
        filterField.put("manageType", "EQUAL"); 	//管理状态
        filterField.put("manageTypeOther", "EQUAL"); //管理状态（其他）
        filterField.put("buildMode", "EQUAL"); //建房方式
        filterField.put("buildModeOther", "EQUAL"); //建房方式（其他）
        // The land type entry follows the same pattern as its neighbours.
        filterField.put("landType", "EQUAL");
        filterField.put("landusePermit", "EQUAL"); //用地许可证
        filterField.put("planPermit", "EQUAL"); //规划许可证
        filterField.put("completePermit", "EQUAL"); //竣工验收证明
        filterField.put("managePermit", "EQUAL"); //建设许可证
        filterField.put("homesteadPermit", "EQUAL"); //宅基地证
        filterField.put("houseRegisterPermit", "EQUAL"); //房屋登记簿证
        filterField.put("heatEnergy", "EQUAL"); //采暖能源
        filterField.put("heatEnergyOther", "EQUAL"); //采暖能源（其他）
        filterField.put("cookEnergy", "EQUAL"); //炊事能源
        filterField.put("cookEnergyOther", "EQUAL"); //炊事能源（其他）
        filterField.put("geologicHazardJudge", "EQUAL"); //地质灾害/洪涝泥石流
        filterField.put("geologicHazardType", "EQUAL");//地质灾害/洪涝泥石流危房类型
        filterField.put("geologicHazardOther", "EQUAL");//地质灾害/洪涝泥石流危房类型（其他）
        filterField.put("houseSafeJudge", "EQUAL");//一般住房安全隐患（认定对象）
        filterField.put("safeJudgeLocation", "EQUAL");//一般住房安全隐患（认定位置）
        // HashMap keys are case-sensitive, so spellings such as the lowercase j in
        // safejudgeLocationOther are kept exactly as written.
        filterField.put("safejudgeLocationOther", "EQUAL");//一般住房安全隐患（认定位置 其他）
        filterField.put("houseSafeDefine", "EQUAL");//一般住房安全隐患（定级对象）
        filterField.put("safeDefineLocation", "EQUAL");//一般住房安全隐患（定级位置）
        filterField.put("safedefineLocationOther", "EQUAL");//一般住房安全隐患（定级位置 其他）
        filterField.put("houseTransformType", "EQUAL");//一般住房安全隐患（改造类型）
        filterField.put("houseTransformNum", "EQUAL");//一般住房安全隐患（改造层面）
        filterField.put("houseTransformContent", "EQUAL");//一般住房安全隐患（改造内容）
	    filterField.put("housetransformContentOther", "EQUAL");//一般住房安全隐患（改造内容 其他）
		filterField.put("houseRepairResult", "EQUAL");//处理结果
		filterField.put("houseRepairOther", "EQUAL");//处理结果（其他）
		filterField.put("houseRepairDate", "EQUAL");//隐患排除时间
		// Audit fields follow: creator, updater and their timestamps.
		filterField.put("remindDaynum", "EQUAL");
		filterField.put("creatorId", "EQUAL");
		filterField.put("creatorName", "EQUAL");
		filterField.put("creatorDeptId", "EQUAL");
		filterField.put("creatorMobile", "EQUAL");
		// Timestamps are also listed as "EQUAL", not as a range.
		filterField.put("createTime", "EQUAL");
		filterField.put("updatorId", "EQUAL");
		filterField.put("updatorName", "EQUAL");
		filterField.put("updatorMobile", "EQUAL");
		filterField.put("updatorDeptId", "EQUAL");
		filterField.put("updateTime", "EQUAL");
		// State and visibility flags.
		filterField.put("infoState", "EQUAL");
		filterField.put("dataEnable", "EQUAL");
		filterField.put("deleteState", "EQUAL");
		filterField.put("revealState", "EQUAL");
		filterField.put("fileid", "EQUAL");
		// The caller receives the live map, not a read-only view.
		return filterField;
	}

}
