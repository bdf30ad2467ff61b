/*
 * Serves the new-housing project table with a filter map for the inherited generic queries, a
 * household count taken from HOUSETO, and a set of chart and table queries. Each chart method
 * reads second and third from the map and picks one of three scopes. third wins and limits
 * UNIT_CODE to its first 6 characters; otherwise second limits it to its first 4; with neither,
 * the whole table is read. Grouping follows the same level, using the first 9, 6 or 4 characters
 * of ADMINISTRATIVEVILLAGE. The SQL uses MySQL functions and syntax: IF, IFNULL, LEFT, DATE_FORMAT
 * and backquoted aliases.
 */
package com.evrirel.sjcj.dao;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.dranolor.framework.jdbc.dao.DatabaseOptUtils;
import com.evrirel.sjcj.po.Newhousingjbxx;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

@Repository("newhousingjbxxDao")
public class NewhousingjbxxDao extends BaseDaoImpl<Newhousingjbxx, String> {

	private static final long serialVersionUID = 1L;
	
	public static final Log log = LogFactory.getLog(NewhousingjbxxDao.class);

	@Override
	public Map<String, String> getFilterField() {
		 // The map is rebuilt on every call, not cached. Keyword values name a match type. Other
		 // values are SQL conditions with their own named placeholder, written with MySQL
		 // date_format and left.
		 HashMap<String, String> filterField = new HashMap<String, String>();
		 filterField.put("hid","EQUAL");
		 filterField.put("fid","EQUAL");
		 filterField.put("vid","EQUAL");
		 filterField.put("htype","EQUAL");
		 filterField.put("haddress","LIKE");
		 filterField.put("houseName","LIKE");
		 //设计单位
		 filterField.put("designunit","LIKE");
		 //施工单位
		 filterField.put("constructionunit", "LIKE");
		 //监理单位
		 filterField.put("controlunit","LIKE");
		 //开发建设单位
		 filterField.put("buildunit","LIKE");
		 filterField.put("progress","IN");
		 filterField.put("area","EQUAL");
		 filterField.put("userName","EQUAL");
		 filterField.put("administrativeVillage", "EQUAL");
		 filterField.put("userCode","IN");
		 filterField.put("unitCode", "LIKE");
		 filterField.put("unitCodes", " UNIT_CODE in(:unitCodes) ");
		 filterField.put("htypes", " htype in(:htypes) ");
		 //造册时间
		 filterField.put("createtime","EQUAL");
		 filterField.put("newhouseholds","EQUAL");
		 filterField.put("isnewhouseholds","EQUAL");
		 //更新时间
		 filterField.put("updatetime","EQUAL");
		 //户数
		 filterField.put("household", "EQUAL");
		 //年限制
		 filterField.put("year", "date_format(createtime,'%Y')= :year ");
		 // hidstr and nothidstr expect collections that are bound into the IN and NOT IN lists.
		 filterField.put("hidstr", "hid in (:hidstr )");
		 filterField.put("nothidstr", "hid  not in (:nothidstr )");
		 filterField.put("notProgress", " progress <> :notProgress ");

		 // householdStart and householdEnd are inclusive bounds on household.
		 filterField.put("householdStart", "  household >= :householdStart ");

		 filterField.put("householdEnd", "  household <= :householdEnd ");
		 //对应单位
		 filterField.put("second","left(UNIT_CODE,4) = :second ");
		 filterField.put("third", "left(UNIT_CODE,6) = :third ");
		 filterField.put("fourth", "left(UNIT_CODE,9) = :fourth ");

		 // The completeTime filters compare the date formatted as yyyy-mm-dd text, so callers pass
		 // strings in that form. For this format, text order equals date order, and the Begin and
		 // End bounds depend on that.
		 filterField.put("completeTime", "  date_format(completeTime,'%Y-%m-%d') = :completeTime ");

		 filterField.put("completeTimeBegin", "  date_format(completeTime,'%Y-%m-%d') >= :completeTimeBegin ");

		 filterField.put("completeTimeEnd", "  date_format(completeTime,'%Y-%m-%d') <= :completeTimeEnd ");
		 //整改时间
		 filterField.put("add0YearEqual", "  date_format(ADD0,'%Y')  = :add0YearEqual ");
		 return filterField;
	}

