/*
 * Reads farmhouse records and statistics from the database and returns the rows as JSONArray
 * values, always through DatabaseOptUtils calls bound to this DAO. getFilterField describes how
 * search keys filter. getCountByVillage and listYhsj fetch a count and a page of rows, and the
 * remaining methods build aggregate SQL. Most statistics methods follow one scheme driven by the
 * map keys realYear, second and third. With neither second nor third, rows are grouped by a
 * 4-character unit-code prefix. With third, rows are limited to third's first 6 characters and
 * grouped by a 9-character prefix. Otherwise second's first 4 characters limit the rows, which are
 * grouped by a 6-character prefix. Apart from getCountByVillage and listYhsj, the farmhouse
 * queries keep only ISBETTER 'S' or 'T', and no method keeps state between calls.
 */
package com.evrirel.sjcj.dao;

import com.alibaba.fastjson.JSONArray;
import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.dranolor.framework.jdbc.dao.DatabaseOptUtils;
import com.dranolor.framework.model.basedata.IUnitInfo;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.sjcj.po.Farmhousejbxx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

/**
 * Farmhousejbxx Dao 类
 * 
 */
@Repository("farmhousejbxxDao")
public class FarmhousejbxxDao extends BaseDaoImpl<Farmhousejbxx, String> {

	private static final long serialVersionUID = 1L;
	public static final Log log = LogFactory.getLog(FarmhousejbxxDao.class);

	/**
	 * Maps each search key to how it filters. The values EQUAL, IN and LIKE name the comparison
	 * for that key's column. Any other value is a SQL fragment, and several of these carry their
	 * own named placeholder (:unitCodes, :year, :unPlanyear, :unitCodeLike). A new HashMap is
	 * built on every call, so a caller can change the returned map without affecting later calls.
	 */
	public Map<String, String> getFilterField() {
		Map<String, String> filterField = new HashMap<String, String>();
		filterField.put("fid", "EQUAL");
		filterField.put("vid", "IN");
		filterField.put("status", "EQUAL");
		filterField.put("persontype", "EQUAL");
		// Unlike the operator entries, this fragment has no placeholder, so it tests whether
		// persontype is set and ignores the value given for the key.
		filterField.put("persontypeNotNull", "  persontype is not null  ");
		filterField.put("tel", "EQUAL");
		filterField.put("bettertype", "IN");
		filterField.put("bettertime", "EQUAL");
		filterField.put("housingarea", "EQUAL");
		filterField.put("housingaddress", "LIKE");
		filterField.put("outarea", "EQUAL");
		filterField.put("oldarea", "EQUAL");
		filterField.put("housingstructure", "LIKE");
		filterField.put("longit", "EQUAL");
		filterField.put("lat", "EQUAL");
		filterField.put("layernum", "EQUAL");
		filterField.put("infrastructure", "EQUAL");
		filterField.put("userName", "EQUAL");
		filterField.put("userCode", "IN");
		filterField.put("unitCode", "EQUAL");
		// Matches UNIT_CODE against the whole collection bound to :unitCodes, whereas unitCode
		// compares against a single code.
		filterField.put("unitCodes", " UNIT_CODE in(:unitCodes) ");
		filterField.put("createtime", "EQUAL");
		filterField.put("updatetime", "EQUAL");
		filterField.put("isbetter", "IN");
		filterField.put("housingarea2", "EQUAL");
		filterField.put("outarea2", "EQUAL");
		filterField.put("oldarea2", "EQUAL");
		filterField.put("housingstructure2", "LIKE");
		filterField.put("longit2", "EQUAL");
		filterField.put("lat2", "EQUAL");
		filterField.put("layernum2", "EQUAL");
		filterField.put("infrastructure2", "EQUAL");
		// Compares only the four-digit year formatted from createtime, so the bound :year value
		// must be a four-digit year string to match anything.
		filterField.put("year", "date_format(createtime,'%Y')= :year ");
		filterField.put("planyear", "EQUAL");
		// Keeps rows whose Planyear is earlier than the given value or missing altogether.
		filterField.put("unPlanyear", " ( Planyear < :unPlanyear or Planyear is null )");
		filterField.put("realityyear", "IN");
		// The year list is written into the SQL and has no placeholder. It is the same list that
		// getHouseCnt uses when nowYear is 1111.
		filterField.put("realityyear2", "realityyear in ('2018','2019','2020','2021','2022')");
		// The fragment adds no wildcard of its own, so any % must already be in the bound value.
		filterField.put("unitCodeLike", "UNIT_CODE like :unitCodeLike ");
		filterField.put("auditStatus", "IN");
		return filterField;
	}

	/*
	 * 根据村查询农房数
	 */
	public int getCountByVillage(String vid) {
		// count(*) with no GROUP BY always yields exactly one row, so cnt is present and is 0 for
		// a village with no records. No ISBETTER filter applies here.
		String sql = " SELECT  count(*) cnt FROM farmhousejbxx WHERE vid= ? ";
		return DatabaseOptUtils.getObjectBySqlAsJson(this, sql, new Object[]{vid}).getInteger("cnt");
	}

