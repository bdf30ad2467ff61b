/*
 * Builds one year's farm-house statistics per administrative unit as JSON rows, in two variants:
 * split by betterType or by persontype. Each method picks a year and a unit code from the caller's
 * filters, builds one SQL text over the F_UNITINFO tree, and runs it with named parameters through
 * DatabaseOptUtils. It then folds consecutive result rows with the same unit name into one
 * JSONObject, with type-specific keys. For a provincial user with no second-level choice, a second
 * query adds a province-wide total as the first element. Neither method keeps state between calls;
 * all working data lives in local variables.
 */
package com.evrirel.gzltj.dao;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.dranolor.framework.jdbc.dao.DatabaseOptUtils;
import com.dranolor.framework.model.basedata.IUnitInfo;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.gzltj.po.JhgsWork;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * This repository builds the reinforcement statistics per administrative unit and year. It exposes
 * two views: one grouped by betterType and one grouped by persontype.
 */
@Repository("jhgsWorkDao")
public class JhgsWorkDao extends BaseDaoImpl<JhgsWork,String> {
    /**
     * No filter field mapping is defined for this DAO.
     */
    @Override
    public Map<String, String> getFilterField() { return null;}
    
    /**
     * 加固改善的统计
     * @param field 字段名
     * @param searchColumn 过滤字段
     * @param pageDesc    分页字段     
     * @return json格式数据
     */
    public JSONArray jhgsWorkTj(String[] field, Map<String, Object> searchColumn, PageDesc pageDesc,UnitInfo unitinfo,List<IUnitInfo> unitInfoList) {
        
        // The default year is the current year of the JVM's default time zone. It applies only
        // when searchColumn has no fyear.
        Calendar nowtime = Calendar.getInstance();
        //获取年份
        String year = nowtime.get(Calendar.YEAR)+"";
        // fyear is always reassigned in one of the two branches below. searchColumn must not be
        // null, and a fyear key mapped to null makes toString throw NullPointerException.
        String fyear="";
        if(!searchColumn.containsKey("fyear")) {
            fyear=year;
        }else {
            // fyear is bound as text through the named parameter, whatever type the caller stored
            // in searchColumn.
            fyear= searchColumn.get("fyear").toString();
        }
        //查询当前年份数据
        String xzqubm = unitinfo.getUnitCode();
        // yhjb is the user's unit type as text. The code compares it only with "1" and "4", which
        // its own comments tie to the provincial and town levels; any other value takes the
        // general path.
        String yhjb = unitinfo.getUnitType();
        
        // The unit name comes from dqb and the unit code from sjtmp. A unit that the right join
        // keeps without statistics therefore still has its name in sjbm, while its sjqhbm is null.
        // The loop below groups by that name.
        StringBuffer comHql = new StringBuffer("select sjtmp.nhs,"
                +"dqb.sjbm,"
                +"sjtmp.sjqhbm,"
                +"sjtmp.FYEAR,"
                +"sjtmp.rks,"
                +"sjtmp.betterType,"
                +"sjtmp.jsmj "
                + " from (select count(gstj.FSID) nhs,       ti.sjbm,       ti.sjqhbm,       gstj.FYEAR,       sum(gstj.NUM) rks,       gstj.betterType,       sum(gsjbxx.housingArea) jsmj"
                +"  from (select unit.unit_code,tmp.unit_code as sjqhbm,tmp.unit_name as sjbm"
                +"  from F_UNITINFO unit,");//动态化
        
        // The deepest selected level wins: fourth overrides third, third overrides second. If none
        // is given, the user's own unit code is used. The order of these three tests matters.
        if(searchColumn.containsKey("second")) {
            // A second, third or fourth key mapped to null throws NullPointerException here, just
            // as fyear does.
            xzqubm = searchColumn.get("second").toString();
        }
        
        if(searchColumn.containsKey("third")) {
            xzqubm = searchColumn.get("third").toString();
        }
        
        if(searchColumn.containsKey("fourth")) {
            // Example: with second "A" and third "B" but no fourth, xzqubm ends as "B", and every
            // unit filter in the SQL is rooted there.
            xzqubm = searchColumn.get("fourth").toString();
        }
        
        // Both values are bound as named parameters and are not concatenated into the SQL. The SQL
        // text itself depends only on yhjb and on which keys are present.
        Map<String, Object> sqlParams = new HashMap<>();
        sqlParams.put("xzqubm", xzqubm);
        // The province query further down binds fyear again in its own map. Only this map carries
        // xzqubm.
        sqlParams.put("fyear", fyear);
        
            // tmp holds the unit named by xzqubm together with its direct children. The named
            // parameter appears twice, and both places receive the same value.
            comHql.append("(select t.unit_code,t.unit_name from F_UNITINFO t where (t.parent_unit = :xzqubm or t.unit_code = :xzqubm))tmp  ");
          //非镇级，取下级单位
        if(!"4".equals(yhjb)&&!searchColumn.containsKey("fourth")) {
            // ti pairs each child unit with its tmp parent, so a record coded with a child's code
            // counts for the parent. Example: selected unit C with child K, and K with child T,
            // gives tmp {C, K} and ti rows (K→C) and (T→K). A record with districtcode K and town
            // T then counts once for C and once for K.
            comHql.append("where  unit.parent_unit = tmp.unit_code) ti");
        }else {//镇级始终只取同级
            // Here ti maps each tmp unit to itself. A record counts for a unit only when one of
            // its three codes equals that unit's own code, so no roll-up from children happens.
            comHql.append("where  unit.unit_code= tmp.unit_code) ti");
        }
        
        // The comma list is an inner join. A statistic row with no FARMHOUSEJBXX row of the same
        // fid is not counted, and jsmj sums housingArea only over joined rows.
        comHql.append( ",FARMHOUSESTATISTICS gstj, FARMHOUSEJBXX gsjbxx where gstj.fid = gsjbxx.fid and gstj.FYEAR = :fyear ");//动态化
        // A statistic record counts for a unit when the unit code matches its district, town or
        // administrative village code.
        comHql.append(" and ti.unit_code in(gstj.districtcode,gstj.town,gstj.administrativevillage) ");
        // This yields one row per unit, year and type. nhs counts non-null FSID values, rks sums
        // NUM, and jsmj sums housingArea. Example: three type 2 records with NUM 2, 3 and 4 give
        // nhs 3 and rks 9.
        comHql.append(" group by gstj.betterType, gstj.FYEAR,ti.sjbm,ti.sjqhbm ");//所属行政  分组
        
        // This sort applies inside the derived table sjtmp. The order the loop sees comes from the
        // outer order by after the right join.
        comHql.append(" order by ti.sjqhbm,ti.sjbm)sjtmp");
        // The right join keeps every unit in dqb even when it has no statistics for the year. Such
        // units come back with a name but null counts and a null type.
        comHql.append(" right join (select t1.unit_name as sjbm, t1.unit_code as sjqhbm "
                +"              from F_UNITINFO t1 where ");
        //省级用户且未选择下级时只取下级单位
        if("1".equals(yhjb)&&!searchColumn.containsKey("second")) {
            // Only the user's child units are listed here. Rows that sjtmp builds for the user's
            // own unit find no partner in dqb and are dropped by the right join. The province
            // total comes from the separate query below.
            comHql.append(" t1.parent_unit = :xzqubm");
        }else {
            // In this case dqb also lists the selected unit itself. Its sjtmp rows sum over all
            // its children, so it appears as its own row next to them, sorted by unit code.
            comHql.append(" (t1.parent_unit = :xzqubm or t1.unit_code = :xzqubm)");
        }
        // Rows must come out grouped by unit and, within a unit, sorted by betterType. The loop
        // below merges consecutive rows with the same sjbm into one output object and merges type
        // 5 into an earlier type 2. Dropping or reordering these sort keys splits units into
        // several rows or breaks the merge.
        comHql.append("   ) dqb  on dqb.sjqhbm = sjtmp.sjqhbm order by dqb.sjqhbm, dqb.sjbm,sjtmp.betterType");
        
        
        // The loop below reads the keys nhs, sjbm, fyear, bettertype, rks and jsmj, so the names
        // passed in field must produce exactly these keys. pageDesc pages the raw rows, before
        // they are merged per unit.
        JSONArray jhgsWorkArr = DatabaseOptUtils.listObjectsByNamedSqlAsJson(this, comHql.toString(), field,sqlParams, pageDesc);
        
        // jhgsWorksArr collects the finished groups in query order. jhgsWork holds the last type 2
        // row of the current group. city holds the name of the current group, and jsonObject is
        // the group being filled.
        JSONArray jhgsWorksArr = new JSONArray();
        // jhgsWork starts empty, so its size() is 0 and a type 5 row seen before any type 2 row
        // takes the unmerged branch.
        JSONObject jhgsWork = new JSONObject();
        String city = "";
        JSONObject jsonObject = new JSONObject();

        // An empty query result yields an empty array. For a provincial user with no second
        // selection, the province row is still added below.
        if (jhgsWorkArr.size() > 0) {

            // Example of the folding: rows (A,1), (A,2), (A,5), (B,3) give two objects. A holds
            // the type 1 keys and the merged type 2 and 5 counts; B holds the type 3 keys.
            for (int i = 0; i < jhgsWorkArr.size(); i++) {
                JSONObject jsonObjectTemp = jhgsWorkArr.getJSONObject(i);
                // fastjson's getString returns null when the key is absent. A row without sjbm
                // therefore gives a null name, and city.equals(null) is false, so such a row
                // starts a new group.
                String cityTemp = jsonObjectTemp.getString("sjbm");
                // Rows are grouped by the unit name sjbm, not by its code, so two adjacent units
                // sharing a name end up in one output object. The first row only opens the first
                // group; nothing is added to the result until the name changes or the loop ends.
                if(i==0) {//首次为0
                    // city is set from the first row in both branches, even when the provincial
                    // filter drops that row's unit. The next listed city therefore always differs
                    // from city and opens a fresh group.
                    city = cityTemp;
                    //省级用户未选择下级时只统计这五个市
                    if("1".equals(yhjb)&&!searchColumn.containsKey("second")) {
                        // Only the row's unit name is compared. Units in dqb with any other name
                        // are left out of the result entirely, although the province total still
                        // counts their records.
                        if("徐州市".equals(cityTemp)|| "连云港市".equals(cityTemp)|| "淮安市".equals(cityTemp)|| "盐城市".equals(cityTemp)|| "宿迁市".equals(cityTemp)) {
                            // 没有年份时使用查询年份
                            if (jsonObjectTemp.containsKey("fyear")) {
                                // fyear is written again for every row of a group, so the last
                                // row's value stays in the object.
                                jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                            }else {
                                jsonObject.put("fyear", fyear);
                            }
                            // Inside the provincial branch this test always holds, so names are
                            // stored without the "(合计)" suffix.
                            if("1".equals(yhjb)) {
                                jsonObject.put("sjbm",jsonObjectTemp.getString("sjbm"));
                            }else {
                                jsonObject.put("sjbm",jsonObjectTemp.getString("sjbm")+"(合计)");
                            }
                        
                            // Each type writes its own key prefix: nhs goes to the ...nhs key and
                            // rks to the ...rks key. Only types 3 and 4 also carry the area from
                            // jsmj. This chain has no final else, so a row with another or a
                            // missing type, such as a unit without data, adds only fyear and sjbm.
                            if("1".equals(jsonObjectTemp.getString("bettertype"))) {
                                jsonObject.put("jcjznhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("jcjzrks",jsonObjectTemp.getString("rks"));
                            }else if("2".equals(jsonObjectTemp.getString("bettertype"))) {
                                // The row object itself is kept, not a copy of its values. A later
                                // type 5 row reads nhs and rks from it.
                                jhgsWork = jsonObjectTemp;
                                jsonObject.put("rzjznhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("rzjzrks",jsonObjectTemp.getString("rks"));
                            }else if("3".equals(jsonObjectTemp.getString("bettertype"))) {
                                jsonObject.put("ncsqnhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("ncsqrks",jsonObjectTemp.getString("rks"));
                                jsonObject.put("ncsqArea",jsonObjectTemp.getString("jsmj"));
                            }else if("4".equals(jsonObjectTemp.getString("bettertype"))) {
                                jsonObject.put("ghcznhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("ghczrks",jsonObjectTemp.getString("rks"));
                                jsonObject.put("ghczArea",jsonObjectTemp.getString("jsmj"));
                            //类型5与类型2的数值合并
                            }else if("5".equals(jsonObjectTemp.getString("bettertype"))) {
                                // Worked example: a type 2 row with nhs "3" and rks "10", then a
                                // type 5 row with nhs "2" and rks "7", leave rzjznhs 5 and rzjzrks
                                // 17. These values are stored as Integer, while every other count
                                // in the object stays the string read from the row.
                                if(jhgsWork.size()>0) {
                                    // Integer.parseInt needs both nhs and rks to be plain integer
                                    // text. A null value or a decimal string such as "16.0" throws
                                    // NumberFormatException and aborts the whole statistic.
                                    jsonObject.put("rzjznhs",Integer.parseInt(jsonObjectTemp.getString("nhs"))+
                                        Integer.parseInt(jhgsWork.getString("nhs")));
                                    jsonObject.put("rzjzrks",Integer.parseInt(jsonObjectTemp.getString("rks"))+
                                        Integer.parseInt(jhgsWork.getString("rks")));
                                }else {
                                    // With no type 2 row earlier in the group, the type 5 counts
                                    // alone fill the rzjz keys, still as strings. A type 2 row
                                    // that comes later overwrites them.
                                    jsonObject.put("rzjznhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("rzjzrks",jsonObjectTemp.getString("rks"));
                                }
                                        
                            }
                        }
                    }else {//非省级用户
                    // 没有年份时使用查询年份
                    if (jsonObjectTemp.containsKey("fyear")) {
                        // Outside the provincial filter, every first row fills the object, so the
                        // first group is never empty here.
                        jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                    }else {
                        jsonObject.put("fyear", fyear);
                    }
                    // Here this test holds only for a provincial user who chose a city, whose row
                    // keeps the bare name; otherwise only the first group gets the "(合计)" suffix.
                    // Groups opened later at the name change store the bare name.
                    if("1".equals(yhjb)) {
                        jsonObject.put("sjbm",jsonObjectTemp.getString("sjbm"));
                    }else {
                        jsonObject.put("sjbm",jsonObjectTemp.getString("sjbm")+"(合计)");
                    }
                    // Unlike the provincial first-row chain, this chain ends in a plain else. Type
                    // 4, any unknown value and a missing type therefore all write the ghcz keys.
                    if("1".equals(jsonObjectTemp.getString("bettertype"))) {
                        jsonObject.put("jcjznhs",jsonObjectTemp.getString("nhs"));
                        jsonObject.put("jcjzrks",jsonObjectTemp.getString("rks"));
                    }else if("2".equals(jsonObjectTemp.getString("bettertype"))) {
                        jhgsWork = jsonObjectTemp;
                        jsonObject.put("rzjznhs",jsonObjectTemp.getString("nhs"));
                        jsonObject.put("rzjzrks",jsonObjectTemp.getString("rks"));
                    }else if("3".equals(jsonObjectTemp.getString("bettertype"))) {
                        jsonObject.put("ncsqnhs",jsonObjectTemp.getString("nhs"));
                        jsonObject.put("ncsqrks",jsonObjectTemp.getString("rks"));
                        jsonObject.put("ncsqArea",jsonObjectTemp.getString("jsmj"));
                    //类型5与类型2的数值合并
                    }else if("5".equals(jsonObjectTemp.getString("bettertype"))) {
                        if(jhgsWork.size()>0) {
                            // Both operands must fit in an int. Text above Integer.MAX_VALUE makes
                            // parseInt throw NumberFormatException, just as a decimal string does.
                            jsonObject.put("rzjznhs",Integer.parseInt(jsonObjectTemp.getString("nhs"))+
                                Integer.parseInt(jhgsWork.getString("nhs")));
                            jsonObject.put("rzjzrks",Integer.parseInt(jsonObjectTemp.getString("rks"))+
                                Integer.parseInt(jhgsWork.getString("rks")));
                        }else {
                            jsonObject.put("rzjznhs",jsonObjectTemp.getString("nhs"));
                            jsonObject.put("rzjzrks",jsonObjectTemp.getString("rks"));
                        }
                    }else {
                        // For a unit that the right join returns without statistics, this branch
                        // stores the row's null nhs, rks and jsmj under the ghcz keys.
                        jsonObject.put("ghcznhs",jsonObjectTemp.getString("nhs"));
                        jsonObject.put("ghczrks",jsonObjectTemp.getString("rks"));
                        jsonObject.put("ghczArea",jsonObjectTemp.getString("jsmj"));
                    }
                }
                    
                    
                }else {
                    //省级用户未选择下级时只统计这五个市
                    if("1".equals(yhjb)&&!searchColumn.containsKey("second")) {
                        // This is the same five-name filter as for the first row. Rows of other
                        // cities skip the whole body, so they add nothing and leave city and
                        // jsonObject untouched.
                        if("徐州市".equals(cityTemp)|| "连云港市".equals(cityTemp)|| "淮安市".equals(cityTemp)|| "盐城市".equals(cityTemp)|| "宿迁市".equals(cityTemp)) {
                            // A row of a listed city with the same name continues the current
                            // group and overwrites that type's fields. Rows of unlisted cities
                            // never reach this test and never change city, so they cannot split a
                            // group.
                            if(city.equals(cityTemp)) {
                                //没有年份时使用查询年份
                                if(jsonObjectTemp.containsKey("fyear")) {
                                    // The year is refreshed per row here too, so a group's fyear
                                    // is that of its last row.
                                    jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                                }else {
                                    jsonObject.put("fyear", fyear);
                                }
                                
                                if("1".equals(jsonObjectTemp.getString("bettertype"))) {
                                    jsonObject.put("jcjznhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("jcjzrks",jsonObjectTemp.getString("rks"));
                                }else if("2".equals(jsonObjectTemp.getString("bettertype"))) {
                                    jhgsWork = jsonObjectTemp;
                                    jsonObject.put("rzjznhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("rzjzrks",jsonObjectTemp.getString("rks"));
                                }else if("3".equals(jsonObjectTemp.getString("bettertype"))) {
                                    jsonObject.put("ncsqnhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("ncsqrks",jsonObjectTemp.getString("rks"));
                                    jsonObject.put("ncsqArea",jsonObjectTemp.getString("jsmj"));
                                //类型5与类型2的数值合并
                                }else if("5".equals(jsonObjectTemp.getString("bettertype"))) {
                                    // Because jhgsWork was cleared when this group opened, the
                                    // type 2 row found here belongs to the same unit name, and the
                                    // sort by betterType places it before the type 5 row.
                                    if(jhgsWork.size()>0) {
                                        jsonObject.put("rzjznhs",Integer.parseInt(jsonObjectTemp.getString("nhs"))+
                                            Integer.parseInt(jhgsWork.getString("nhs")));
                                        jsonObject.put("rzjzrks",Integer.parseInt(jsonObjectTemp.getString("rks"))+
                                            Integer.parseInt(jhgsWork.getString("rks")));
                                    }else {
                                        jsonObject.put("rzjznhs",jsonObjectTemp.getString("nhs"));
                                        jsonObject.put("rzjzrks",jsonObjectTemp.getString("rks"));
                                    }
                                }else {
                                    jsonObject.put("ghcznhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("ghczrks",jsonObjectTemp.getString("rks"));
                                    jsonObject.put("ghczArea",jsonObjectTemp.getString("jsmj"));
                                }
                            }else {
                                //插入之前的数据，并实例化一条新数据
                                if(jsonObject.size()>0) {
                                    // The current object can be empty only when the first row was
                                    // an unlisted city. The size check keeps such an empty object
                                    // out of the result.
                                    jhgsWorksArr.add(jsonObject);
                                }
                                // Order matters: the finished group is added before jsonObject is
                                // replaced. Reversing these steps would add the new, half-filled
                                // group instead and lose the previous one.
                                city = cityTemp;
                                jsonObject = new JSONObject();
                                // Clearing jhgsWork on every name change keeps a type 5 row from
                                // merging with the type 2 counts of the previous unit.
                                jhgsWork = new JSONObject();
                              //没有年份时使用查询年份
                                if(jsonObjectTemp.containsKey("fyear")) {
                                    jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                                }else {
                                    jsonObject.put("fyear", fyear);
                                }
                                // Groups opened at a name change store the bare name without the
                                // "(合计)" suffix, in both the provincial and the non-provincial
                                // paths.
                                jsonObject.put("sjbm", jsonObjectTemp.getString("sjbm"));
                                
                                if("1".equals(jsonObjectTemp.getString("bettertype"))) {
                                    jsonObject.put("jcjznhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("jcjzrks",jsonObjectTemp.getString("rks"));
                                }else if("2".equals(jsonObjectTemp.getString("bettertype"))) {
                                    jhgsWork = jsonObjectTemp;
                                    jsonObject.put("rzjznhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("rzjzrks",jsonObjectTemp.getString("rks"));
                                }else if("3".equals(jsonObjectTemp.getString("bettertype"))) {
                                    jsonObject.put("ncsqnhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("ncsqrks",jsonObjectTemp.getString("rks"));
                                    jsonObject.put("ncsqArea",jsonObjectTemp.getString("jsmj"));
                                //类型5与类型2的数值合并
                                }else if("5".equals(jsonObjectTemp.getString("bettertype"))) {
                                    if(jhgsWork.size()>0) {
                                        jsonObject.put("rzjznhs",Integer.parseInt(jsonObjectTemp.getString("nhs"))+
                                            Integer.parseInt(jhgsWork.getString("nhs")));
                                        jsonObject.put("rzjzrks",Integer.parseInt(jsonObjectTemp.getString("rks"))+
                                            Integer.parseInt(jhgsWork.getString("rks")));
                                    }else {
                                        jsonObject.put("rzjznhs",jsonObjectTemp.getString("nhs"));
                                        jsonObject.put("rzjzrks",jsonObjectTemp.getString("rks"));
                                    }
                                }else {
                                    jsonObject.put("ghcznhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("ghczrks",jsonObjectTemp.getString("rks"));
                                    jsonObject.put("ghczArea",jsonObjectTemp.getString("jsmj"));
                                }
                                
                            }
                        }
                    }else {//非省级用户
                        // Consecutive rows with the same name extend the group. A name that shows
                        // up again after another unit opens a second object under that name.
                        if(city.equals(cityTemp)) {
                            //没有年份时使用查询年份
                            if(jsonObjectTemp.containsKey("fyear")) {
                                jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                            }else {
                                jsonObject.put("fyear", fyear);
                            }
                            
                            if("1".equals(jsonObjectTemp.getString("bettertype"))) {
                                jsonObject.put("jcjznhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("jcjzrks",jsonObjectTemp.getString("rks"));
                            }else if("2".equals(jsonObjectTemp.getString("bettertype"))) {
                                jhgsWork = jsonObjectTemp;
                                jsonObject.put("rzjznhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("rzjzrks",jsonObjectTemp.getString("rks"));
                            }else if("3".equals(jsonObjectTemp.getString("bettertype"))) {
                                jsonObject.put("ncsqnhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("ncsqrks",jsonObjectTemp.getString("rks"));
                                jsonObject.put("ncsqArea",jsonObjectTemp.getString("jsmj"));
                            //类型5与类型2的数值合并
                            }else if("5".equals(jsonObjectTemp.getString("bettertype"))) {
                                if(jhgsWork.size()>0) {
                                    jsonObject.put("rzjznhs",Integer.parseInt(jsonObjectTemp.getString("nhs"))+
                                        Integer.parseInt(jhgsWork.getString("nhs")));
                                    jsonObject.put("rzjzrks",Integer.parseInt(jsonObjectTemp.getString("rks"))+
                                        Integer.parseInt(jhgsWork.getString("rks")));
                                }else {
                                    jsonObject.put("rzjznhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("rzjzrks",jsonObjectTemp.getString("rks"));
                                }
                            }else {
                                jsonObject.put("ghcznhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("ghczrks",jsonObjectTemp.getString("rks"));
                                jsonObject.put("ghczArea",jsonObjectTemp.getString("jsmj"));
                            }
                        }else {
                            //插入之前的数据，并实例化一条新数据
                            jhgsWorksArr.add(jsonObject);
                            city = cityTemp;
                            jsonObject = new JSONObject();
                            // Clearing jhgsWork here means a type 5 row of the new unit merges
                            // only with a type 2 row of that unit, not with one left over from the
                            // previous unit.
                            jhgsWork = new JSONObject();
                          //没有年份时使用查询年份
                            if(jsonObjectTemp.containsKey("fyear")) {
                                jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                            }else {
                                jsonObject.put("fyear", fyear);
                            }
                            // The bare name is stored here, so only the first group in the result
                            // carries the "(合计)" suffix.
                            jsonObject.put("sjbm", jsonObjectTemp.getString("sjbm"));
                            
                            if("1".equals(jsonObjectTemp.getString("bettertype"))) {
                                jsonObject.put("jcjznhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("jcjzrks",jsonObjectTemp.getString("rks"));
                            }else if("2".equals(jsonObjectTemp.getString("bettertype"))) {
                                jhgsWork = jsonObjectTemp;
                                jsonObject.put("rzjznhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("rzjzrks",jsonObjectTemp.getString("rks"));
                            }else if("3".equals(jsonObjectTemp.getString("bettertype"))) {
                                jsonObject.put("ncsqnhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("ncsqrks",jsonObjectTemp.getString("rks"));
                                jsonObject.put("ncsqArea",jsonObjectTemp.getString("jsmj"));
                            //类型5与类型2的数值合并
                            }else if("5".equals(jsonObjectTemp.getString("bettertype"))) {
                                if(jhgsWork.size()>0) {
                                    jsonObject.put("rzjznhs",Integer.parseInt(jsonObjectTemp.getString("nhs"))+
                                        Integer.parseInt(jhgsWork.getString("nhs")));
                                    jsonObject.put("rzjzrks",Integer.parseInt(jsonObjectTemp.getString("rks"))+
                                        Integer.parseInt(jhgsWork.getString("rks")));
                                }else {
                                    jsonObject.put("rzjznhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("rzjzrks",jsonObjectTemp.getString("rks"));
                                }
                            }else {
                                jsonObject.put("ghcznhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("ghczrks",jsonObjectTemp.getString("rks"));
                                jsonObject.put("ghczArea",jsonObjectTemp.getString("jsmj"));
                            }
                        }
                    }
                }
            }

            //循环最后一次，需要插入对象
            jhgsWorksArr.add(jsonObject);
        }
//江苏省代码补充
        if("1".equals(yhjb)&&!searchColumn.containsKey("second")) {
            
            // This query has no unit filter and sums every record of the year across all units.
            // Its order by betterType keeps type 2 ahead of type 5 for the merge below.
            StringBuffer sjHql = new StringBuffer("select count(gstj.FSID) nhs,"
                    +"       gstj.FYEAR,"
                    +"       sum(gstj.NUM) rks,"
                    +"       gstj.betterType,"
                    +"       sum(gsjbxx.housingArea) jsmj"
                    + "  from FARMHOUSESTATISTICS gstj,"
                    + "       FARMHOUSEJBXX gsjbxx where gstj.fid = gsjbxx.fid "
                    +"   and gstj.FYEAR = :fyear"
                    +" group by gstj.betterType, gstj.FYEAR order by gstj.betterType");
            // The province query filters by year only, so fyear is its sole parameter.
            Map<String, Object> yearParams = new HashMap<>();
            yearParams.put("fyear", fyear);
            // The same field names are reused, so this query has to return the same keys as the
            // unit query. It is not paged: the province row heads every page.
            JSONArray jhgsSjWorkArr = DatabaseOptUtils.listObjectsByNamedSqlAsJson(this, sjHql.toString(), field,yearParams, null);
            // An empty province result takes the else branch, which still puts a labelled row
            // first.
            if(jhgsSjWorkArr.size()>0) {
                 JSONObject sJObject = new JSONObject();
                // All rows of this query go into one object, one type per row, so the result is a
                // single province row.
                for(int i = 0;i<jhgsSjWorkArr.size();i++) {
                    // Rows come sorted by betterType, so for each type a single row writes that
                    // type's keys in sJObject.
                    JSONObject jsonObjectSj = jhgsSjWorkArr.getJSONObject(i);
                    if (jsonObjectSj.containsKey("fyear")) {
                        // fyear and the label are rewritten on every row. The values stay the
                        // same, so the object ends with the last row's year.
                        sJObject.put("fyear", jsonObjectSj.getString("fyear"));
                    }else {
                        sJObject.put("fyear", fyear);
                    }
                    // The label is fixed text, not taken from the unit table, so it does not
                    // depend on xzqubm.
                    sJObject.put("sjbm","江苏省(合计)");
                    
                    if("1".equals(jsonObjectSj.getString("bettertype"))) {
                        sJObject.put("jcjznhs",jsonObjectSj.getString("nhs"));
                        sJObject.put("jcjzrks",jsonObjectSj.getString("rks"));
                    }else if("2".equals(jsonObjectSj.getString("bettertype"))) {
                        sJObject.put("rzjznhs",jsonObjectSj.getString("nhs"));
                        sJObject.put("rzjzrks",jsonObjectSj.getString("rks"));
                        // This remembers the province-wide type 2 row that a later type 5 row is
                        // merged with.
                        jhgsWork = jsonObjectSj;
                    }else if("3".equals(jsonObjectSj.getString("bettertype"))) {
                        sJObject.put("ncsqnhs",jsonObjectSj.getString("nhs"));
                        sJObject.put("ncsqrks",jsonObjectSj.getString("rks"));
                        sJObject.put("ncsqArea",jsonObjectSj.getString("jsmj"));
                    //则将上一条数值合并
                    }else if("5".equals(jsonObjectSj.getString("bettertype"))) {
                        // jhgsWork is set here only on a type 2 row. Otherwise it still holds
                        // whatever the unit loop last assigned.
                        if(jhgsWork.size()>0) {
                            // Worked example: type 1 with nhs "4" and rks "12", type 2 with "3"
                            // and "9", and type 5 with "1" and "2" leave jcjz at 4 and 12 and rzjz
                            // at 4 and 11, the latter as Integer values.
                            sJObject.put("rzjznhs",Integer.parseInt(jsonObjectSj.getString("nhs"))+
                                    Integer.parseInt(jhgsWork.getString("nhs")));
                            sJObject.put("rzjzrks",Integer.parseInt(jsonObjectSj.getString("rks"))+
                                    Integer.parseInt(jhgsWork.getString("rks")));
                        }else {
                            sJObject.put("rzjznhs",jsonObjectSj.getString("nhs"));
                            sJObject.put("rzjzrks",jsonObjectSj.getString("rks"));
                        }
                    }else {
                        // The else takes type 4 and any other or missing betterType. It writes the
                        // ghcz keys, including the area.
                        sJObject.put("ghcznhs",jsonObjectSj.getString("nhs"));
                        sJObject.put("ghczrks",jsonObjectSj.getString("rks"));
                        sJObject.put("ghczArea",jsonObjectSj.getString("jsmj"));
                    }
                }
              //全省合计放在首行
                jhgsWorksArr.add(0,sJObject);
            }else {//没查询到说明没有数据，需要给首行填充值
                // The placeholder has no count keys, only the year and the label.
                JSONObject jsonObjectSj = new JSONObject();
                // The placeholder's fyear is the query year, because no row could supply one.
                jsonObjectSj.put("fyear",fyear);
                jsonObjectSj.put("sjbm","江苏省(合计)");
                // Inserting at index 0 shifts any unit rows down by one, so the province row comes
                // first even when the unit query returned nothing.
                jhgsWorksArr.add(0,jsonObjectSj);
            }
            
        }
        
        // The result holds one object per run of equal unit names, plus the province row when it
        // applies. It is never null, and it is empty only for a non-provincial user whose paged
        // query returned no rows.
        return jhgsWorksArr;
    }
    
    
    /**
     * 人员类型统计
     * @param field 字段名
     * @param searchColumn 过滤字段
     * @param pageDesc    分页字段     
     * @return json格式数据
     */
    public JSONArray jhgsWorkTjByPersonType(String[] field, Map<String, Object> searchColumn, PageDesc pageDesc,UnitInfo unitinfo,List<IUnitInfo> unitInfoList) {
        
        // This year default works the same way as in jhgsWorkTj: the JVM's current year, unless
        // searchColumn supplies fyear.
        Calendar nowtime = Calendar.getInstance();
        //获取年份
        String year = nowtime.get(Calendar.YEAR)+"";
        // As in the other method, a fyear key mapped to null throws NullPointerException when
        // toString is called.
        String fyear="";
        if(!searchColumn.containsKey("fyear")) {
            fyear=year;
        }else {
            fyear= searchColumn.get("fyear").toString();
        }
        //查询当前年份数据
        String xzqubm = unitinfo.getUnitCode();
        // yhjb is compared only with "1" and "4", with the same meaning as in jhgsWorkTj.
        String yhjb = unitinfo.getUnitType();
        
        // This is the same query shape as jhgsWorkTj, with persontype in place of betterType. The
        // name comes from dqb, so units without data still carry sjbm.
        StringBuffer comHql = new StringBuffer("select sjtmp.nhs,"
                +"dqb.sjbm,"
                +"sjtmp.sjqhbm,"
                +"sjtmp.FYEAR,"
                +"sjtmp.rks,"
                +"sjtmp.persontype,"
                +"sjtmp.jsmj "
                + " from (select count(gstj.FSID) nhs,       ti.sjbm,       ti.sjqhbm,       gstj.FYEAR,       sum(gstj.NUM) rks,       gstj.persontype,       sum(gsjbxx.housingArea) jsmj"
                +"  from (select unit.unit_code,tmp.unit_code as sjqhbm,tmp.unit_name as sjbm"
                +"  from F_UNITINFO unit,");//动态化
        
        if(searchColumn.containsKey("second")) {
            xzqubm = searchColumn.get("second").toString();
        }
        
        if(searchColumn.containsKey("third")) {
            xzqubm = searchColumn.get("third").toString();
        }
        
        // The deepest of second, third and fourth that is present sets xzqubm. Example: second "A"
        // and fourth "C" give "C".
        if(searchColumn.containsKey("fourth")) {
            xzqubm = searchColumn.get("fourth").toString();
        }
        
        Map<String, Object> sqlParams = new HashMap<>();
        sqlParams.put("xzqubm", xzqubm);
        // The user-chosen values enter the SQL only through these bound parameters.
        sqlParams.put("fyear", fyear);
        
            // tmp is the selected unit plus its direct children, matched through the same
            // parameter twice.
            comHql.append("(select t.unit_code,t.unit_name from F_UNITINFO t where (t.parent_unit = :xzqubm or t.unit_code = :xzqubm))tmp  ");
          //非镇级，取下级单位
        if(!"4".equals(yhjb)&&!searchColumn.containsKey("fourth")) {
            // Records coded with a child unit count toward that child's tmp parent, as traced in
            // jhgsWorkTj.
            comHql.append("where  unit.parent_unit = tmp.unit_code) ti");
        }else {//镇级始终只取同级
            // For the town level, or when fourth is present, each unit counts only records that
            // carry its own code.
            comHql.append("where  unit.unit_code= tmp.unit_code) ti");
        }
        
        // The inner join on fid means that statistics without a matching FARMHOUSEJBXX row are
        // left out of all sums.
        comHql.append( ",FARMHOUSESTATISTICS gstj, FARMHOUSEJBXX gsjbxx where gstj.fid = gsjbxx.fid and gstj.FYEAR = :fyear ");//动态化
        comHql.append(" and ti.unit_code in(gstj.districtcode,gstj.town,gstj.administrativevillage) ");
        // Each output row covers one unit, year and persontype, with nhs as the count of FSID
        // values, rks as the sum of NUM and jsmj as the sum of housingArea.
        comHql.append(" group by gstj.persontype, gstj.FYEAR,ti.sjbm,ti.sjqhbm ");//所属行政  分组
        
        comHql.append(" order by ti.sjqhbm,ti.sjbm)sjtmp");
        comHql.append(" right join (select t1.unit_name as sjbm, t1.unit_code as sjqhbm "
                +"              from F_UNITINFO t1 where ");
        
        // For a provincial user with no second choice, only child units are listed, and the
        // province's own total comes from the query at the end.
        if("1".equals(yhjb)&&!searchColumn.containsKey("second")) {
            comHql.append(" t1.parent_unit = :xzqubm");
        }else {
            comHql.append(" (t1.parent_unit = :xzqubm or t1.unit_code = :xzqubm)");
        }
        // Rows are sorted only by unit here, because persontype values are never merged with each
        // other. The loop still needs all rows of one unit to be adjacent.
        comHql.append("   ) dqb  on dqb.sjqhbm = sjtmp.sjqhbm order by dqb.sjqhbm, dqb.sjbm");
        
        
        // The field names must yield the keys nhs, sjbm, fyear, persontype, rks and jsmj, because
        // the loop reads exactly these. pageDesc pages the raw rows.
        JSONArray jhgsWorkArr = DatabaseOptUtils.listObjectsByNamedSqlAsJson(this, comHql.toString(), field,sqlParams, pageDesc);
        
        // The result collects one object per run of equal unit names, in query order.
        JSONArray jhgsWorksArr = new JSONArray();
        // Nothing reads jhgsWork in this method, because no person type is merged with another.
        JSONObject jhgsWork = null;
        String city = "";
        // jsonObject is the group currently being filled. It is added to the result at a name
        // change and once more after the loop.
        JSONObject jsonObject = new JSONObject();

        // With no rows at all, nothing is added here. For the provincial case only the province
        // row follows.
        if (jhgsWorkArr.size() > 0) {

            for (int i = 0; i < jhgsWorkArr.size(); i++) {
                JSONObject jsonObjectTemp = jhgsWorkArr.getJSONObject(i);
                // A missing sjbm gives null through getString, which never equals city, so such a
                // row opens its own group.
                String cityTemp = jsonObjectTemp.getString("sjbm");
                // The first row opens the first group. For a provincial user with no second
                // selection whose first row is an unlisted city, the object stays empty until a
                // listed city appears.
                if(i==0) {//首次为0
                    // city takes the first row's name even when the provincial filter drops that
                    // row, so the first listed city always opens a new group.
                    city = cityTemp;
                    //省级用户未选择下级时只统计这五个市
                    if("1".equals(yhjb)&&!searchColumn.containsKey("second")) {
                        // Only these five unit names appear in the output for a provincial user
                        // with no second choice. Other units are still counted in the province
                        // total.
                        if("徐州市".equals(cityTemp)|| "连云港市".equals(cityTemp)|| "淮安市".equals(cityTemp)|| "盐城市".equals(cityTemp)|| "宿迁市".equals(cityTemp)) {
                            // 没有年份时使用查询年份
                            if (jsonObjectTemp.containsKey("fyear")) {
                                // The row's year is copied when present; otherwise the query year
                                // stands in.
                                jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                            }else {
                                jsonObject.put("fyear", fyear);
                            }
                            // Inside this provincial branch the test always holds, so the bare
                            // name is stored.
                            if("1".equals(yhjb)) {
                                jsonObject.put("sjbm",jsonObjectTemp.getString("sjbm"));
                            }else {
                                jsonObject.put("sjbm",jsonObjectTemp.getString("sjbm")+"(合计)");
                            }
                            
                            // Each person type writes its own set of keys. A second row with the
                            // same type for the same unit overwrites the earlier values.
                            if("A".equals(jsonObjectTemp.getString("persontype"))) {
                                // nhs is the record count and rks the NUM sum for the type. Only
                                // types C, D and the fallback also keep the area from jsmj.
                                jsonObject.put("dsrnhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("dsrrks",jsonObjectTemp.getString("rks"));
                            }else if("B".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("dbnhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("dbrks",jsonObjectTemp.getString("rks"));
                            }else if("C".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("pkcjnhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("pkcjrks",jsonObjectTemp.getString("rks"));
                                jsonObject.put("pkcjArea",jsonObjectTemp.getString("jsmj"));
                            }else if("D".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("fsgynhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("fsgyrks",jsonObjectTemp.getString("rks"));
                                jsonObject.put("fsgyArea",jsonObjectTemp.getString("jsmj"));
                            }else {
                                // Unlike the betterType version, this first-row provincial chain
                                // has a final else. Any persontype other than A to D, including a
                                // missing one, writes the qt keys.
                                jsonObject.put("qtnhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("qtrks",jsonObjectTemp.getString("rks"));
                                jsonObject.put("qtArea",jsonObjectTemp.getString("jsmj"));
                            }
                        }
                    }else {//非省级用户
                    // 没有年份时使用查询年份
                    if (jsonObjectTemp.containsKey("fyear")) {
                        // For any user outside the provincial branch, the first row always fills
                        // the object, so it has at least fyear and sjbm.
                        jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                    }else {
                        jsonObject.put("fyear", fyear);
                    }
                    // Here the test holds only for a provincial user who chose a city; otherwise
                    // only the first group carries the "(合计)" suffix.
                    if("1".equals(yhjb)) {
                        // This test holds only for a provincial user who chose a city. Every other
                        // first group gets the "(合计)" suffix.
                        jsonObject.put("sjbm",jsonObjectTemp.getString("sjbm"));
                    }else {
                        jsonObject.put("sjbm",jsonObjectTemp.getString("sjbm")+"(合计)");
                    }
                    if("A".equals(jsonObjectTemp.getString("persontype"))) {
                        jsonObject.put("dsrnhs",jsonObjectTemp.getString("nhs"));
                        jsonObject.put("dsrrks",jsonObjectTemp.getString("rks"));
                    }else if("B".equals(jsonObjectTemp.getString("persontype"))) {
                        jsonObject.put("dbnhs",jsonObjectTemp.getString("nhs"));
                        jsonObject.put("dbrks",jsonObjectTemp.getString("rks"));
                    }else if("C".equals(jsonObjectTemp.getString("persontype"))) {
                        jsonObject.put("pkcjnhs",jsonObjectTemp.getString("nhs"));
                        jsonObject.put("pkcjrks",jsonObjectTemp.getString("rks"));
                        jsonObject.put("pkcjArea",jsonObjectTemp.getString("jsmj"));
                    }else if("D".equals(jsonObjectTemp.getString("persontype"))) {
                        jsonObject.put("fsgynhs",jsonObjectTemp.getString("nhs"));
                        jsonObject.put("fsgyrks",jsonObjectTemp.getString("rks"));
                        jsonObject.put("fsgyArea",jsonObjectTemp.getString("jsmj"));
                    }else {
                        // A unit that the right join keeps without statistics has no persontype
                        // and lands here, storing its null values under the qt keys.
                        jsonObject.put("qtnhs",jsonObjectTemp.getString("nhs"));
                        jsonObject.put("qtrks",jsonObjectTemp.getString("rks"));
                        jsonObject.put("qtArea",jsonObjectTemp.getString("jsmj"));
                    }
                }
                    
                    
                }else {
                    //省级用户未选择下级时只统计这五个市
                    if("1".equals(yhjb)&&!searchColumn.containsKey("second")) {
                        // Rows of other cities skip this block, so they neither add keys nor move
                        // city.
                        if("徐州市".equals(cityTemp)|| "连云港市".equals(cityTemp)|| "淮安市".equals(cityTemp)|| "盐城市".equals(cityTemp)|| "宿迁市".equals(cityTemp)) {
                            // A row of the same listed city extends the current group. Rows of
                            // other cities are dropped and do not change city.
                            if(city.equals(cityTemp)) {
                                //没有年份时使用查询年份
                                if(jsonObjectTemp.containsKey("fyear")) {
                                    // The year is rewritten per row, so the group keeps its last
                                    // row's year.
                                    jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                                }else {
                                    jsonObject.put("fyear", fyear);
                                }
                                
                                // Rows of the same unit fill the keys of other person types.
                                // Because the query does not sort by persontype, the order of
                                // these writes within a unit is not fixed, which is harmless here
                                // since no type is merged with another.
                                if("A".equals(jsonObjectTemp.getString("persontype"))) {
                                    jsonObject.put("dsrnhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("dsrrks",jsonObjectTemp.getString("rks"));
                                }else if("B".equals(jsonObjectTemp.getString("persontype"))) {
                                    jsonObject.put("dbnhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("dbrks",jsonObjectTemp.getString("rks"));
                                }else if("C".equals(jsonObjectTemp.getString("persontype"))) {
                                    jsonObject.put("pkcjnhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("pkcjrks",jsonObjectTemp.getString("rks"));
                                    jsonObject.put("pkcjArea",jsonObjectTemp.getString("jsmj"));
                                }else if("D".equals(jsonObjectTemp.getString("persontype"))) {
                                    jsonObject.put("fsgynhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("fsgyrks",jsonObjectTemp.getString("rks"));
                                    jsonObject.put("fsgyArea",jsonObjectTemp.getString("jsmj"));
                                }else {
                                    jsonObject.put("qtnhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("qtrks",jsonObjectTemp.getString("rks"));
                                    jsonObject.put("qtArea",jsonObjectTemp.getString("jsmj"));
                                }
                                
                            }else {
                                //插入之前的数据，并实例化一条新数据
                                if(jsonObject.size()>0) {
                                    // The size check skips the empty object left when the first
                                    // row belonged to an unlisted city.
                                    jhgsWorksArr.add(jsonObject);
                                }
                                // The previous group is stored before the new object replaces it;
                                // swapping these steps would lose that group.
                                city = cityTemp;
                                jsonObject = new JSONObject();
                              //没有年份时使用查询年份
                                if(jsonObjectTemp.containsKey("fyear")) {
                                    jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                                }else {
                                    jsonObject.put("fyear", fyear);
                                }
                                // Groups opened at a name change always carry the bare name.
                                jsonObject.put("sjbm", jsonObjectTemp.getString("sjbm"));
                                
                                if("A".equals(jsonObjectTemp.getString("persontype"))) {
                                    jsonObject.put("dsrnhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("dsrrks",jsonObjectTemp.getString("rks"));
                                }else if("B".equals(jsonObjectTemp.getString("persontype"))) {
                                    jsonObject.put("dbnhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("dbrks",jsonObjectTemp.getString("rks"));
                                }else if("C".equals(jsonObjectTemp.getString("persontype"))) {
                                    jsonObject.put("pkcjnhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("pkcjrks",jsonObjectTemp.getString("rks"));
                                    jsonObject.put("pkcjArea",jsonObjectTemp.getString("jsmj"));
                                }else if("D".equals(jsonObjectTemp.getString("persontype"))) {
                                    jsonObject.put("fsgynhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("fsgyrks",jsonObjectTemp.getString("rks"));
                                    jsonObject.put("fsgyArea",jsonObjectTemp.getString("jsmj"));
                                }else {
                                    jsonObject.put("qtnhs",jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("qtrks",jsonObjectTemp.getString("rks"));
                                    jsonObject.put("qtArea",jsonObjectTemp.getString("jsmj"));
                                }
                                
                            }
                        }
                    }else {//非省级用户
                        // Consecutive rows with the same name are folded together, even if they
                        // belong to different unit codes.
                        if(city.equals(cityTemp)) {
                            //没有年份时使用查询年份
                            if(jsonObjectTemp.containsKey("fyear")) {
                                jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                            }else {
                                jsonObject.put("fyear", fyear);
                            }
                            
                            // Each persontype writes only its own keys, so a unit's object ends up
                            // with the keys of the types it actually has.
                            if("A".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("dsrnhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("dsrrks",jsonObjectTemp.getString("rks"));
                            }else if("B".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("dbnhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("dbrks",jsonObjectTemp.getString("rks"));
                            }else if("C".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("pkcjnhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("pkcjrks",jsonObjectTemp.getString("rks"));
                                jsonObject.put("pkcjArea",jsonObjectTemp.getString("jsmj"));
                            }else if("D".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("fsgynhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("fsgyrks",jsonObjectTemp.getString("rks"));
                                jsonObject.put("fsgyArea",jsonObjectTemp.getString("jsmj"));
                            }else {
                                jsonObject.put("qtnhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("qtrks",jsonObjectTemp.getString("rks"));
                                jsonObject.put("qtArea",jsonObjectTemp.getString("jsmj"));
                            }
                            
                        }else {
                            //插入之前的数据，并实例化一条新数据
                            if(jsonObject.size()>0) {
                                // In this branch the object always holds fyear and sjbm, so the
                                // check passes every time.
                                jhgsWorksArr.add(jsonObject);
                            }
                            city = cityTemp;
                            jsonObject = new JSONObject();
                          //没有年份时使用查询年份
                            if(jsonObjectTemp.containsKey("fyear")) {
                                jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                            }else {
                                jsonObject.put("fyear", fyear);
                            }
                            // Only the first group of the result gets the "(合计)" suffix; this one
                            // keeps the bare name.
                            jsonObject.put("sjbm", jsonObjectTemp.getString("sjbm"));
                            
                            if("A".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("dsrnhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("dsrrks",jsonObjectTemp.getString("rks"));
                            }else if("B".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("dbnhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("dbrks",jsonObjectTemp.getString("rks"));
                            }else if("C".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("pkcjnhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("pkcjrks",jsonObjectTemp.getString("rks"));
                                jsonObject.put("pkcjArea",jsonObjectTemp.getString("jsmj"));
                            }else if("D".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("fsgynhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("fsgyrks",jsonObjectTemp.getString("rks"));
                                jsonObject.put("fsgyArea",jsonObjectTemp.getString("jsmj"));
                            }else {
                                // Type values other than A to D, or a missing type, are stored
                                // under the qt keys.
                                jsonObject.put("qtnhs",jsonObjectTemp.getString("nhs"));
                                jsonObject.put("qtrks",jsonObjectTemp.getString("rks"));
                                jsonObject.put("qtArea",jsonObjectTemp.getString("jsmj"));
                            }
                            
                        }
                    }
                }
            }

            //循环最后一次，需要插入对象
            jhgsWorksArr.add(jsonObject);
        }
//江苏省代码补充
        if("1".equals(yhjb)&&!searchColumn.containsKey("second")) {
            
            // This is the province-wide total over all units for the year. All of its rows are
            // merged into the single "江苏省(合计)" object.
            StringBuffer sjHql = new StringBuffer("select count(gstj.FSID) nhs,"
                    +"       gstj.FYEAR,"
                    +"       sum(gstj.NUM) rks,"
                    +"       gstj.persontype,"
                    +"       sum(gsjbxx.housingArea) jsmj"
                    + "  from FARMHOUSESTATISTICS gstj,"
                    + "       FARMHOUSEJBXX gsjbxx where gstj.fid = gsjbxx.fid "
                    +"   and gstj.FYEAR = :fyear"
                    +" group by gstj.persontype, gstj.FYEAR");
            // The province query is filtered by year only, so it binds fyear alone.
            Map<String, Object> yearParams = new HashMap<>();
            yearParams.put("fyear", fyear);
            // This query is not paged, and it must return the same keys as the unit query, because
            // the same field names are reused.
            JSONArray jhgsSjWorkArr = DatabaseOptUtils.listObjectsByNamedSqlAsJson(this, sjHql.toString(), field,yearParams, null);
            // An empty province result leads to the placeholder row in the else branch.
            if(jhgsSjWorkArr.size()>0) {
                 JSONObject sJObject = new JSONObject();
                // Each row is one persontype with its province-wide counts, written into the
                // shared object. Rows of different types never overwrite each other's keys.
                for(int i = 0;i<jhgsSjWorkArr.size();i++) {
                    JSONObject jsonObjectSj = jhgsSjWorkArr.getJSONObject(i);
                    if (jsonObjectSj.containsKey("fyear")) {
                        // Every row rewrites fyear, so the object keeps the year of the last row.
                        sJObject.put("fyear", jsonObjectSj.getString("fyear"));
                    }else {
                        sJObject.put("fyear", fyear);
                    }
                    // The label is fixed text and does not depend on the user's unit.
                    sJObject.put("sjbm","江苏省(合计)");
                    
                    // Example: rows A with nhs "5" and rks "14", and C with "2", "6" and area
                    // "80.5", give dsrnhs 5, dsrrks 14, pkcjnhs 2, pkcjrks 6 and pkcjArea 80.5,
                    // all as strings.
                    if("A".equals(jsonObjectSj.getString("persontype"))) {
                        sJObject.put("dsrnhs",jsonObjectSj.getString("nhs"));
                        sJObject.put("dsrrks",jsonObjectSj.getString("rks"));
                    }else if("B".equals(jsonObjectSj.getString("persontype"))) {
                        sJObject.put("dbnhs",jsonObjectSj.getString("nhs"));
                        sJObject.put("dbrks",jsonObjectSj.getString("rks"));
                    }else if("C".equals(jsonObjectSj.getString("persontype"))) {
                        sJObject.put("pkcjnhs",jsonObjectSj.getString("nhs"));
                        sJObject.put("pkcjrks",jsonObjectSj.getString("rks"));
                        sJObject.put("pkcjArea",jsonObjectSj.getString("jsmj"));
                    }else if("D".equals(jsonObjectSj.getString("persontype"))) {
                        sJObject.put("fsgynhs",jsonObjectSj.getString("nhs"));
                        sJObject.put("fsgyrks",jsonObjectSj.getString("rks"));
                        sJObject.put("fsgyArea",jsonObjectSj.getString("jsmj"));
                    }else {
                        // Any persontype other than A to D, including a missing one, fills the qt
                        // keys.
                        sJObject.put("qtnhs",jsonObjectSj.getString("nhs"));
                        sJObject.put("qtrks",jsonObjectSj.getString("rks"));
                        sJObject.put("qtArea",jsonObjectSj.getString("jsmj"));
                    }
                }
              //全省合计放在首行
                jhgsWorksArr.add(0,sJObject);
            }else {//没查询到说明没有数据，需要给首行填充值
                // With no data for the year, the first row carries only the year and the province
                // label, so the client still sees a total row.
                JSONObject jsonObjectSj = new JSONObject();
                // The query year stands in here, because no row supplied one.
                jsonObjectSj.put("fyear",fyear);
                jsonObjectSj.put("sjbm","江苏省(合计)");
                // Inserting at index 0 makes the province row the first element, even when the
                // unit query returned nothing.
                jhgsWorksArr.add(0,jsonObjectSj);
            }
            
        }
        
        // The array is never null. It holds the province row first when that applies, then one
        // object per run of equal unit names.
        return jhgsWorksArr;
    }
    
    
}
