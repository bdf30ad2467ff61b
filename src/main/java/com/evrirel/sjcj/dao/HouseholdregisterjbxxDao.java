/*
 * Registers household members and reports on their identity numbers (pid). The filter map serves
 * the inherited generic queries, and deleteMemberByFid removes a family's rows whose ishz is 'F'.
 * tjIdentityfxyuyj returns one row of counts for a year, and listHouseholdregisterjbxx lists the
 * rows behind two of those counts. Both report methods pick their scope from unitType: 1 covers
 * the whole table, 2 matches unit codes by prefix, and 3 or 4 use the comma list in unitCodestr,
 * which is spliced into the SQL text rather than bound.
 */
package com.evrirel.sjcj.dao;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.dranolor.framework.jdbc.dao.DatabaseOptUtils;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.sjcj.po.Householdregisterjbxx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

@Repository("householdregisterjbxxDao")
public class HouseholdregisterjbxxDao extends BaseDaoImpl<Householdregisterjbxx, String> {

    private static final long serialVersionUID = 1L;
    public static final Log log = LogFactory.getLog(HouseholdregisterjbxxDao.class);

    /**
     * A fresh map is built on each call instead of being cached in the inherited field. Each value
     * is either a match keyword (EQUAL, LIKE, IN) or a complete SQL condition that carries its own
     * named placeholder.
     */
    public Map<String, String> getFilterField() {
        HashMap<String, String> filterField = new HashMap<String, String>();
        filterField.put("hid", "EQUAL");
        filterField.put("pid", "EQUAL");
        filterField.put("fid", "EQUAL");
        filterField.put("fname", "LIKE");
        filterField.put("isHz", "EQUAL");
        filterField.put("tel", "EQUAL");
        filterField.put("unitCode", "EQUAL");
        // unitCodes expects a collection bound to :unitCodes, for callers scoped to several units
        // at once.
        filterField.put("unitCodes", " UNIT_CODE in(:unitCodes) ");
        filterField.put("userCode", "IN");
        filterField.put("familyIncome","LIKE");
        // Compares the four-character year of createtime, formatted as text, with :year.
        filterField.put("year", "to_char(createtime,'yyyy')= :year ");
        filterField.put("hids","hid   in (:hids )");

        return filterField;
    }

    /**
     * Removes every row of family fid whose ishz is 'F', so rows with ishz 'T' stay. The boolean
     * is whatever doExecuteSql reports.
     */
    public boolean deleteMemberByFid(String fid){
        String sql = " DELETE FROM householdregisterjbxx WHERE ishz='F' AND fid=?";
        return DatabaseOptUtils.doExecuteSql(this,sql,new Object[]{fid});

    }