	/**
	 * 查询村改信息统计
	 * @param unit
	 * @param nowYear
	 * @param subList
	 * @return JSONArray
	 */
	public JSONArray getHouseCnt(UnitInfo unit,Integer nowYear,List<IUnitInfo> subList) {
		// A null unit skips all SQL, and the method returns null.
		if(unit!=null) {
			// The year filter works the same way in every branch. A null nowYear adds nothing,
			// 1111 restricts realityyear to the years 2018 through 2022, and any other value
			// requires realityyear to equal it. If unitType matches none of the four branches, sql
			// is still null when it reaches the query call.
			String sql = null;
			// Branch "1" counts records by 4-character unit-code prefix padded to 12 characters,
			// so 320583104000 is counted under 320500000000. Branch "2" keeps codes that start
			// with this unit's first 4 characters and groups them by each record unit's
			// parent_unit. Branch "3" groups by each record's own unit_code. Branch "4" keeps
			// records with exactly this unit's code and groups them by the linked village's
			// administrativevillage. Name and manager come from f_unitinfo through a left join, so
			// an unmatched code gives null names.
			if ("1".equals(unit.getUnitType())) {
				// 查询省级数据
				sql = "select t2.unit_code,t2.unit_name,t2.unit_manager,a.sl from (select concat(left(t.unit_code, 4),'00000000') city_code,count(*) sl from farmhousejbxx t where t.isbetter in('T','S') " + 
						(nowYear==null?"":(nowYear==1111?" and realityyear in ('2018','2019','2020','2021','2022')":"and t.realityyear =  "+nowYear)) + 
						" group by concat(left(t.unit_code, 4),'00000000') ) a left join f_unitinfo t2  on(city_code=t2.unit_code)";
			} else if ("2".equals(unit.getUnitType())) {
				// 查询市级数据
				sql = "select t3.unit_code,t3.unit_name,t3.unit_manager,a.sl from (select t2.parent_unit city_code,count(*) sl from farmhousejbxx t left join f_unitinfo t2 on(t.unit_code=t2.unit_code)  where t.isbetter in('T','S') and t.unit_code like '" + 
						unit.getUnitCode().substring(0, 4) + "%'" + 
						(nowYear==null?"":(nowYear==1111?" and realityyear in ('2018','2019','2020','2021','2022')":"and t.realityyear = "+nowYear)) + 
						" group by t2.parent_unit) a left join f_unitinfo t3 on(city_code=t3.unit_code)";
			} else if ("3".equals(unit.getUnitType())) {
				// 查询县级数据
				sql = "select t.unit_code ,t2.unit_name,t2.unit_manager,count(*) sl from farmhousejbxx t left join f_unitinfo t2 on(t.unit_code=t2.unit_code) where  t.isbetter in('T','S') "+ 
						(nowYear==null?"":(nowYear==1111?" and realityyear in ('2018','2019','2020','2021','2022')":"and t.realityyear =  "+nowYear));
				// A null or empty subList leaves branch "3" unrestricted, so it counts every
				// qualifying record.
				if(subList!=null && subList.size()>0) {
					sql = sql + " and t.unit_code in (";
					for(IUnitInfo iu:subList) {
						// Each code is quoted and followed by a comma. For example, codes A and B
						// produce "in ('A','B',", and the next step removes the trailing comma.
						sql+="'"+iu.getUnitCode()+"',";
					}
					// Drops the last character, which is the comma after the final code. This step
					// is only reached when at least one code has been appended, so it never cuts
					// into the "in (" text.
					sql=sql.substring(0,sql.length()-1);
					sql = sql + ")";
				}
				// The two f_unitinfo columns must be grouped because they are selected next to
				// count(*). The clause is appended after the optional IN list so that it follows
				// the complete WHERE clause.
				sql = sql + " group by  t.unit_code,t2.unit_name,t2.unit_manager";
			} else if ("4".equals(unit.getUnitType())) {
				// 查询乡级数据
				sql = "select t3.unit_code,t3.unit_name,t3.unit_manager,a.sl from (select t2.administrativevillage ,count(*) sl from farmhousejbxx t left join villagejbxx t2 on(t.vid=t2.vid) where t.isbetter in('T','S') and t.unit_code='" + 
						unit.getUnitCode()+"' "+
						(nowYear==null?"":(nowYear==1111?" and realityyear in ('2018','2019','2020','2021','2022')":"and t.realityyear =  "+nowYear)) + 
						" group by  t2.administrativevillage) a left join f_unitinfo t3 on(a.administrativevillage =t3.unit_code)";
			}
			// No parameters are passed, because every value was concatenated into the SQL text.
			// Branch "2" needs a unit code of at least four characters, or substring(0, 4) throws
			// StringIndexOutOfBoundsException.
			return DatabaseOptUtils.listObjectsBySqlAsJson(this, sql, null, (Object[]) null);
		}
		return null;
	}

	/**
	 * 查询农房信息列表
	 * @param currentUnitCode 当前机构编码
	 * @param searchColumn 查询条件
	 * @param pageDesc 分页对象
	 * @return JSONArray
	 */
	public JSONArray listYhsj(String currentUnitCode,Map searchColumn, PageDesc pageDesc) {
		// The column list is fixed, and only the view name and the WHERE clause vary. The FROM
		// target is completed in the next step.
		String sql = "select unit_name5, unit_name4, unit_name3, unit_name2, unit_code5, unit_code4, unit_code3, unit_code2, id, house_type, manage_have, code_id, division_code, address_group, address_road, address_number, longitude, latitude, owner_type, property_owner, cert_type, cert_number, build_name, build_storey, build_area, build_year, struct_type, struct_type_other, manage_type, manage_type_other, build_mode, build_mode_other, land_type, landuse_permit, plan_permit, complete_permit, manage_permit, homestead_permit, house_register_permit, heat_energy, heat_energy_other, cook_energy, cook_energy_other, geologic_hazard_judge, geologic_hazard_type, geologic_hazard_other, house_safe_judge, safe_judge_location, safejudge_location_other, house_safe_define, safe_define_location, safedefine_location_other, house_transform_type, house_transform_num, house_transform_content, housetransform_content_other, house_repair_result, house_repair_other, house_repair_date, remind_daynum, creator_id, creator_name, creator_dept_id, creator_mobile, updator_id, updator_name, updator_dept_id, updator_mobile, info_state, data_enable, delete_state, reveal_state, fileid from ";
		Map<String, Object> params = new HashMap<String, Object>();
		// num is required. A missing num throws IllegalArgumentException, and so does one
		// containing anything other than letters, digits or underscores. This is because num is
		// appended directly to the view name, where it cannot be a bound parameter; for example,
		// num "2" reads v_rhc_house_info2.
		if(searchColumn.get("num")!=null) {
			String num = searchColumn.get("num").toString();
			if (!num.matches("\\w+")) {
				throw new IllegalArgumentException("num");
			}
			sql += " v_rhc_house_info"+num;
		} else {
			throw new IllegalArgumentException("num");
		}
		// "1 = 1" lets every optional filter below begin with " and ", whether or not an earlier
		// filter was added.
		sql += " where 1 = 1";
		// A null or blank currentUnitCode drops the UNIT_CODE3 restriction, so rows from all units
		// are listed.
		if(StringUtils.isNotBlank(currentUnitCode)) {
			sql += " and UNIT_CODE3 = :currentUnitCode";
			params.put("currentUnitCode", currentUnitCode);
		}
		if(searchColumn.get("unitCode2")!=null) {
			sql += " and unit_code2 = :unitCode2";
			params.put("unitCode2", searchColumn.get("unitCode2").toString());
		}
		// Both pid and certNumber test cert_number: pid as an exact match and certNumber as a
		// substring. When both are given, both conditions must hold.
		if(searchColumn.get("pid")!=null) {
			sql += " and cert_number = :pid";
			params.put("pid", searchColumn.get("pid").toString());
		}
		if(searchColumn.get("id")!=null) {
			sql += " and id = :id";
			params.put("id", searchColumn.get("id").toString());
		}
		if(searchColumn.get("propertyOwner")!=null) {
			sql += " and property_owner like :propertyOwner";
			// Wrapping the value in % on both sides turns LIKE into a contains match. A % or _
			// inside the value itself still acts as a wildcard.
			params.put("propertyOwner", "%"+searchColumn.get("propertyOwner").toString()+"%");
		}
		if(searchColumn.get("certNumber")!=null) {
			sql += " and cert_number like :certNumber";
			params.put("certNumber", "%"+searchColumn.get("certNumber").toString()+"%");
		}
		// The newest updates come first. pageDesc is passed with the named parameters so the
		// helper can page over the ordered rows.
		sql +=" order by update_time desc ";
		return DatabaseOptUtils.listObjectsBySqlAsJson(this, sql, params, pageDesc);
	}