	/**
	 * 获取户数
	 * @param hid
	 * @return
	 */
	public Integer getHousehold(String hid){
		// Groups the HOUSETO rows of the hid by fid and counts the groups, which is the number of
		// distinct fid values. For example, 5 rows with fids a, a, b, c, c give 3. count(*) always
		// yields one row, so a hid with no rows returns 0.
		String sql = "select count(*) sl from (select count(t.fid) from HOUSETO t where t.hid = ? group by t.fid) tmp";

		JSONObject obj = DatabaseOptUtils.getObjectBySqlAsJson(this,sql,new Object[]{hid});
		return obj.getInteger("sl");
	}

	/***
	 * 户数项目比例
	 * @param map
	 * @return
	 */
	public JSONArray getProportion(Map<String,Object> map){
		String second = (String) map.get("second");
		String third = (String) map.get("third");
		String sql = "";
		Object[] params = null;
		// third is checked before second, so a map holding both uses the narrower scope. third
		// must have at least 6 characters and second at least 4, or substring throws
		// StringIndexOutOfBoundsException.
		if(third != null){
			// Each village code is cut to 9 characters and padded with "000", so village
			// "320506123456" falls under "320506123000". COUNT gives the number of projects in
			// each group.
			sql = "select CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,9),'000') as `name` , COUNT(CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,9),'000')) value from  NEWHOUSINGJBXX t " +
					" where t.UNIT_CODE like ? " +
				   "GROUP BY CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,9),'000') ";
			params = new Object[]{third.substring(0,6) + "%"};
		}else{
			if (second == null){
				// Whole-table scope with no parameters. Codes are cut to 4 characters and padded
				// with eight zeros, so "320506123456" becomes "320500000000".
				sql = "select CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,4),'00000000') as `name` , COUNT(CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,4),'00000000')) value from  NEWHOUSINGJBXX t " +
					 " GROUP BY CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,4),'00000000') ";
			}else{
				// Codes are cut to a 6-character prefix and padded with six zeros, such as
				// "320506000000", within the units matched by the first 4 characters of second.
				sql = "select CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,6),'000000') as `name` , COUNT(CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,6),'000000')) value from  NEWHOUSINGJBXX t " +
					 " where t.UNIT_CODE like ? " +
					 " GROUP BY CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,6),'000000') ";
				params = new Object[]{second.substring(0,4) + "%"};
			}
		}
		// params stays null on the whole-table path, whose SQL has no placeholder.
		return DatabaseOptUtils.listObjectsBySqlAsJson(this,sql,null,params);
	}

	/**
	 * 家庭_项目进度总条数
	 * @param map
	 * @return
	 */
	public JSONArray getImplementation(Map<String,Object> map){
		String second = (String) map.get("second");
		String third = (String) map.get("third");
		String sql = "";
		Object[] params = null;
		if(third != null){
			// For each progress value, value1 counts projects with htype '3' and value2 counts
			// those with htype '5'. Other htypes add to neither.
			sql = "select t.progress as `key`,SUM(if(t.htype='3',1,0)) as value1,SUM(if(t.htype='5',1,0)) value2  from NEWHOUSINGJBXX t " +
					" LEFT JOIN f_unitinfo t2 on(t.UNIT_CODE=t2.UNIT_CODE) " +
					" where t.UNIT_CODE like ? "+
					" GROUP BY t.progress;";
			params = new Object[]{third.substring(0,6) + "%"};
		}else{
			if (second == null){
				sql = "select t.progress as `key`,SUM(if(t.htype='3',1,0)) as value1,SUM(if(t.htype='5',1,0)) value2  from NEWHOUSINGJBXX t " +
					  " LEFT JOIN f_unitinfo t2 on(t.UNIT_CODE=t2.UNIT_CODE)" +
					  " GROUP BY t.progress;";
			}else{
				sql = "select t.progress as `key`,SUM(if(t.htype='3',1,0)) as value1,SUM(if(t.htype='5',1,0)) value2  from NEWHOUSINGJBXX t " +
					  " LEFT JOIN f_unitinfo t2 on(t.UNIT_CODE=t2.UNIT_CODE) " +
					  " where t.UNIT_CODE like ? "+
					  " GROUP BY t.progress;";
				params = new Object[]{second.substring(0,4) + "%"};
			}
		}
		return DatabaseOptUtils.listObjectsBySqlAsJson(this,sql,null,params);
	}