    /**
     * 统计 PID 复与未规范汇总
     * @param map year, unitType, unitCodestr, unitCode
     */
    public JSONObject tjIdentityfxyuyj(Map<String, Object> map){
        // All four values are cast to String, so a non-String value in the map fails with
        // ClassCastException.
        String year = (String) map.get("year");
        String unitType = (String)map.get("unitType");
        String unitCodestr = (String) map.get("unitCodestr");
        String unitCode = (String) map.get("unitCode");
        StringBuffer sqlStr = new StringBuffer();
        List<Object> params = new ArrayList<>();
        // t1 counts ishz 'T' rows created in the year (num2). t2 counts rows of any ishz whose pid
        // is not 18 characters long (cwCount). t3 adds up the row counts of pids shared by more
        // than one ishz 'T' row (cfCount), so pid A on 3 rows and pid B on 2 rows give cfCount 5,
        // and with no shared pid the sum is NULL. The three single-row results are cross-joined
        // into one row.
        if("1".equals(unitType)) {
            sqlStr.append("with t1 as " +
                    " (select count(*) num2 " +
                    "    from HOUSEHOLDREGISTERJBXX t " +
                    "   where ishz='T' and to_char(t.createtime, 'yyyy') = ?" +
                    "),"+
                    "t2 as " +
                    " (select count(*) cwCount " +
                    "    from HOUSEHOLDREGISTERJBXX t " +
                    "   where to_char(t.createtime, 'yyyy') = ?" +
                    "     and length(pid) != 18) , "+
                    "t3 as " +
                    " (select sum(sl) cfCount " +
                    "    from (select t.pid ,count(*) sl" +
                    "            from HOUSEHOLDREGISTERJBXX t " +
                    "           where  ishz='T' and  to_char(t.createtime, 'yyyy') = ?" +
                    "           group by t.pid " +
                    "          having count(*) > 1)) "+
                    "select * from t1, t2, t3 ");
            // One year value for each ? in t1, t2 and t3, in that order.
            params.add(year);
            params.add(year);
            params.add(year);
        }else if ("2".equals(unitType)){
            sqlStr.append("with t1 as "+
                    " (select count(*) num2 " +
                    "    from HOUSEHOLDREGISTERJBXX t " +
                    "   where ishz='T' and  to_char(t.createtime, 'yyyy') = ?" +
                    "     and t.unit_code like ?), "+
                    " t2 as "+
                    " (select count(*) cwCount " +
                    "    from HOUSEHOLDREGISTERJBXX t " +
                    "   where  to_char(t.createtime, 'yyyy') = ?" +
                    "     and t.unit_code like ? "+
                    "     and length(pid) != 18), "+
                    "t3 as " +
                    " (select sum(sl) cfCount " +
                    "    from (select t.pid ,count(*) sl" +
                    "            from HOUSEHOLDREGISTERJBXX t " +
                    "           where ishz='T' and to_char(t.createtime, 'yyyy') = ?" +
                    "             and t.unit_code like ? "+
                    "           group by t.pid " +
                    "          having count(*) > 1)) "+
                    "select * from t1, t2, t3 ");
            // Each of the three blocks has a year ? followed by a unit_code ?, so the pair is
            // added three times in that order. unitCode "3205" becomes the prefix pattern "3205%".
            for (int i = 0; i < 3; i++) {
                params.add(year);
                params.add(unitCode + "%");
            }
        }else if ("3".equals(unitType)||"4".equals(unitType)){
            sqlStr.append(
               "with t1 as "+
                    " (select count(*) num2 " +
                    "    from HOUSEHOLDREGISTERJBXX t " +
                    "   where ishz='T' and to_char(t.createtime, 'yyyy') = ?" +
                    "     and t.unit_code  in( "+ unitCodestr +") )," +
                    " t2 as "+
                    " (select count(*) cwCount " +
                    "    from HOUSEHOLDREGISTERJBXX t " +
                    "   where   to_char(t.createtime, 'yyyy') = ?" +
                    "     and t.unit_code in( "+unitCodestr +") "+
                    "     and length(pid) != 18), "+
                    "t3 as "+
                    " (select sum(sl) cfCount " +
                    "    from (select t.pid ,count(*) sl" +
                    "            from HOUSEHOLDREGISTERJBXX t " +
                    "           where ishz='T' and to_char(t.createtime, 'yyyy') = ?" +
                    "             and t.unit_code in( "+unitCodestr +") "+
                    "           group by t.pid " +
                    "          having count(*) > 1)) "+
                    "select * from t1, t2, t3 ");
            params.add(year);
            params.add(year);
            params.add(year);
        }
        // For an unrecognised unitType nothing is appended, so the SQL is empty and params has no
        // entries.
        return DatabaseOptUtils.getObjectBySqlAsJson(this, sqlStr.toString(), params.toArray());
    }