	/**
	 * Returns per-region counts of qualifying records for realYear, the task view's detailNum for
	 * the same year, and resnum, which is num*100/detailNum truncated rather than rounded. For
	 * example, num 45 with detailNum 60 gives resnum 75.00 in the top branch. third takes
	 * precedence whenever it is present, even if second is also set.
	 */
	public JSONArray getBetterNum(Map<String,Object> map){
		// The casts require String values, so a value of another type throws ClassCastException,
		// while a missing key simply gives null.
		String realYear = (String) map.get("realYear");
		String second = (String) map.get("second");
		String third = (String) map.get("third");
		String sql = "";
		Object[] params = null;
		// The top level groups all records by padded 4-character prefix. It joins task rows for
		// 320000000000 itself or for units whose PARENT_UNIT it is, and keeps 2 decimals. The LEFT
		// JOIN keeps regions that have no task row, with null detailnum and resnum.
		if (second == null && third == null){
			// 普通用户市级
			sql = "SELECT m.UNITCODE unitcode,m.num num ,f.detailNum detailnum," +
					"TRUNCATE(m.num*100/f.detailNum,2) resnum FROM ( " +
					"SELECT CONCAT( LEFT ( t.UNIT_CODE, 4 ), '00000000' ) AS unitCode, count(*) AS num  " +
					"FROM farmhousejbxx t WHERE t.ISBETTER IN ( 'S', 'T' )  " +
					"AND t.REALITYYEAR = ? GROUP BY CONCAT" +
					"( LEFT ( t.UNIT_CODE, 4 ), '00000000' )) m LEFT JOIN ( SELECT detailNum " +
					"AS detailNum, unit_Code FROM t_taskassignment_view  " +
					"WHERE 1 = 1 AND ( UNIT_CODE = '320000000000' OR PARENT_UNIT = '320000000000' ) " +
					"AND tyear = ?) f ON f.unit_code = m.unitCode ";
			// realYear is bound twice, first for REALITYYEAR and then for tyear, following the
			// placeholder order.
			params = new Object[]{realYear, realYear};
		}else if(third != null){
			// This branch keeps codes that start with third's first 6 characters and groups them
			// by the 9-character prefix padded with '000'. It joins task rows for third or its
			// children, and resnum keeps 4 decimals. For example, third 320583104000 gives the
			// pattern '320583%'.
			sql = "SELECT m.UNITCODE unitcode,m.num num ,f.detailNum detailnum," +
					"TRUNCATE(m.num*100/f.detailNum,4) resnum " +
					"FROM ( SELECT CONCAT( LEFT ( t.UNIT_CODE, 9 ), '000' ) " +
					"AS unitCode, count(*) AS num  FROM farmhousejbxx t " +
					"WHERE t.ISBETTER IN ( 'S', 'T' )  AND t.REALITYYEAR = ?  " +
					"AND t.UNIT_CODE LIKE ? " +
					"  GROUP BY CONCAT" +
					"( LEFT ( t.UNIT_CODE, 9 ), '000' )) m LEFT JOIN ( SELECT detailNum " +
					"AS detailNum, unit_Code FROM t_taskassignment_view  " +
					"WHERE 1 = 1 AND ( UNIT_CODE = ? OR PARENT_UNIT = ? ) " +
					"AND tyear = ? ) f ON f.unit_code = m.unitCode ";
			// Five values in placeholder order: the year, the LIKE pattern, third for UNIT_CODE,
			// third for PARENT_UNIT, and the year again for tyear. third needs at least 6
			// characters, or substring throws.
			params = new Object[]{realYear, third.substring(0,6) + "%", third, third, realYear};
		} else{
			// 普通用户县级
			sql = "SELECT m.UNITCODE unitcode,m.num num ,f.detailNum detailnum," +
					"TRUNCATE(m.num*100/f.detailNum,4) resnum " +
					"FROM ( SELECT CONCAT( LEFT ( t.UNIT_CODE, 6 ), '000000' ) " +
					"AS unitCode, count(*) AS num  FROM farmhousejbxx t " +
					"WHERE t.ISBETTER IN ( 'S', 'T' )  AND t.REALITYYEAR = ?  " +
					"AND t.UNIT_CODE LIKE ? " +
					"  GROUP BY CONCAT" +
					"( LEFT ( t.UNIT_CODE, 6 ), '000000' )) m LEFT JOIN ( SELECT detailNum " +
					"AS detailNum, unit_Code FROM t_taskassignment_view  " +
					"WHERE 1 = 1 AND ( UNIT_CODE = ? OR PARENT_UNIT = ? ) " +
					"AND tyear = ? ) f ON f.unit_code = m.unitCode ";
			// Reached when second is set and third is null. Rows are filtered on second's first 4
			// characters and grouped by the 6-character prefix padded with '000000', so second
			// needs at least 4 characters. The parameter order matches the third branch.
			params = new Object[]{realYear, second.substring(0,4) + "%", second, second, realYear};

		}

		return DatabaseOptUtils.listObjectsBySqlAsJson(this, sql, params);
	}