	/***
	 * 投资金额占比
	 * @param map
	 * @return
	 */
	public JSONArray getAmount(Map<String,Object> map){
		String second = (String) map.get("second");
		String third = (String) map.get("third");
		String sql = "";
		Object[] params = null;
		if(third != null){
			// Sums investment for each village group, counting a null investment as 0.
			sql = "select CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,9),'000') as `key`,SUM(IFNULL(t.investment,0)) value from NEWHOUSINGJBXX t " +
					" LEFT JOIN f_unitinfo t2 on(t.UNIT_CODE=t2.UNIT_CODE) " +
					" where t.UNIT_CODE like ? "+
					" GROUP BY CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,9),'000');";
			params = new Object[]{third.substring(0,6) + "%"};
		}else{
			if (second == null){
				sql = "select CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,4),'00000000') as `key`,SUM(IFNULL(t.investment,0)) value from NEWHOUSINGJBXX t " +
						 " GROUP BY CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,4),'00000000');";
			}else{
				sql = "select CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,6),'000000') as `key`,SUM(IFNULL(t.investment,0)) value from NEWHOUSINGJBXX t " +
					  " LEFT JOIN f_unitinfo t2 on(t.UNIT_CODE=t2.UNIT_CODE) " +
					  " where t.UNIT_CODE like ? "+
					  " GROUP BY CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,6),'000000');";
				params = new Object[]{second.substring(0,4) + "%"};
			}
		}
		return DatabaseOptUtils.listObjectsBySqlAsJson(this,sql,null,params);
	}

	/***
	 * 完成面积
	 * @param map
	 * @return
	 */
	public JSONArray getBuiltArea(Map<String,Object> map){
		String second = (String) map.get("second");
		String third = (String) map.get("third");
		String sql = "";
		Object[] params = null;
		if(third != null){
			// Sums area for each village group, counting a null area as 0.
			sql = "select CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,9),'000') as `key`,SUM(IFNULL(t.area,0)) value from NEWHOUSINGJBXX t " +
					" LEFT JOIN f_unitinfo t2 on(t.UNIT_CODE=t2.UNIT_CODE) " +
					" where t.UNIT_CODE like ? "+
					" GROUP BY CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,9),'000');";
			params = new Object[]{third.substring(0,6) + "%"};
		}else {
			if (second == null){
				sql = "select CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,4),'00000000') as `key`,SUM(IFNULL(t.area,0)) value from NEWHOUSINGJBXX t " +
					  " GROUP BY CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,4),'00000000')";
			}else{
				sql = "select CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,6),'000000') as `key`,SUM(IFNULL(t.area,0)) value from NEWHOUSINGJBXX t " +
					  " LEFT JOIN f_unitinfo t2 on(t.UNIT_CODE=t2.UNIT_CODE) " +
					  " where t.UNIT_CODE like ? "+
					  " GROUP BY CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,6),'000000');";
				params = new Object[]{second.substring(0,4) + "%"};
			}
		}
		return DatabaseOptUtils.listObjectsBySqlAsJson(this,sql,null,params);
	}