    /**
     * list pid 重复 或不规范 集合数据
     */
    public JSONArray listHouseholdregisterjbxx(Map<String, Object> map, PageDesc pageDesc, String[] field){
        // Uses named parameters. When cwOrCfFlag is "cw", it lists rows whose pid is among the
        // year's pids that are not 18 characters long. Any other value, null included, lists rows
        // whose pid is shared by more than one ishz 'T' row, ordered by pid. The outer select
        // filters on pid only, so it returns every row with a matching pid whatever its year or
        // unit.
        String year = (String) map.get("year");
        String unitcode = (String) map.get("unitCode");
        String unitype = (String) map.get("unitType");
        String unitCodestr = (String) map.get("unitCodestr");
        String cwOrCfFlag = (String) map.get("cwOrCfFlag");
        StringBuffer sqlStr = new StringBuffer();
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        // A null unitCode gives the pattern "null%". Only the unitType 2 queries use this entry.
        params.put("unitCodeLike", unitcode + "%");
        if("cw".equals(cwOrCfFlag)){
            if("1".equals(unitype)) {
                // The cw queries also return familyIncome, which the duplicate-pid queries leave
                // out.
                sqlStr.append("select fid,fname,pid ,isHz,tel,updateTime,familyIncome,user_name userName from HOUSEHOLDREGISTERJBXX t2 where t2.pid in (select t.pid " +
                        "    from HOUSEHOLDREGISTERJBXX t" +
                        "   where to_char(t.createtime, 'yyyy') = :year" +
                        "     and length(pid) != 18)");
            }else if ("2".equals(unitype)){
                sqlStr.append("select fid,fname,pid ,isHz,tel,updateTime,familyIncome,user_name userName from HOUSEHOLDREGISTERJBXX t2 where t2.pid in (select t.pid " +
                        "    from HOUSEHOLDREGISTERJBXX t" +
                        "   where to_char(t.createtime, 'yyyy') = :year" +
                        " and t.unit_code  like :unitCodeLike" +
                        "     and length(pid) != 18)");
            }else if ("3".equals(unitype)||"4".equals(unitype)){
                sqlStr.append("select fid,fname,pid ,isHz,tel,updateTime,familyIncome,user_name userName from HOUSEHOLDREGISTERJBXX t2 where t2.pid in (select t.pid " +
                        "    from HOUSEHOLDREGISTERJBXX t" +
                        "   where to_char(t.createtime, 'yyyy') = :year" +
                        " and t.unit_code  in (" + unitCodestr +")" +
                        "     and length(pid) != 18)");
            }
        }else{
            if("1".equals(unitype)) {
                sqlStr.append("select fid,fname,pid ,isHz,tel,updateTime,user_name userName from HOUSEHOLDREGISTERJBXX t2 where t2.pid in (select t.pid from HOUSEHOLDREGISTERJBXX t" +
                        " where ishz='T' and to_char(t.createtime,'yyyy') = :year "+
                        " group by t.pid"+
                        " having count(*) > 1) order by pid");
            }else if ("2".equals(unitype)){
                sqlStr.append("select fid,fname,pid ,isHz,tel,updateTime,user_name userName from HOUSEHOLDREGISTERJBXX t2 where t2.pid in (select t.pid from HOUSEHOLDREGISTERJBXX t" +
                        " where ishz='T' and to_char(t.createtime,'yyyy') = :year " +
                        "and t.unit_code  like :unitCodeLike"+
                        " group by t.pid"+
                        " having count(*) > 1) order by pid");
            }else if ("3".equals(unitype) || "4".equals(unitype)){
                sqlStr.append("select fid,fname,pid ,isHz,tel,updateTime,user_name userName from HOUSEHOLDREGISTERJBXX t2 where t2.pid in (select t.pid from HOUSEHOLDREGISTERJBXX t" +
                        " where  ishz='T' and to_char(t.createtime,'yyyy') = :year "+
                        "and t.unit_code  in (" + unitCodestr +")" +
                        " group by t.pid"+
                        " having count(*) > 1) order by pid");
            }
        }
        // The unitCodeLike value is dropped when the chosen SQL has no :unitCodeLike placeholder,
        // so params names only what the statement uses. year stays because every branch that
        // appends SQL binds it.
        if (sqlStr.indexOf(":unitCodeLike") < 0) {
            params.remove("unitCodeLike");
        }
        // field and pageDesc are passed through unchanged with the built SQL and the named values.
        return DatabaseOptUtils.listObjectsByNamedSqlAsJson(this, sqlStr.toString(),field, params, pageDesc);
    }

}