	/**
	 * Returns per-region totals from farmhousejbxxhousevillage: the sum of FAMILYNUM and the row
	 * count as household. It uses the same three grouping levels as getBetterNum but has no task
	 * join.
	 */
	public JSONArray getFamilyNum(Map<String,Object> map){
		String realYear = (String) map.get("realYear");
		String second = (String) map.get("second");
		String third = (String) map.get("third");
		String sql = "";
		Object[] params = null;
		if (second == null && third == null){
			// 普通用户市级
			sql = "SELECT CONCAT( LEFT ( t.UNIT_CODE, 4 ), '00000000' ) AS unitcode, " +
					"sum( t.FAMILYNUM ) AS familynum , count(*) AS household  FROM farmhousejbxxhousevillage  " +
					"t  WHERE t.ISBETTER IN ( 'S', 'T' )  AND REALITYYEAR = ? " +
					"GROUP BY CONCAT( LEFT ( t.UNIT_CODE, 4 ), '00000000' )";
			params = new Object[]{realYear};
		}else if(third != null){
			sql = "SELECT CONCAT( LEFT ( t.UNIT_CODE, 9 ), '000' ) AS unitcode, " +
					"sum( t.FAMILYNUM ) AS familynum , count(*) AS household " +
					" FROM farmhousejbxxhousevillage  " +
					"t  WHERE t.ISBETTER IN ( 'S', 'T' ) AND t.UNIT_CODE LIKE ? "
					+ " AND  REALITYYEAR = ? " +
					"GROUP BY CONCAT( LEFT ( t.UNIT_CODE, 9 ), '000' )";
			// Here the LIKE pattern comes before the year, matching this SQL's placeholder order.
			params = new Object[]{third.substring(0,6) + "%", realYear};
		} else{
			// 普通用户县级
			sql = "SELECT CONCAT( LEFT ( t.UNIT_CODE, 6 ), '000000' ) AS unitcode, " +
					"sum( t.FAMILYNUM ) AS familynum , count(*) AS household " +
					" FROM farmhousejbxxhousevillage  " +
					"t  WHERE t.ISBETTER IN ( 'S', 'T' ) AND t.UNIT_CODE LIKE ? "
					+ " AND  REALITYYEAR = ? " +
					"GROUP BY CONCAT( LEFT ( t.UNIT_CODE, 6 ), '000000' )";
			params = new Object[]{second.substring(0,4) + "%", realYear};
		}

		return DatabaseOptUtils.listObjectsBySqlAsJson(this, sql, params);
	}


	/**
	 * Counts qualifying records per PERSONTYPE code, and the CASE gives each code a label. Rows
	 * with a null PERSONTYPE are excluded. Codes 'A', 'B' and 'c' have their own labels, and every
	 * other code gets the ELSE label. Because grouping is by the raw code, two unlisted codes
	 * produce two rows with the same label.
	 */
	public JSONArray persionType(Map<String,Object> map){
		String realYear = (String) map.get("realYear");
		String second = (String) map.get("second");
		String third = (String) map.get("third");
		String sql = "";
		Object[] params = null;
		if (second == null && third == null){
			// 普通用户市级
			sql = "SELECT case t.PERSONTYPE when 'A'then '低收入农户'when 'B'then '低保户'when 'c'then '贫困残疾人家庭' " +
					"else '分散供养人员'end AS type, count( t.PERSONTYPE ) AS num  FROM farmhousejbxx  t where t.ISBETTER\n" +
					"IN ( 'S', 'T' )  AND t.REALITYYEAR = ? AND t.PERSONTYPE IS NOT NULL GROUP BY t.PERSONTYPE";
			params = new Object[]{realYear};
		}else if(third != null){
			sql = "SELECT case t.PERSONTYPE when 'A'then '低收入农户'when 'B'then '低保户'when 'c'then '贫困残疾人家庭' " +
					"else '分散供养人员'end AS type, count( t.PERSONTYPE ) AS num  FROM farmhousejbxx  t where t.ISBETTER\n" +
					"IN ( 'S', 'T' ) AND t.UNIT_CODE LIKE ? " +
					" AND t.REALITYYEAR = ? AND t.PERSONTYPE IS NOT NULL GROUP BY t.PERSONTYPE";
			// Pattern first, then the year, as in getFamilyNum.
			params = new Object[]{third.substring(0,6) + "%", realYear};
		} else{
			// 普通用户县级
			sql = "SELECT case t.PERSONTYPE when 'A'then '低收入农户'when 'B'then '低保户'when 'c'then '贫困残疾人家庭' " +
					"else '分散供养人员'end AS type, count( t.PERSONTYPE ) AS num  FROM farmhousejbxx  t where t.ISBETTER\n" +
					"IN ( 'S', 'T' ) AND t.UNIT_CODE LIKE ? " +
					" AND t.REALITYYEAR = ? AND t.PERSONTYPE IS NOT NULL GROUP BY t.PERSONTYPE";
			params = new Object[]{second.substring(0,4) + "%", realYear};
		}

		return DatabaseOptUtils.listObjectsBySqlAsJson(this, sql, params);
	}