	/**
	 * 完成时间分布
	 * @param map
	 * @return
	 */
	public JSONArray getByYear(Map<String,Object> map){
		String second = (String) map.get("second");
		String third = (String) map.get("third");
		String sql = "";
		Object[] params = null;
		if(third != null) {
			// Only rows with PROGRESS '7' are counted, grouped by the year of add7. value1 and
			// value2 split them into htype '3' and htype '5'. A null add7 forms its own group with
			// a null key.
			sql = "select DATE_FORMAT(t.add7,'%Y') as `key`,SUM(if(t.htype='3',1,0)) as value1,SUM(if(t.htype='5',1,0)) as value2 from NEWHOUSINGJBXX t " +
					" LEFT JOIN f_unitinfo t2 on(t.UNIT_CODE=t2.UNIT_CODE) " +
					" where t.PROGRESS = '7' and t.UNIT_CODE like ? " +
					" GROUP BY DATE_FORMAT(t.add7,'%Y');";
			params = new Object[]{third.substring(0,6) + "%"};
		}else{
			if (second == null){
				sql = "select DATE_FORMAT(t.add7,'%Y') as `key`,SUM(if(t.htype='3',1,0)) as value1,SUM(if(t.htype='5',1,0)) as value2 from NEWHOUSINGJBXX t " +
					  " where t.PROGRESS = '7' GROUP BY DATE_FORMAT(t.add7,'%Y');";
			}else{
				sql = "select DATE_FORMAT(t.add7,'%Y') as `key`,SUM(if(t.htype='3',1,0)) as value1,SUM(if(t.htype='5',1,0)) as value2 from NEWHOUSINGJBXX t " +
					  " LEFT JOIN f_unitinfo t2 on(t.UNIT_CODE=t2.UNIT_CODE) " +
					  " where t.PROGRESS = '7' and t.UNIT_CODE like ? "+
					  " GROUP BY DATE_FORMAT(t.add7,'%Y');";
				params = new Object[]{second.substring(0,4) + "%"};
			}
		}
		return DatabaseOptUtils.listObjectsBySqlAsJson(this,sql,null,params);
	}

	/***
	 * 项目评分
	 * @param map
	 * @return
	 */
	public JSONArray getProjectMark(Map<String,Object> map){
		String second = (String) map.get("second");
		String third = (String) map.get("third");
		String sql = "";
		Object[] params = null;
		if(third != null){
			// The LEFT JOIN keeps projects that have no projectCheck row, and a group with no
			// scores gets NULL in all three values. value3 is the average score cast to two
			// decimals, so scores 80, 85 and 90 give 85.00.
			sql = "select CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,9),'000') as `key`,max(t2.pTotalScore) value1,min(t2.pTotalScore) value2,cast(avg(t2.pTotalScore) as decimal(10,2)) value3 from NEWHOUSINGJBXX t " +
					" LEFT JOIN projectCheck t2 ON t.hid = t2.hid " +
					" where t.UNIT_CODE like ? "+
					" GROUP by CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,9),'000'); ";
			params = new Object[]{third.substring(0,6) + "%"};
		}else{
			if (second == null){
				sql = "select CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,4),'00000000') as `key`,max(t2.pTotalScore) value1,min(t2.pTotalScore) value2,cast(avg(t2.pTotalScore) as decimal(10,2)) value3 from NEWHOUSINGJBXX t " +
					 " LEFT JOIN projectCheck t2 ON t.hid = t2.hid GROUP by CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,4),'00000000'); ";

			}else{
				sql = "select CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,6),'000000') as `key`,max(t2.pTotalScore) value1,min(t2.pTotalScore) value2,cast(avg(t2.pTotalScore) as decimal(10,2)) value3 from NEWHOUSINGJBXX t "+
					  " LEFT JOIN projectCheck t2 ON t.hid = t2.hid " +
					  " where t.UNIT_CODE like ? "+
					  " GROUP by CONCAT(LEFT(t.ADMINISTRATIVEVILLAGE,6),'000000'); ";
				params = new Object[]{second.substring(0,4) + "%"};
			}
		}
		return DatabaseOptUtils.listObjectsBySqlAsJson(this,sql,null,params);

	}

	/***
	 * 项目信息表格
	 * @param map
	 * @return
	 */
	public JSONArray getProjectInformation(Map<String,Object> map){
		String second = (String) map.get("second");
		String third = (String) map.get("third");
		String sql = "";
		Object[] params = null;
		if(third != null){
			// Both halves of the UNION need the same pattern, so the parameter is passed twice.
			// UNION, not UNION ALL, drops rows that are identical in all four columns.
			sql = "select t.houseName , t.HTYPE , t.AREA ,t.HOUSEHOLD from newhousingjbxx t where t.HTYPE = 3 AND t.UNIT_CODE LIKE ? "+
					 " UNION " +
					 " select t.houseName , t.HTYPE , t.AREA ,t.HOUSEHOLD from newhousingjbxx t where t.HTYPE = 5 AND t.UNIT_CODE LIKE ? ";
			params = new Object[]{third.substring(0,6) + "%", third.substring(0,6) + "%"};
		}else{
			if (second == null){
				sql = "select t.houseName , t.HTYPE , t.AREA ,t.HOUSEHOLD from newhousingjbxx t where t.HTYPE = 3 " +
					 " UNION " +
					 " select t.houseName , t.HTYPE , t.AREA ,t.HOUSEHOLD from newhousingjbxx t where t.HTYPE = 5 ";
			}else{
				sql = "select t.houseName , t.HTYPE , t.AREA ,t.HOUSEHOLD from newhousingjbxx t where t.HTYPE = 3 AND t.UNIT_CODE LIKE ? "+
					  " UNION " +
					  " select t.houseName , t.HTYPE , t.AREA ,t.HOUSEHOLD from newhousingjbxx t where t.HTYPE = 5 AND t.UNIT_CODE LIKE ? ";
				params = new Object[]{second.substring(0,4) + "%", second.substring(0,4) + "%"};
			}
		}
		return DatabaseOptUtils.listObjectsBySqlAsJson(this,sql,null,params);
	}

	/***
	 * 投资金额表格以及类型3
	 * @param map
	 * @return
	 */
	public JSONArray getProjectType3(Map<String,Object> map){
		String second = (String) map.get("second");
		String third = (String) map.get("third");
		String sql = "";
		Object[] params = null;
		if(third != null){
			 // Lists htype 3 projects, reporting a null investment as 0.
			 sql = "select t.houseName , t.HTYPE , IFNULL(t.investment,0) investment ,t.HOUSEHOLD from newhousingjbxx t " +
					 " where t.HTYPE = 3 AND t.UNIT_CODE LIKE ? ";
			 params = new Object[]{third.substring(0,6) + "%"};

		}else{
			if (second == null){
				sql = "select t.houseName , t.HTYPE , IFNULL(t.investment,0) investment,t.HOUSEHOLD from newhousingjbxx t where t.HTYPE = 3 ";

			}else{
				sql = "select t.houseName , t.HTYPE , IFNULL(t.investment,0) investment ,t.HOUSEHOLD from newhousingjbxx t " +
					  " where t.HTYPE = 3 AND t.UNIT_CODE LIKE ? ";
				params = new Object[]{second.substring(0,4) + "%"};
			}
		}
		return DatabaseOptUtils.listObjectsBySqlAsJson(this,sql,null,params);
	}

	/***
	 * 投资金额表格以及类型5
	 * @param map
	 * @return
	 */
	public JSONArray getProjectType5(Map<String,Object> map){
		String second = (String) map.get("second");
		String third = (String) map.get("third");
		String sql = "";
		Object[] params = null;
		if(third != null){
			// Lists htype 5 projects the same way getProjectType3 lists htype 3, with a null
			// investment reported as 0.
			sql = " select t.houseName , t.HTYPE , IFNULL(t.investment,0) investment ,t.HOUSEHOLD from newhousingjbxx t " +
				  "  where t.HTYPE = 5 AND t.UNIT_CODE LIKE ? ";
			params = new Object[]{third.substring(0,6) + "%"};
		}else{
			if (second == null){
				sql = " select t.houseName , t.HTYPE , IFNULL(t.investment,0) investment,t.HOUSEHOLD from newhousingjbxx t where t.HTYPE = 5 ";
			}else{
				sql = " select t.houseName , t.HTYPE , IFNULL(t.investment,0) investment ,t.HOUSEHOLD from newhousingjbxx t " +
					  "  where t.HTYPE = 5 AND t.UNIT_CODE LIKE ? ";
				params = new Object[]{second.substring(0,4) + "%"};
			}
		}
		return DatabaseOptUtils.listObjectsBySqlAsJson(this,sql,null,params);
	}
}