	/**
	 * Same shape as persionType, but over BETTERTYPE. Codes '1' to '5' have distinct labels, any
	 * other non-null code gets the ELSE label, and grouping stays on the raw code.
	 */
	public JSONArray villageType(Map<String,Object> map){
		String realYear = (String) map.get("realYear");
		String second = (String) map.get("second");
		String third = (String) map.get("third");
		String sql  = "";
		Object[] params = null;
		if (second == null && third == null){
			// 普通用户市级
			sql = "SELECT case t.BETTERTYPE when '1'then '进城购房'when '2' then '入镇购房' when '3' then '新型农村社区' \n" +
					"when '4' then '规划发展村庄就地新建翻建' when '5' then '小城镇集中安置区' else '就地修缮' END AS type, " +
					"count( t.BETTERTYPE ) AS num  FROM farmhousejbxx  t where t.ISBETTER\n" +
					"IN ( 'S', 'T' )  AND t.REALITYYEAR = ? AND t.BETTERTYPE IS NOT NULL " +
					"GROUP BY t.BETTERTYPE";
			params = new Object[]{realYear};
		}else if(third != null){
			sql = "SELECT case t.BETTERTYPE when '1'then '进城购房'when '2' then '入镇购房' when '3' then '新型农村社区' \n" +
					"when '4' then '规划发展村庄就地新建翻建' when '5' then '小城镇集中安置区' else '就地修缮' END AS type, " +
					"count( t.BETTERTYPE ) AS num  FROM farmhousejbxx  t where t.ISBETTER\n" +
					"IN ( 'S', 'T' ) AND t.UNIT_CODE LIKE ? " +
					" AND t.REALITYYEAR = ? AND t.BETTERTYPE IS NOT NULL " +
					"GROUP BY t.BETTERTYPE";
			params = new Object[]{third.substring(0,6) + "%", realYear};
		} else{
			// 普通用户县级
			sql = "SELECT case t.BETTERTYPE when '1'then '进城购房'when '2' then '入镇购房' when '3' then '新型农村社区' \n" +
					"when '4' then '规划发展村庄就地新建翻建' when '5' then '小城镇集中安置区' else '就地修缮' END AS type, " +
					"count( t.BETTERTYPE ) AS num  FROM farmhousejbxx  t where t.ISBETTER\n" +
					"IN ( 'S', 'T' ) AND t.UNIT_CODE LIKE ? " +
					" AND t.REALITYYEAR = ? AND t.BETTERTYPE IS NOT NULL " +
					"GROUP BY t.BETTERTYPE";
			params = new Object[]{second.substring(0,4) + "%", realYear};
		}

		return DatabaseOptUtils.listObjectsBySqlAsJson(this, sql, params);
	}

	/**
	 * Buckets HOUSINGAREA and HOUSINGAREA2 into the same five ranges and joins the two counts on
	 * the label, giving key, value and value2. INTERVAL counts how many bounds the area reaches:
	 * 45 reaches 0, 30 and 40, giving 3, so ELT picks the third label. Areas below 0, at or above
	 * 99999, or null fall outside ELT's five labels and produce a null key.
	 */
	public JSONArray getHousingArea(Map<String,Object> map){
		String realYear = (String) map.get("realYear");
		String second = (String) map.get("second");
		String third = (String) map.get("third");
		String sql = "";
		Object[] params = null;
		if (second == null && third == null){
			// 普通用户市级
			sql = "SELECT n.area1 as `key`,n.value value,m.value2 value2 from " +
					"(SELECT ELT( INTERVAL ( t.HOUSINGAREA,0,30, 40, 50, 60, 99999 ),\n" +
					"'0-30平','30-40平','40-50平','50-60平','60平以上') AS area1," +
					"COUNT( t.HOUSINGAREA ) AS value  FROM farmhousejbxx t \n" +
					" where t.ISBETTER IN ( 'S', 'T' ) AND t.REALITYYEAR = ? " +
					"GROUP BY area1)n " +
					"LEFT JOIN (SELECT ELT( INTERVAL ( t.HOUSINGAREA2,\n" +
					" 0,30, 40, 50, 60, 99999 ),'0-30平','30-40平','40-50平','50-60平', '60平以上') AS area2," +
					"COUNT( t.HOUSINGAREA2 ) AS value2 \n" +
					"  FROM farmhousejbxx t  where t.ISBETTER IN ( 'S', 'T' ) AND t.REALITYYEAR = ? " +
					"GROUP BY area2) m on n.area1 = m.area2";
			// Each subquery has its own year placeholder, so realYear is bound twice.
			params = new Object[]{realYear, realYear};
		}else if(third != null){
			sql = "SELECT n.area1 as `key`,n.value value,m.value2 value2 from " +
					"(SELECT ELT( INTERVAL ( t.HOUSINGAREA,0,30, 40, 50, 60, 99999 ),\n" +
					"'0-30平','30-40平','40-50平','50-60平','60平以上') AS area1," +
					"COUNT( t.HOUSINGAREA ) AS value  FROM farmhousejbxx t \n" +
					" where t.ISBETTER IN ( 'S', 'T' ) AND t.UNIT_CODE LIKE ? " +
					" AND t.REALITYYEAR = ? " +
					"GROUP BY area1)n " +
					"LEFT JOIN (SELECT ELT( INTERVAL ( t.HOUSINGAREA2,\n" +
					" 0,30, 40, 50, 60, 99999 ),'0-30平','30-40平','40-50平','50-60平', '60平以上') AS area2," +
					"COUNT( t.HOUSINGAREA2 ) AS value2 \n" +
					"  FROM farmhousejbxx t  where t.ISBETTER IN ( 'S', 'T' ) AND t.UNIT_CODE LIKE ? " +
					" AND t.REALITYYEAR = ? " +
					"GROUP BY area2) m on n.area1 = m.area2";
			// The pattern and the year appear twice, once per subquery. Because the join starts
			// from the HOUSINGAREA buckets, a range reached only by HOUSINGAREA2 values produces
			// no row, and a range missing from HOUSINGAREA2 gets a null value2.
			params = new Object[]{third.substring(0,6) + "%", realYear, third.substring(0,6) + "%", realYear};
		} else{
			// 普通用户县级
			sql = "SELECT n.area1 as `key`,n.value value,m.value2 value2 from " +
					"(SELECT ELT( INTERVAL ( t.HOUSINGAREA,0,30, 40, 50, 60, 99999 ),\n" +
					"'0-30平','30-40平','40-50平','50-60平','60平以上') AS area1," +
					"COUNT( t.HOUSINGAREA ) AS value  FROM farmhousejbxx t \n" +
					" where t.ISBETTER IN ( 'S', 'T' ) AND t.UNIT_CODE LIKE ? " +
					" AND t.REALITYYEAR = ? " +
					"GROUP BY area1)n " +
					"LEFT JOIN (SELECT ELT( INTERVAL ( t.HOUSINGAREA2,\n" +
					" 0,30, 40, 50, 60, 99999 ),'0-30平','30-40平','40-50平','50-60平', '60平以上') AS area2," +
					"COUNT( t.HOUSINGAREA2 ) AS value2 \n" +
					"  FROM farmhousejbxx t  where t.ISBETTER IN ( 'S', 'T' ) AND t.UNIT_CODE LIKE ? " +
					" AND t.REALITYYEAR = ? " +
					"GROUP BY area2) m on n.area1 = m.area2";
			params = new Object[]{second.substring(0,4) + "%", realYear, second.substring(0,4) + "%", realYear};
		}

		return DatabaseOptUtils.listObjectsBySqlAsJson(this, sql, params);
	}

	/**
	 * Sums oldarea2 and outarea2 per region for the year and orders the rows by region code. A
	 * region whose values are all null sums to null, not 0.
	 */
	public JSONArray getOldareaAndOutarea(Map<String,Object> map){
		String realYear = (String) map.get("realYear");
		String second = (String) map.get("second");
		String third = (String) map.get("third");
		String sql = "";
		Object[] params = null;
		if (second == null && third == null){
			// 普通用户市级
			sql = "select CONCAT( LEFT ( t.UNIT_CODE, 4 ), '00000000' ) as unitcode,sum(t.oldarea2) oldarea,sum(t.outarea2) outarea from farmhousejbxx t \n" +
					"where t.realityyear =? and t.isbetter in ('S','T') group by CONCAT( LEFT ( t.UNIT_CODE, 4 ), '00000000' )\n" +
					"order by CONCAT( LEFT ( t.UNIT_CODE, 4 ), '00000000' )";
			params = new Object[]{realYear};
		}else if(third != null){
			sql = "select CONCAT( LEFT ( t.UNIT_CODE, 9 ), '000' ) as unitcode,sum(t.oldarea2) oldarea,sum(t.outarea2) outarea from farmhousejbxx t \n" +
					"where t.realityyear =? and t.isbetter in ('S','T') AND t.UNIT_CODE LIKE ? " +
					" group by CONCAT( LEFT ( t.UNIT_CODE, 9 ), '000' )\n" +
					"order by CONCAT( LEFT ( t.UNIT_CODE, 9 ), '000' )";
			// Year first and LIKE pattern second, following this SQL's placeholder order, which is
			// the reverse of getFamilyNum.
			params = new Object[]{realYear, third.substring(0,6) + "%"};
		} else{
			// 普通用户县级
			sql = "select CONCAT( LEFT ( t.UNIT_CODE, 6 ), '000000' ) as unitcode,sum(t.oldarea2) oldarea,sum(t.outarea2) outarea from farmhousejbxx t \n" +
					"where t.realityyear =? and t.isbetter in ('S','T') AND t.UNIT_CODE LIKE ? " +
					" group by CONCAT( LEFT ( t.UNIT_CODE, 6 ), '000000' )\n" +
					"order by CONCAT( LEFT ( t.UNIT_CODE, 6 ), '000000' )";
			params = new Object[]{realYear, second.substring(0,4) + "%"};
		}

		return DatabaseOptUtils.listObjectsBySqlAsJson(this, sql, params);
	}

	/**
	 * Sums cost per region for the year, skipping rows where COST is null, and orders the rows by
	 * region code.
	 */
	public JSONArray getCost(Map<String,Object> map){
		String realYear = (String) map.get("realYear");
		String second = (String) map.get("second");
		String third = (String) map.get("third");
		String sql  = "";
		Object[] params = null;
		if (second == null && third == null){
			// 普通用户市级
			sql = "select CONCAT( LEFT ( t.UNIT_CODE, 4 ), '00000000' ) as unitcode,sum(t.cost) cost from farmhousejbxx t \n" +
					"where t.realityyear =? and t.isbetter in ('S','T') and t.COST is not null group by CONCAT( LEFT ( t.UNIT_CODE, 4 ), '00000000' )\n" +
					"order by CONCAT( LEFT ( t.UNIT_CODE, 4 ), '00000000' )";
			params = new Object[]{realYear};
		}else if(third != null){
			sql = "select CONCAT( LEFT ( t.UNIT_CODE, 9 ), '000' ) as unitcode,sum(t.cost) cost from farmhousejbxx t \n" +
					"where t.realityyear =? and t.isbetter in ('S','T') and t.COST is not null AND t.UNIT_CODE LIKE ? " +
					" group by CONCAT( LEFT ( t.UNIT_CODE, 9 ), '000' )\n" +
					"order by CONCAT( LEFT ( t.UNIT_CODE, 9 ), '000' )";
			params = new Object[]{realYear, third.substring(0,6) + "%"};
		} else{
			// 普通用户县级
			sql = "select CONCAT( LEFT ( t.UNIT_CODE, 6 ), '000000' ) as unitcode,sum(t.cost) cost from farmhousejbxx t \n" +
					"where t.realityyear =? and t.isbetter in ('S','T') and t.COST is not null AND t.UNIT_CODE LIKE ? " +
					" group by CONCAT( LEFT ( t.UNIT_CODE, 6 ), '000000' )\n" +
					"order by CONCAT( LEFT ( t.UNIT_CODE, 6 ), '000000' )";
			params = new Object[]{realYear, second.substring(0,4) + "%"};
		}

		return DatabaseOptUtils.listObjectsBySqlAsJson(this, sql, params);
	}
	/**
	 * Returns two per-region averages, each computed as sum/count over non-null rows and truncated
	 * to 2 decimals. income is the mean INCOME2 of qualifying records for the year, and income2 is
	 * the mean FAMILYINCOME from householdregisterjbxx. Each FAMILYINCOME is cast to an unsigned
	 * integer and, if above 500, divided by 10000 before averaging: 30000 contributes 3, while 400
	 * contributes 400.
	 */
	public JSONArray getMoneyChange(Map<String,Object> map){
		String realYear = (String) map.get("realYear");
		String second = (String) map.get("second");
		String third = (String) map.get("third");
		String sql = "";
		Object[] params = null;
		// In this top branch the household subquery has no year or region filter. The LEFT JOIN
		// keeps farmhouse regions that have no household data, with a null income2.
		if (second == null && third == null){
			// 普通用户市级
			sql = "select q.unitcode as unitcode,q.INCOME2 as income,j.allincome as income2  from (select CONCAT( LEFT ( t.UNIT_CODE, 4 ), '00000000' )\n" +
					"as unitcode,TRUNCATE (sum(t.INCOME2)/count(*),2) INCOME2 from farmhousejbxx t where t.realityyear =? and t.isbetter in ('S','T') and t.INCOME2 is not null\n" +
					"group by CONCAT( LEFT ( t.UNIT_CODE, 4 ), '00000000' ) order by CONCAT( LEFT ( t.UNIT_CODE, 4 ), '00000000' ))q LEFT JOIN ( select m.unitcode\n" +
					"as unitcode, TRUNCATE (sum(IF(m.FAMILYINCOME > 500 ,m.FAMILYINCOME/10000,m.FAMILYINCOME))/count(*),2) as allincome from ( select CONCAT( LEFT ( t.UNIT_CODE, 4 ), '00000000' )\n" +
					"as unitcode,cast(t.FAMILYINCOME as UNSIGNED) FAMILYINCOME from householdregisterjbxx t  where t.FAMILYINCOME is not null )m group by CONCAT( LEFT \n" +
					"( m.unitcode, 4 ), '00000000' ) order by CONCAT( LEFT ( m.unitcode, 4 ), '00000000' ) )j on q.unitcode = j.unitcode";
			// A single year value is enough, because the household subquery has no placeholders
			// here.
			params = new Object[]{realYear};
		}else if(third != null){
			// The inner m subquery already pads each household code to its 9-character prefix, so
			// grouping again with CONCAT(LEFT(m.unitcode, 9), '000') yields the same code.
			sql = "select q.unitcode as unitcode,q.INCOME2 as income,j.allincome as income2  from (select CONCAT( LEFT ( t.UNIT_CODE, 9 ), '000' )\n" +
					"as unitcode,TRUNCATE (sum(t.INCOME2)/count(*),2) INCOME2 from farmhousejbxx t where t.realityyear =? and t.isbetter in ('S','T') and t.INCOME2 is not null\n" +
					"AND t.UNIT_CODE LIKE ? " +
					" group by CONCAT( LEFT ( t.UNIT_CODE, 9 ), '000' ) order by CONCAT( LEFT ( t.UNIT_CODE, 9 ), '000' ))q LEFT JOIN ( select m.unitcode\n" +
					"as unitcode, TRUNCATE (sum(IF(m.FAMILYINCOME > 500 ,m.FAMILYINCOME/10000,m.FAMILYINCOME))/count(*),2) as allincome from ( select CONCAT( LEFT ( t.UNIT_CODE, 9 ), '000' )\n" +
					"as unitcode,cast(t.FAMILYINCOME as UNSIGNED) FAMILYINCOME from householdregisterjbxx t  where t.FAMILYINCOME is not null AND t.UNIT_CODE LIKE ? " +
					" )m group by CONCAT( LEFT \n" +
					"( m.unitcode, 9 ), '000' ) order by CONCAT( LEFT ( m.unitcode, 9 ), '000' ) )j on q.unitcode = j.unitcode";
			// The year, then the LIKE pattern twice: once for the farmhouse subquery and once for
			// the household subquery.
			params = new Object[]{realYear, third.substring(0,6) + "%", third.substring(0,6) + "%"};
		} else{
			// 普通用户县级
			sql = "select q.unitcode as unitcode,q.INCOME2 as income,j.allincome as income2  from (select CONCAT( LEFT ( t.UNIT_CODE, 6 ), '000000' )\n" +
					"as unitcode,TRUNCATE (sum(t.INCOME2)/count(*),2) INCOME2 from farmhousejbxx t where t.realityyear =? and t.isbetter in ('S','T') and t.INCOME2 is not null\n" +
					"AND t.UNIT_CODE LIKE ? " +
					" group by CONCAT( LEFT ( t.UNIT_CODE, 6 ), '000000' ) order by CONCAT( LEFT ( t.UNIT_CODE, 6 ), '000000' ))q LEFT JOIN ( select m.unitcode\n" +
					"as unitcode, TRUNCATE (sum(IF(m.FAMILYINCOME > 500 ,m.FAMILYINCOME/10000,m.FAMILYINCOME))/count(*),2) as allincome from ( select CONCAT( LEFT ( t.UNIT_CODE, 6 ), '000000' )\n" +
					"as unitcode,cast(t.FAMILYINCOME as UNSIGNED) FAMILYINCOME from householdregisterjbxx t  where t.FAMILYINCOME is not null AND t.UNIT_CODE LIKE ? " +
					" )m group by CONCAT( LEFT \n" +
					"( m.unitcode, 6 ), '000000' ) order by CONCAT( LEFT ( m.unitcode, 6 ), '000000' ) )j on q.unitcode = j.unitcode";
			params = new Object[]{realYear, second.substring(0,4) + "%", second.substring(0,4) + "%"};
		}

		return DatabaseOptUtils.listObjectsBySqlAsJson(this, sql, params);
	}
	/**
	 * Reads characters 7 to 14 of pid as a date and takes whole years from that date to today with
	 * TIMESTAMPDIFF. INTERVAL and ELT then bucket the age as in getHousingArea, so an age of 35
	 * gives index 2 and the second label. COUNT(t.pid) skips null pid values, and a null age
	 * produces a null key.
	 */
	public JSONArray getAge(Map<String,Object> map){
		String realYear = (String) map.get("realYear");
		String second = (String) map.get("second");
		String third = (String) map.get("third");
		String sql = "";
		Object[] params = null;
		if (second == null && third == null){
			// 普通用户市级
			sql = "SELECT ELT( INTERVAL (TIMESTAMPDIFF(YEAR, SUBSTRING(t.pid, 7, 8), CURDATE()),"
					+ "0,30, 40, 50, 60, 99999),'30岁以下','30-40岁','40-50岁','50-60岁',\n" +
					"'60岁以上') AS `key`,COUNT( t.pid ) AS value " +
					" FROM farmhousejbxxhousevillage t where t.ISBETTER IN ('S','T') AND t.REALITYYEAR = ? GROUP by `key`";
			params = new Object[]{realYear};
		}else if(third != null){
			sql = "SELECT ELT( INTERVAL (TIMESTAMPDIFF(YEAR, SUBSTRING(t.pid, 7, 8), CURDATE()),"
					+ "0,30, 40, 50, 60, 99999),'30岁以下','30-40岁','40-50岁','50-60岁',\n" +
					"'60岁以上') AS `key`,COUNT( t.pid ) AS value " +
					" FROM farmhousejbxxhousevillage t where t.ISBETTER IN ('S','T') AND t.UNIT_CODE LIKE ? "+
					" AND t.REALITYYEAR = ? GROUP by `key`";
			params = new Object[]{third.substring(0,6) + "%", realYear};
		} else{
			// 普通用户县级
			sql = "SELECT ELT( INTERVAL (TIMESTAMPDIFF(YEAR, SUBSTRING(t.pid, 7, 8), CURDATE()),"
					+ "0,30, 40, 50, 60, 99999),'30岁以下','30-40岁','40-50岁','50-60岁',\n" +
					"'60岁以上') AS `key`,COUNT( t.pid ) AS value " +
					" FROM farmhousejbxxhousevillage t where t.ISBETTER IN ('S','T') AND t.UNIT_CODE LIKE ? "+
					" AND t.REALITYYEAR = ? GROUP by `key`";
			params = new Object[]{second.substring(0,4) + "%", realYear};
		}

		return DatabaseOptUtils.listObjectsBySqlAsJson(this, sql, params);
	}
	/**
	 * Ranks the ten villages with the most qualifying records across all years and adds the names
	 * of their district, town and administrative village units and the district's parent unit.
	 * Unlike the other statistics, this method compares whole codes taken with toString: third
	 * must equal DISTRICTCODE, second must equal the district's PARENT_UNIT, and with neither the
	 * ranking covers every village.
	 */
	public JSONArray getFarmhouseZbPm(Map map) {
		String sql = null;
		Object[] params = null;
		if (map.get("third") != null) {
			// The district filter runs before ORDER BY and LIMIT, so the result is the top ten
			// within that district, not a filtered slice of an overall top ten.
			sql = "select g.VID,h.UNIT_NAME,g.DISTRICTCODENAME,g.TOWNNAME,g.ADMINISTRATIVEVILLAGENAME,g.NATURALVILLAGE,g.value\n" +
					"from (\n" +
					"         select c.VID,d.PARENT_UNIT, d.UNIT_NAME DISTRICTCODENAME, e.UNIT_NAME TOWNNAME, f.UNIT_NAME ADMINISTRATIVEVILLAGENAME,c.NATURALVILLAGE, c.num value\n" +
					"         from (\n" +
					"                  select b.VID,DISTRICTCODE, TOWN, ADMINISTRATIVEVILLAGE,NATURALVILLAGE, count(*) num\n" +
					"                  from farmhousejbxx a\n" +
					"                           left join villagejbxx b on a.VID = b.VID\n" +
					"                  where ISBETTER = 'S'\n" +
					"                     or ISBETTER = 'T'\n" +
					"                  group by b.vid\n" +
					"              ) c\n" +
					"                  left join f_unitinfo d on c.DISTRICTCODE = d.UNIT_CODE\n" +
					"                  left join f_unitinfo e on c.TOWN = e.UNIT_CODE\n" +
					"                  left join f_unitinfo f on c.ADMINISTRATIVEVILLAGE = f.UNIT_CODE\n" +
					"         where c.DISTRICTCODE = ?\n" +
					"         order by value desc\n" +
					"         limit 10\n" +
					"     ) g left join f_unitinfo h on g.PARENT_UNIT = h.UNIT_CODE";
			params = new Object[]{map.get("third").toString()};
		} else if (map.get("second") != null) {
			sql = "select g.VID,h.UNIT_NAME,g.DISTRICTCODENAME,g.TOWNNAME,g.ADMINISTRATIVEVILLAGENAME,g.NATURALVILLAGE,g.value\n" +
					"from (\n" +
					"         select c.VID,d.PARENT_UNIT, d.UNIT_NAME DISTRICTCODENAME, e.UNIT_NAME TOWNNAME, f.UNIT_NAME ADMINISTRATIVEVILLAGENAME,c.NATURALVILLAGE, c.num value\n" +
					"         from (\n" +
					"                  select b.VID,DISTRICTCODE, TOWN, ADMINISTRATIVEVILLAGE,NATURALVILLAGE, count(*) num\n" +
					"                  from farmhousejbxx a\n" +
					"                           left join villagejbxx b on a.VID = b.VID\n" +
					"                  where ISBETTER = 'S'\n" +
					"                     or ISBETTER = 'T'\n" +
					"                  group by b.vid\n" +
					"              ) c\n" +
					"                  left join f_unitinfo d on c.DISTRICTCODE = d.UNIT_CODE\n" +
					"                  left join f_unitinfo e on c.TOWN = e.UNIT_CODE\n" +
					"                  left join f_unitinfo f on c.ADMINISTRATIVEVILLAGE = f.UNIT_CODE\n" +
					"         where d.PARENT_UNIT = ?\n" +
					"         order by value desc\n" +
					"         limit 10\n" +
					"     ) g left join f_unitinfo h on g.PARENT_UNIT = h.UNIT_CODE";
			params = new Object[]{map.get("second").toString()};
		} else {
			// This SQL has no placeholder, so params stays null.
			sql = "select g.VID,h.UNIT_NAME,g.DISTRICTCODENAME,g.TOWNNAME,g.ADMINISTRATIVEVILLAGENAME,g.NATURALVILLAGE,g.value\n" +
					"from (\n" +
					"         select c.VID,d.PARENT_UNIT, d.UNIT_NAME DISTRICTCODENAME, e.UNIT_NAME TOWNNAME, f.UNIT_NAME ADMINISTRATIVEVILLAGENAME,c.NATURALVILLAGE, c.num value\n" +
					"         from (\n" +
					"                  select b.VID,DISTRICTCODE, TOWN, ADMINISTRATIVEVILLAGE,NATURALVILLAGE, count(*) num\n" +
					"                  from farmhousejbxx a\n" +
					"                           left join villagejbxx b on a.VID = b.VID\n" +
					"                  where ISBETTER = 'S'\n" +
					"                     or ISBETTER = 'T'\n" +
					"                  group by b.vid\n" +
					"              ) c\n" +
					"                  left join f_unitinfo d on c.DISTRICTCODE = d.UNIT_CODE\n" +
					"                  left join f_unitinfo e on c.TOWN = e.UNIT_CODE\n" +
					"                  left join f_unitinfo f on c.ADMINISTRATIVEVILLAGE = f.UNIT_CODE\n" +
					"         order by value desc\n" +
					"         limit 10\n" +
					"     ) g left join f_unitinfo h on g.PARENT_UNIT = h.UNIT_CODE";
		}

		// All three branches assign sql, so it is never null when it reaches this call.
		return DatabaseOptUtils.listObjectsBySqlAsJson(this, sql, params);
	}


}
