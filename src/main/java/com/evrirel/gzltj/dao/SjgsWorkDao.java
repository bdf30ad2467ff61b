/*
 * Builds yearly farm-house statistics per region as JSON rows for a report, split either by the
 * betterType code (sjgsWorkTj) or by the persontype code (sjgsWorkTjByPersonType). Each method
 * builds one SQL string that counts and sums FARMHOUSESTATISTICS2 records joined to FARMHOUSEJBXX
 * for one year and one region level. It runs that string through DatabaseOptUtils with named
 * parameters, then folds the per-category rows of each region into one JSON object per region. For
 * unit type 1 callers who pass no second key, a further query over all records adds a province
 * total row at the front. The methods share no state, since every value lives in locals of a
 * single call.
 */
package com.evrirel.gzltj.dao;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranolor.framework.jdbc.dao.BaseDaoImpl;
import com.dranolor.framework.jdbc.dao.DatabaseOptUtils;
import com.dranolor.framework.model.basedata.IUnitInfo;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.support.database.utils.PageDesc;
import com.evrirel.gzltj.po.SjgsWork;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Registered as the repository bean sjgsWorkDao; besides the base DAO behaviour for SjgsWork keyed
 * by String, it adds the two report queries below, which read the caller's unit and the search map
 * and return ready-made JSON rows instead of entities.
 */
@Repository("sjgsWorkDao")
public class SjgsWorkDao extends BaseDaoImpl<SjgsWork, String> {

    /**
     * Returns null, so this DAO supplies no filter-field mapping of its own.
     */
    @Override
    public Map<String, String> getFilterField() {
        return null;
    }

    /**
     * Returns one JSON object per region for the year, with counts (nhs) and summed NUM (rks) per
     * betterType and, for types 3 and other codes, summed housingArea2. The region level comes
     * from unitinfo, optionally narrowed by the second, third or fourth search keys. For type 1
     * callers without second, only five named cities are kept and a province total is put first.
     * field and pageDesc are passed straight to the query helper; unitInfoList is not read here.
     */
    public JSONArray sjgsWorkTj(String[] field, Map<String, Object> searchColumn,
                                PageDesc pageDesc, UnitInfo unitinfo,
                                List<IUnitInfo> unitInfoList) {
        // The current calendar year is the default when the search map has no fyear key; it is
        // turned into text because fyear is bound as a string parameter and also written into the
        // output rows.
        Calendar nowtime = Calendar.getInstance();
        String year = nowtime.get(Calendar.YEAR) + "";
        String fyear = "";
        // A present fyear key whose value is null makes toString throw NullPointerException, so
        // callers must either omit the key or give it a value.
        if (!searchColumn.containsKey("fyear")) {
            fyear=year;
        }else{
            fyear=searchColumn.get("fyear").toString();
        }
        // xzqubm starts as the caller's own unit code and yhjb as its unit type; yhjb then decides
        // the join shape, which regions are listed and how rows are named.
        String xzqubm = unitinfo.getUnitCode();
        String yhjb = unitinfo.getUnitType();

        // The outer select reads counts from the derived table sjtmp but the region name sjbm from
        // dqb, so a region with no statistics still gets its name in the result.
        StringBuffer comHql = new StringBuffer(
                "select sjtmp.nhs,dqb.sjbm,sjtmp.sjqhbm,sjtmp.FYEAR,sjtmp.rks,sjtmp.betterType,sjtmp.jsmj  from ")
                .append(
                        "(select count(gstj.FSID) nhs,       ti.sjbm,       ti.sjqhbm,       gstj.FYEAR,       sum(gstj.NUM) rks,       gstj.betterType,       sum(gsjbxx.housingArea2) jsmj  from ")
                .append("(select unit.unit_code,tmp.unit_code as sjqhbm,tmp.unit_name as sjbm  from F_UNITINFO unit,");
        // The three overrides run in this order so the deepest level given wins: with second = A
        // and third = B, xzqubm ends as B. The caller's own unit code is used only when none of
        // the three keys is present, and a present key with a null value throws
        // NullPointerException.
        if (searchColumn.containsKey("second")) {
            xzqubm = searchColumn.get("second").toString();
        }
        if (searchColumn.containsKey("third")) {
            xzqubm = searchColumn.get("third").toString();
        }
        if (searchColumn.containsKey("fourth")) {
            xzqubm = searchColumn.get("fourth").toString();
        }
        // Both parameters are bound after the overrides, so :xzqubm in every part of the query is
        // the final, deepest region code.
        Map<String, Object> params = new HashMap<>();
        params.put("xzqubm", xzqubm);
        params.put("fyear", fyear);
        // tmp is the chosen region plus its direct children; each of these becomes a reporting
        // region (sjqhbm code, sjbm name).
        comHql.append(
                "(select t.unit_code,t.unit_name from F_UNITINFO t where (t.parent_unit = :xzqubm or t.unit_code = :xzqubm))tmp  ");
        // Example: with xzqubm = C and children D1 and D2, tmp holds C, D1 and D2. In the else
        // case ti pairs each unit whose parent is C with region C and each unit whose parent is D1
        // with region D1, so a region's totals come from records coded with one of its direct
        // children. For type 4 users or a fourth key, ti pairs C, D1 and D2 each only with itself.
        if ("4".equals(yhjb) || searchColumn.containsKey("fourth")) {
            comHql.append("where  unit.unit_code= tmp.unit_code) ti");
        } else {
            comHql.append("where  unit.parent_unit = tmp.unit_code) ti");
        }
        // Each statistics row is joined to its base record by fid, and only rows of the bound year
        // are counted.
        comHql
                .append(
                        ",FARMHOUSESTATISTICS2 gstj, FARMHOUSEJBXX gsjbxx where gstj.fid = gsjbxx.fid and gstj.FYEAR = :fyear ");

        // A record is counted for a ti unit when that unit's code equals the record's district,
        // town or administrative village code, so one condition serves whichever level ti holds.
        comHql.append(" and ti.unit_code in(gstj.districtcode,gstj.town,gstj.administrativevillage) ");
        // Grouping by betterType together with the region yields one row per category per region;
        // count(FSID) becomes nhs, sum(NUM) rks and sum(housingArea2) jsmj.
        comHql
                .append(" group by gstj.betterType, gstj.FYEAR,ti.sjbm,ti.sjqhbm ");

        comHql.append(" order by ti.sjqhbm,ti.sjbm)sjtmp");

        // The right join against dqb keeps every listed region even when sjtmp has no row for it;
        // such rows carry the region name but null counts, null sjqhbm and null betterType.
        comHql.append(
                " right join (select t1.unit_name as sjbm, t1.unit_code as sjqhbm               from F_UNITINFO t1 where ");
        // Without a chosen city, type 1 callers list only the children of their own unit, so their
        // own unit never appears as a region row; the province total is built separately below
        // instead.
        if ("1".equals(yhjb) && (!searchColumn.containsKey("second"))) {
            comHql.append(" t1.parent_unit = :xzqubm");
        } else {
            comHql.append(" (t1.parent_unit = :xzqubm or t1.unit_code = :xzqubm)");
        }
        // Sorting by region and then betterType keeps each region's rows adjacent, which the
        // grouping loop relies on, and puts a region's type 2 row ahead of its type 5 row so the
        // type 5 branch can add to it.
        comHql.append("   ) dqb  on dqb.sjqhbm = sjtmp.sjqhbm " +
                "order by dqb.sjqhbm, dqb.sjbm,sjtmp.betterType");
        // The rows returned are keyed by the names the loop reads below: sjbm, fyear, bettertype,
        // nhs, rks and jsmj.
        JSONArray jhgsWorkArr = DatabaseOptUtils.listObjectsByNamedSqlAsJson(this,
                comHql.toString(), field, params, pageDesc);

        // jhgsWorksArr collects the finished region objects; jhgsWork remembers the current
        // region's type 2 row so a later type 5 row can be summed with it, and starts empty so
        // size() reports no such row.
        JSONArray jhgsWorksArr=new JSONArray();
        JSONObject jhgsWork=new JSONObject();
        // city holds the name of the region whose object is being filled; a row whose sjbm differs
        // starts a new object.
        String city="";
        JSONObject jsonObject = new JSONObject();
        // With no rows nothing is grouped and no region object is appended; the province block
        // below still runs for type 1 callers without second.
        if (jhgsWorkArr.size() > 0) {
            for (int i = 0; i < jhgsWorkArr.size(); i++) {
                JSONObject jsonObjectTemp = jhgsWorkArr.getJSONObject(i);
                // sjbm comes from dqb, so it is set even on rows the right join supplied without
                // statistics.
                String cityTemp=jsonObjectTemp.getString("sjbm");
                if(i==0){
                    city=cityTemp;
                    if("1".equals(yhjb)&&!searchColumn.containsKey("second")) {
                        // For type 1 users without a second-level code the first row only opens a
                        // group when its region is one of the five listed names. Otherwise city is
                        // set but jsonObject stays empty.
                        if("徐州市".equals(cityTemp)||"连云港市".equals(cityTemp)||"淮安市".equals(cityTemp)||"盐城市".equals(cityTemp)||"宿迁市".equals(cityTemp)){
                            // When a row carries no fyear value (as on right-join rows), the
                            // requested year is written instead, so every object has a year.
                            if (jsonObjectTemp.containsKey("fyear")) {
                                jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                            } else {
                                jsonObject.put("fyear", fyear);
                            }
                            // yhjb is already "1" inside this branch, so the first city's name is
                            // stored without the suffix.
                            if("1".equals(yhjb)){
                                jsonObject.put("sjbm", jsonObjectTemp.getString("sjbm"));
                            }else{
                                jsonObject.put("sjbm", jsonObjectTemp.getString("sjbm")+"(合计)");
                            }
                            // betterType decides which pair of keys gets this row's values: 1 goes
                            // to jcjz, 2 and 5 to rzjz, 3 to ncsq with area, and any other code to
                            // ghcz with area.
                            if ("1".equals(jsonObjectTemp.getString("bettertype"))) {
                                jsonObject.put("jcjznhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("jcjzrks", jsonObjectTemp.getString("rks"));
                            } else if ("2".equals(jsonObjectTemp.getString("bettertype"))) {
                                // The type 2 row is kept so that a type 5 row of the same region,
                                // which the sort places after it, can add its numbers to these.
                                jhgsWork=jsonObjectTemp;
                                jsonObject.put("rzjznhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("rzjzrks", jsonObjectTemp.getString("rks"));
                            } else if ("3".equals(jsonObjectTemp.getString("bettertype"))) {
                                jsonObject.put("ncsqnhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("ncsqrks", jsonObjectTemp.getString("rks"));
                                jsonObject.put("ncsqArea", jsonObjectTemp.getString("jsmj"));
                            } else if("5".equals(jsonObjectTemp.getString("bettertype"))){
                                // Example: a type 2 row with nhs 3 and rks 10 followed by a type 5
                                // row with nhs 2 and rks 4 leaves rzjznhs 5 and rzjzrks 14, stored
                                // as integers rather than text. With no type 2 row seen, the type
                                // 5 values are copied as they are.
                                if(jhgsWork.size()>0){
                                    // parseInt needs both nhs values and both rks values to be
                                    // plain integer text; anything else, including null, throws
                                    // NumberFormatException and ends the whole call.
                                    jsonObject.put("rzjznhs", Integer.parseInt(jsonObjectTemp.getString("nhs")) + Integer.parseInt(jhgsWork.getString("nhs")));
                                    jsonObject.put("rzjzrks", Integer.parseInt(jsonObjectTemp.getString("rks")) + Integer.parseInt(jhgsWork.getString("rks")));
                                }else{
                                    jsonObject.put("rzjznhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("rzjzrks", jsonObjectTemp.getString("rks"));
                                }
                            }else{
                                // This branch takes every betterType other than 1, 2, 3 and 5,
                                // including the null type of a region row added only by the right
                                // join, whose count and area columns are null as well.
                                jsonObject.put("ghcznhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("ghczrks", jsonObjectTemp.getString("rks"));
                                jsonObject.put("ghczArea", jsonObjectTemp.getString("jsmj"));
                            }
                        }
                    }else{
                        // Outside the five-city filter the first row always opens the first group,
                        // so from here on jsonObject is never empty when a new region starts.
                        if (jsonObjectTemp.containsKey("fyear")) {
                            jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                        } else {
                            jsonObject.put("fyear", fyear);
                        }
                        // Here yhjb is "1" only for a type 1 user who chose a city, whose row keeps
                        // the plain name; otherwise the first group's name gets the (合计) suffix.
                        // Groups opened later keep the plain name.
                        if("1".equals(yhjb)){
                            jsonObject.put("sjbm", jsonObjectTemp.getString("sjbm"));
                        }else{
                            jsonObject.put("sjbm", jsonObjectTemp.getString("sjbm")+"(合计)");
                        }
                        // The same category mapping as above; all four copies of it must be
                        // changed together so every region is built the same way.
                        if ("1".equals(jsonObjectTemp.getString("bettertype"))) {
                            jsonObject.put("jcjznhs", jsonObjectTemp.getString("nhs"));
                            jsonObject.put("jcjzrks", jsonObjectTemp.getString("rks"));
                        } else if ("2".equals(jsonObjectTemp.getString("bettertype"))) {
                            jhgsWork=jsonObjectTemp;
                            jsonObject.put("rzjznhs", jsonObjectTemp.getString("nhs"));
                            jsonObject.put("rzjzrks", jsonObjectTemp.getString("rks"));
                        } else if ("3".equals(jsonObjectTemp.getString("bettertype"))) {
                            jsonObject.put("ncsqnhs", jsonObjectTemp.getString("nhs"));
                            jsonObject.put("ncsqrks", jsonObjectTemp.getString("rks"));
                            jsonObject.put("ncsqArea", jsonObjectTemp.getString("jsmj"));
                        } else if("5".equals(jsonObjectTemp.getString("bettertype"))){
                            if(jhgsWork.size()>0){
                                jsonObject.put("rzjznhs", Integer.parseInt(jsonObjectTemp.getString("nhs")) + Integer.parseInt(jhgsWork.getString("nhs")));
                                jsonObject.put("rzjzrks", Integer.parseInt(jsonObjectTemp.getString("rks")) + Integer.parseInt(jhgsWork.getString("rks")));
                            }else{
                                jsonObject.put("rzjznhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("rzjzrks", jsonObjectTemp.getString("rks"));
                            }
                        }else{
                            jsonObject.put("ghcznhs", jsonObjectTemp.getString("nhs"));
                            jsonObject.put("ghczrks", jsonObjectTemp.getString("rks"));
                            jsonObject.put("ghczArea", jsonObjectTemp.getString("jsmj"));
                        }
                    }
                }else{
                    // Rows after the first either add to the open region when the name matches or
                    // close it and open a new one.
                    if("1".equals(yhjb)&&!searchColumn.containsKey("second")){
                        // For type 1 users without a second-level code, rows whose region name is
                        // not one of the five listed city names are skipped entirely. They neither
                        // open nor close a group.
                        if("徐州市".equals(cityTemp)||"连云港市".equals(cityTemp)||"淮安市".equals(cityTemp)||"盐城市".equals(cityTemp)||"宿迁市".equals(cityTemp)) {
                            // Same region as the open object: this row adds its category keys to
                            // it; fyear is simply rewritten with the same year.
                            if (city.equals(cityTemp)) {
                                if (jsonObjectTemp.containsKey("fyear")) {
                                    jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                                } else {
                                    jsonObject.put("fyear", fyear);
                                }
                                if ("1".equals(jsonObjectTemp.getString("bettertype"))) {
                                    jsonObject.put("jcjznhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("jcjzrks", jsonObjectTemp.getString("rks"));
                                } else if ("2".equals(jsonObjectTemp.getString("bettertype"))) {
                                    // Replacing jhgsWork here keeps it pointing at this region's
                                    // type 2 row for the type 5 branch that follows.
                                    jhgsWork=jsonObjectTemp;
                                    jsonObject.put("rzjznhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("rzjzrks", jsonObjectTemp.getString("rks"));
                                } else if ("3".equals(jsonObjectTemp.getString("bettertype"))) {
                                    jsonObject.put("ncsqnhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("ncsqrks", jsonObjectTemp.getString("rks"));
                                    jsonObject.put("ncsqArea", jsonObjectTemp.getString("jsmj"));
                                } else if("5".equals(jsonObjectTemp.getString("bettertype"))){
                                    if(jhgsWork.size()>0){
                                        jsonObject.put("rzjznhs", Integer.parseInt(jsonObjectTemp.getString("nhs")) + Integer.parseInt(jhgsWork.getString("nhs")));
                                        jsonObject.put("rzjzrks", Integer.parseInt(jsonObjectTemp.getString("rks")) + Integer.parseInt(jhgsWork.getString("rks")));
                                    }else{
                                        jsonObject.put("rzjznhs", jsonObjectTemp.getString("nhs"));
                                        jsonObject.put("rzjzrks", jsonObjectTemp.getString("rks"));
                                    }
                                }else{
                                    jsonObject.put("ghcznhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("ghczrks", jsonObjectTemp.getString("rks"));
                                    jsonObject.put("ghczArea", jsonObjectTemp.getString("jsmj"));
                                }
                            } else {
                                // The size check stops an empty object from being added, which
                                // happens when the first row of the result was not one of the five
                                // cities and so never filled jsonObject.
                                if (jsonObject.size() > 0) {
                                    jhgsWorksArr.add(jsonObject);
                                }
                                // A new object is started for the new city, and jhgsWork is
                                // cleared so a type 5 row cannot add to the previous city's type 2
                                // numbers.
                                city=cityTemp;
                                jsonObject=new JSONObject();
                                jhgsWork=new JSONObject();
                                if (jsonObjectTemp.containsKey("fyear")) {
                                    jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                                } else {
                                    jsonObject.put("fyear", fyear);
                                }
                                // Groups opened here get the plain region name with no suffix.
                                jsonObject.put("sjbm", jsonObjectTemp.getString("sjbm"));
                                if ("1".equals(jsonObjectTemp.getString("bettertype"))) {
                                    jsonObject.put("jcjznhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("jcjzrks", jsonObjectTemp.getString("rks"));
                                } else if ("2".equals(jsonObjectTemp.getString("bettertype"))) {
                                    jhgsWork=jsonObjectTemp;
                                    jsonObject.put("rzjznhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("rzjzrks", jsonObjectTemp.getString("rks"));
                                } else if ("3".equals(jsonObjectTemp.getString("bettertype"))) {
                                    jsonObject.put("ncsqnhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("ncsqrks", jsonObjectTemp.getString("rks"));
                                    jsonObject.put("ncsqArea", jsonObjectTemp.getString("jsmj"));
                                } else if("5".equals(jsonObjectTemp.getString("bettertype"))){
                                    if(jhgsWork.size()>0){
                                        jsonObject.put("rzjznhs", Integer.parseInt(jsonObjectTemp.getString("nhs")) + Integer.parseInt(jhgsWork.getString("nhs")));
                                        jsonObject.put("rzjzrks", Integer.parseInt(jsonObjectTemp.getString("rks")) + Integer.parseInt(jhgsWork.getString("rks")));
                                    }else{
                                        jsonObject.put("rzjznhs", jsonObjectTemp.getString("nhs"));
                                        jsonObject.put("rzjzrks", jsonObjectTemp.getString("rks"));
                                    }
                                }else{
                                    jsonObject.put("ghcznhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("ghczrks", jsonObjectTemp.getString("rks"));
                                    jsonObject.put("ghczArea", jsonObjectTemp.getString("jsmj"));
                                }
                            }
                        }
                    }else{
                        // Without the five-city filter every region is grouped; here the open
                        // region simply takes this row's category values.
                        if (city.equals(cityTemp)) {
                            if (jsonObjectTemp.containsKey("fyear")) {
                                jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                            } else {
                                jsonObject.put("fyear", fyear);
                            }
                            if ("1".equals(jsonObjectTemp.getString("bettertype"))) {
                                jsonObject.put("jcjznhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("jcjzrks", jsonObjectTemp.getString("rks"));
                            } else if ("2".equals(jsonObjectTemp.getString("bettertype"))) {
                                // The stored type 2 row is the one the next type 5 row of this
                                // same region adds to, because of the order by betterType.
                                jhgsWork=jsonObjectTemp;
                                jsonObject.put("rzjznhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("rzjzrks", jsonObjectTemp.getString("rks"));
                            } else if ("3".equals(jsonObjectTemp.getString("bettertype"))) {
                                jsonObject.put("ncsqnhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("ncsqrks", jsonObjectTemp.getString("rks"));
                                jsonObject.put("ncsqArea", jsonObjectTemp.getString("jsmj"));
                            } else if("5".equals(jsonObjectTemp.getString("bettertype"))){
                                if(jhgsWork.size()>0){
                                    jsonObject.put("rzjznhs", Integer.parseInt(jsonObjectTemp.getString("nhs")) + Integer.parseInt(jhgsWork.getString("nhs")));
                                    jsonObject.put("rzjzrks", Integer.parseInt(jsonObjectTemp.getString("rks")) + Integer.parseInt(jhgsWork.getString("rks")));
                                }else{
                                    jsonObject.put("rzjznhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("rzjzrks", jsonObjectTemp.getString("rks"));
                                }
                            }else{
                                jsonObject.put("ghcznhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("ghczrks", jsonObjectTemp.getString("rks"));
                                jsonObject.put("ghczArea", jsonObjectTemp.getString("jsmj"));
                            }
                        } else {
                            // On this path the first row always filled jsonObject, so the check
                            // here passes for every region change.
                            if (jsonObject.size() > 0) {
                                jhgsWorksArr.add(jsonObject);
                            }
                            city=cityTemp;
                            jsonObject=new JSONObject();
                            // Clearing jhgsWork on each region change keeps the type 5 sum inside
                            // one region.
                            jhgsWork=new JSONObject();
                            if (jsonObjectTemp.containsKey("fyear")) {
                                jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                            } else {
                                jsonObject.put("fyear", fyear);
                            }
                            // Later regions keep the plain name; only the first object on this
                            // path may carry the suffix.
                            jsonObject.put("sjbm", jsonObjectTemp.getString("sjbm"));
                            if ("1".equals(jsonObjectTemp.getString("bettertype"))) {
                                jsonObject.put("jcjznhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("jcjzrks", jsonObjectTemp.getString("rks"));
                            } else if ("2".equals(jsonObjectTemp.getString("bettertype"))) {
                                jhgsWork=jsonObjectTemp;
                                jsonObject.put("rzjznhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("rzjzrks", jsonObjectTemp.getString("rks"));
                            } else if ("3".equals(jsonObjectTemp.getString("bettertype"))) {
                                jsonObject.put("ncsqnhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("ncsqrks", jsonObjectTemp.getString("rks"));
                                jsonObject.put("ncsqArea", jsonObjectTemp.getString("jsmj"));
                            } else if("5".equals(jsonObjectTemp.getString("bettertype"))){
                                if(jhgsWork.size()>0){
                                    jsonObject.put("rzjznhs", Integer.parseInt(jsonObjectTemp.getString("nhs")) + Integer.parseInt(jhgsWork.getString("nhs")));
                                    jsonObject.put("rzjzrks", Integer.parseInt(jsonObjectTemp.getString("rks")) + Integer.parseInt(jhgsWork.getString("rks")));
                                }else{
                                    jsonObject.put("rzjznhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("rzjzrks", jsonObjectTemp.getString("rks"));
                                }
                            }else{
                                jsonObject.put("ghcznhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("ghczrks", jsonObjectTemp.getString("rks"));
                                jsonObject.put("ghczArea", jsonObjectTemp.getString("jsmj"));
                            }
                        }
                    }
                }
            }
            // Groups are only appended when the next region starts, so the last open group is
            // added here after the loop.
            jhgsWorksArr.add(jsonObject);
        }

        // 省级数据
        if ("1".equals(yhjb) &&(!searchColumn.containsKey("second"))) {
            // The province query drops the region join entirely and totals every record of the
            // year by betterType, ordered by betterType so type 2 again comes before type 5.
            StringBuffer sjHql = new StringBuffer(
                    "select count(gstj.FSID) nhs,       gstj.FYEAR,       sum(gstj.NUM) rks,       gstj.betterType,       sum(gsjbxx.housingArea2) jsmj  from FARMHOUSESTATISTICS2 gstj,       FARMHOUSEJBXX gsjbxx where gstj.fid = gsjbxx.fid   and gstj.FYEAR = :fyear"
                            + " group by gstj.betterType, gstj.FYEAR order by gstj.betterType");
            // It reuses params; only :fyear is referenced, and no page description is passed, so
            // all category rows come back in one call.
            JSONArray jhgsSjWorkArr = DatabaseOptUtils.listObjectsByNamedSqlAsJson(
                    this, sjHql.toString(), field, params, null);
            if (jhgsSjWorkArr.size() > 0) {
                JSONObject sJObject = new JSONObject();
                // All category rows are folded into one object, the same way as a region's rows,
                // so it ends with one set of keys per category.
                for (int i = 0; i < jhgsSjWorkArr.size(); i++) {
                    JSONObject jsonObjectSj = jhgsSjWorkArr.getJSONObject(i);
                    if (jsonObjectSj.containsKey("fyear")) {
                        sJObject.put("fyear", jsonObjectSj.getString("fyear"));
                    } else {
                        sJObject.put("fyear", fyear);
                    }
                    // The label is set on every pass; it is the same text each time, so the object
                    // has it after the first row.
                    sJObject.put("sjbm", "江苏省"+"(合计)");
                    if ("1".equals(jsonObjectSj.getString("bettertype"))) {
                        sJObject.put("jcjznhs", jsonObjectSj.getString("nhs"));
                        sJObject.put("jcjzrks", jsonObjectSj.getString("rks"));
                    } else if ("2".equals(jsonObjectSj.getString("bettertype"))) {
                        // Reusing jhgsWork lets the province type 5 row add to the province's own
                        // type 2 row, which the ordering places earlier in this loop.
                        jhgsWork=jsonObjectSj;
                        sJObject.put("rzjznhs", jsonObjectSj.getString("nhs"));
                        sJObject.put("rzjzrks", jsonObjectSj.getString("rks"));
                    } else if ("3".equals(jsonObjectSj.getString("bettertype"))) {
                        sJObject.put("ncsqnhs", jsonObjectSj.getString("nhs"));
                        sJObject.put("ncsqrks", jsonObjectSj.getString("rks"));
                        sJObject.put("ncsqArea", jsonObjectSj.getString("jsmj"));
                    } else if("5".equals(jsonObjectSj.getString("bettertype"))){
                        if(jhgsWork.size()>0){
                            // Same sum as for regions, with the same need for integer text in nhs
                            // and rks.
                            sJObject.put("rzjznhs", Integer.parseInt(jsonObjectSj.getString("nhs")) + Integer.parseInt(jhgsWork.getString("nhs")));
                            sJObject.put("rzjzrks", Integer.parseInt(jsonObjectSj.getString("rks")) + Integer.parseInt(jhgsWork.getString("rks")));
                        }else{
                            sJObject.put("rzjznhs", jsonObjectSj.getString("nhs"));
                            sJObject.put("rzjzrks", jsonObjectSj.getString("rks"));
                        }
                    }else{
                        sJObject.put("ghcznhs", jsonObjectSj.getString("nhs"));
                        sJObject.put("ghczrks", jsonObjectSj.getString("rks"));
                        sJObject.put("ghczArea", jsonObjectSj.getString("jsmj"));
                    }

                }
                // Inserting at index 0 puts the province total ahead of every region row.
                jhgsWorksArr.add(0, sJObject);
            } else {
                // With no statistics for the year the province row is still added, holding only
                // fyear and its label, so the report has its total line even then.
                JSONObject jsonObjectSj = new JSONObject();
                jsonObjectSj.put("fyear", fyear);
                jsonObjectSj.put("sjbm", "江苏省"+"(合计)");
                jhgsWorksArr.add(0, jsonObjectSj);
            }

        }
        // The result holds the optional province row first, then one object per region in the
        // order the query returned them.
        return jhgsWorksArr;
    }
    /**
     * Same region selection, grouping and province total as sjgsWorkTj, but the categories come
     * from persontype: A goes to dsr, B to db, C to pkcj with area, D to fsgy with area, and any
     * other code to qt with area. No category is summed into another, so the loop keeps no
     * remembered row. field, searchColumn, pageDesc and unitinfo play the same parts as in
     * sjgsWorkTj; unitInfoList is not read.
     */
    public JSONArray sjgsWorkTjByPersonType(String[] field, Map<String, Object> searchColumn,
                                PageDesc pageDesc, UnitInfo unitinfo,
                                List<IUnitInfo> unitInfoList) {
        // Defaults fyear to the current year exactly as sjgsWorkTj does; a present fyear key with
        // a null value throws NullPointerException.
        Calendar nowtime = Calendar.getInstance();
        String year = nowtime.get(Calendar.YEAR) + "";
        String fyear = "";
        if (!searchColumn.containsKey("fyear")) {
            fyear=year;
        }else{
            fyear=searchColumn.get("fyear").toString();
        }
        // xzqubm and yhjb start from the caller's unit and then decide region, join shape and
        // naming as in sjgsWorkTj.
        String xzqubm = unitinfo.getUnitCode();
        String yhjb = unitinfo.getUnitType();

        StringBuffer comHql = new StringBuffer(
                "select sjtmp.nhs,dqb.sjbm,sjtmp.sjqhbm,sjtmp.FYEAR,sjtmp.rks,sjtmp.persontype,sjtmp.jsmj  from ")
                .append(
                        "(select count(gstj.FSID) nhs,       ti.sjbm,       ti.sjqhbm,       gstj.FYEAR,       sum(gstj.NUM) rks,       gstj.persontype,       sum(gsjbxx.housingArea2) jsmj  from ")
                .append("(select unit.unit_code,tmp.unit_code as sjqhbm,tmp.unit_name as sjbm  from F_UNITINFO unit,");
        // The deepest of the second, third and fourth keys given replaces the caller's unit code,
        // because the later override wins.
        if (searchColumn.containsKey("second")) {
            xzqubm = searchColumn.get("second").toString();
        }
        if (searchColumn.containsKey("third")) {
            xzqubm = searchColumn.get("third").toString();
        }
        if (searchColumn.containsKey("fourth")) {
            xzqubm = searchColumn.get("fourth").toString();
        }
        // Parameters are bound after the overrides so every :xzqubm in the string sees the final
        // code.
        Map<String, Object> params = new HashMap<>();
        params.put("xzqubm", xzqubm);
        params.put("fyear", fyear);
        comHql.append(
                "(select t.unit_code,t.unit_name from F_UNITINFO t where (t.parent_unit = :xzqubm or t.unit_code = :xzqubm))tmp  ");
        // Type 4 users or a fourth key count records against each region's own code; all others
        // count them against the codes of the region's direct children.
        if ("4".equals(yhjb) || searchColumn.containsKey("fourth")) {
            comHql.append("where  unit.unit_code= tmp.unit_code) ti");
        } else {
            comHql.append("where  unit.parent_unit = tmp.unit_code) ti");
        }
        comHql
                .append(
                        ",FARMHOUSESTATISTICS2 gstj, FARMHOUSEJBXX gsjbxx where gstj.fid = gsjbxx.fid and gstj.FYEAR = :fyear ");

        // A record matches a ti unit through any of its district, town or administrative village
        // codes.
        comHql.append(" and ti.unit_code in(gstj.districtcode,gstj.town,gstj.administrativevillage) ");
        // One row per persontype per region, holding the record count, summed NUM and summed
        // housingArea2.
        comHql
                .append(" group by gstj.persontype, gstj.FYEAR,ti.sjbm,ti.sjqhbm ");

        comHql.append(" order by ti.sjqhbm,ti.sjbm)sjtmp");

        comHql.append(
                " right join (select t1.unit_name as sjbm, t1.unit_code as sjqhbm               from F_UNITINFO t1 where ");
        // Type 1 callers without a second key list only their unit's children; everyone else also
        // gets a row for the chosen unit itself.
        if ("1".equals(yhjb) && (!searchColumn.containsKey("second"))) {
            comHql.append(" t1.parent_unit = :xzqubm");
        } else {
            comHql.append(" (t1.parent_unit = :xzqubm or t1.unit_code = :xzqubm)");
        }
        // There is no persontype in this ordering: the loop does no sums across rows, so it needs
        // no particular order of types within a region, only that each region's rows are adjacent.
        comHql.append("   ) dqb  on dqb.sjqhbm = sjtmp.sjqhbm " +
                "order by dqb.sjqhbm, dqb.sjbm");
        // Rows come back keyed sjbm, fyear, persontype, nhs, rks and jsmj, the names the loop
        // reads.
        JSONArray jhgsWorkArr = DatabaseOptUtils.listObjectsByNamedSqlAsJson(
                this, comHql.toString(), field, params, pageDesc);

        JSONArray jhgsWorksArr=new JSONArray();
        JSONObject jhgsWork=null;
        String city="";
        JSONObject jsonObject = new JSONObject();
        // With no rows no region object is built, and the province block below still runs when it
        // applies.
        if (jhgsWorkArr.size() > 0) {
            for (int i = 0; i < jhgsWorkArr.size(); i++) {
                JSONObject jsonObjectTemp = jhgsWorkArr.getJSONObject(i);
                String cityTemp=jsonObjectTemp.getString("sjbm");
                if(i==0){
                    city=cityTemp;
                    // As in sjgsWorkTj, type 1 callers without second keep only the five listed
                    // cities, and the first row opens a group only if it is one of them.
                    if("1".equals(yhjb)&&!searchColumn.containsKey("second")) {
                        if("徐州市".equals(cityTemp)||"连云港市".equals(cityTemp)||"淮安市".equals(cityTemp)||"盐城市".equals(cityTemp)||"宿迁市".equals(cityTemp)){
                            if (jsonObjectTemp.containsKey("fyear")) {
                                jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                            } else {
                                jsonObject.put("fyear", fyear);
                            }
                            // yhjb is "1" throughout this branch, so the name is stored plain.
                            if("1".equals(yhjb)){
                                jsonObject.put("sjbm", jsonObjectTemp.getString("sjbm"));
                            }else{
                                jsonObject.put("sjbm", jsonObjectTemp.getString("sjbm")+"(合计)");
                            }
                            // persontype picks the keys: A and B store count and people only,
                            // while C, D and every other code (including null from right-join
                            // rows) also store the summed area.
                            if ("A".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("dsrnhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("dsrrks", jsonObjectTemp.getString("rks"));
                            } else if ("B".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("dbnhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("dbrks", jsonObjectTemp.getString("rks"));
                            } else if ("C".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("pkcjnhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("pkcjrks", jsonObjectTemp.getString("rks"));
                                jsonObject.put("pkcjArea", jsonObjectTemp.getString("jsmj"));
                            } else if ("D".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("fsgynhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("fsgyrks", jsonObjectTemp.getString("rks"));
                                jsonObject.put("fsgyArea", jsonObjectTemp.getString("jsmj"));
                            }else{
                                jsonObject.put("qtnhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("qtrks", jsonObjectTemp.getString("rks"));
                                jsonObject.put("qtArea", jsonObjectTemp.getString("jsmj"));
                            }
                        }
                    }else{
                        // Outside the filter the first row always opens a group; it takes the (合计)
                        // suffix unless yhjb is "1".
                        if (jsonObjectTemp.containsKey("fyear")) {
                            jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                        } else {
                            jsonObject.put("fyear", fyear);
                        }
                        if("1".equals(yhjb)){
                            jsonObject.put("sjbm", jsonObjectTemp.getString("sjbm"));
                        }else{
                            jsonObject.put("sjbm", jsonObjectTemp.getString("sjbm")+"(合计)");
                        }
                        if ("A".equals(jsonObjectTemp.getString("persontype"))) {
                            jsonObject.put("dsrnhs", jsonObjectTemp.getString("nhs"));
                            jsonObject.put("dsrrks", jsonObjectTemp.getString("rks"));
                        } else if ("B".equals(jsonObjectTemp.getString("persontype"))) {
                            jsonObject.put("dbnhs", jsonObjectTemp.getString("nhs"));
                            jsonObject.put("dbrks", jsonObjectTemp.getString("rks"));
                        } else if ("C".equals(jsonObjectTemp.getString("persontype"))) {
                            jsonObject.put("pkcjnhs", jsonObjectTemp.getString("nhs"));
                            jsonObject.put("pkcjrks", jsonObjectTemp.getString("rks"));
                            jsonObject.put("pkcjArea", jsonObjectTemp.getString("jsmj"));
                        } else if ("D".equals(jsonObjectTemp.getString("persontype"))) {
                            jsonObject.put("fsgynhs", jsonObjectTemp.getString("nhs"));
                            jsonObject.put("fsgyrks", jsonObjectTemp.getString("rks"));
                            jsonObject.put("fsgyArea", jsonObjectTemp.getString("jsmj"));
                        }else{
                            jsonObject.put("qtnhs", jsonObjectTemp.getString("nhs"));
                            jsonObject.put("qtrks", jsonObjectTemp.getString("rks"));
                            jsonObject.put("qtArea", jsonObjectTemp.getString("jsmj"));
                        }
                    }
                }else{
                    // Later rows on the filtered path are ignored unless their name is one of the
                    // five cities.
                    if("1".equals(yhjb)&&!searchColumn.containsKey("second")){
                        if("徐州市".equals(cityTemp)||"连云港市".equals(cityTemp)||"淮安市".equals(cityTemp)||"盐城市".equals(cityTemp)||"宿迁市".equals(cityTemp)) {
                            // A matching name adds this row's persontype keys to the open city.
                            if (city.equals(cityTemp)) {
                                if (jsonObjectTemp.containsKey("fyear")) {
                                    jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                                } else {
                                    jsonObject.put("fyear", fyear);
                                }
                                if ("A".equals(jsonObjectTemp.getString("persontype"))) {
                                    jsonObject.put("dsrnhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("dsrrks", jsonObjectTemp.getString("rks"));
                                } else if ("B".equals(jsonObjectTemp.getString("persontype"))) {
                                    jsonObject.put("dbnhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("dbrks", jsonObjectTemp.getString("rks"));
                                } else if ("C".equals(jsonObjectTemp.getString("persontype"))) {
                                    jsonObject.put("pkcjnhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("pkcjrks", jsonObjectTemp.getString("rks"));
                                    jsonObject.put("pkcjArea", jsonObjectTemp.getString("jsmj"));
                                } else if ("D".equals(jsonObjectTemp.getString("persontype"))) {
                                    jsonObject.put("fsgynhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("fsgyrks", jsonObjectTemp.getString("rks"));
                                    jsonObject.put("fsgyArea", jsonObjectTemp.getString("jsmj"));
                                }else{
                                    jsonObject.put("qtnhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("qtrks", jsonObjectTemp.getString("rks"));
                                    jsonObject.put("qtArea", jsonObjectTemp.getString("jsmj"));
                                }
                            } else {
                                // Skips adding the empty object left behind when the first row was
                                // not one of the five cities.
                                if (jsonObject.size() > 0) {
                                    jhgsWorksArr.add(jsonObject);
                                }
                                // Only city and jsonObject are reset on a region change, since no
                                // per-region row is remembered in this method.
                                city=cityTemp;
                                jsonObject=new JSONObject();
                                if (jsonObjectTemp.containsKey("fyear")) {
                                    jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                                } else {
                                    jsonObject.put("fyear", fyear);
                                }
                                // Cities opened after the first get the plain name.
                                jsonObject.put("sjbm", jsonObjectTemp.getString("sjbm"));
                                if ("A".equals(jsonObjectTemp.getString("persontype"))) {
                                    jsonObject.put("dsrnhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("dsrrks", jsonObjectTemp.getString("rks"));
                                } else if ("B".equals(jsonObjectTemp.getString("persontype"))) {
                                    jsonObject.put("dbnhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("dbrks", jsonObjectTemp.getString("rks"));
                                } else if ("C".equals(jsonObjectTemp.getString("persontype"))) {
                                    jsonObject.put("pkcjnhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("pkcjrks", jsonObjectTemp.getString("rks"));
                                    jsonObject.put("pkcjArea", jsonObjectTemp.getString("jsmj"));
                                } else if ("D".equals(jsonObjectTemp.getString("persontype"))) {
                                    jsonObject.put("fsgynhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("fsgyrks", jsonObjectTemp.getString("rks"));
                                    jsonObject.put("fsgyArea", jsonObjectTemp.getString("jsmj"));
                                }else{
                                    jsonObject.put("qtnhs", jsonObjectTemp.getString("nhs"));
                                    jsonObject.put("qtrks", jsonObjectTemp.getString("rks"));
                                    jsonObject.put("qtArea", jsonObjectTemp.getString("jsmj"));
                                }
                            }
                        }
                    }else{
                        // Without the filter every row either extends the open region or starts
                        // the next one.
                        if (city.equals(cityTemp)) {
                            if (jsonObjectTemp.containsKey("fyear")) {
                                jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                            } else {
                                jsonObject.put("fyear", fyear);
                            }
                            if ("A".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("dsrnhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("dsrrks", jsonObjectTemp.getString("rks"));
                            } else if ("B".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("dbnhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("dbrks", jsonObjectTemp.getString("rks"));
                            } else if ("C".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("pkcjnhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("pkcjrks", jsonObjectTemp.getString("rks"));
                                jsonObject.put("pkcjArea", jsonObjectTemp.getString("jsmj"));
                            } else if ("D".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("fsgynhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("fsgyrks", jsonObjectTemp.getString("rks"));
                                jsonObject.put("fsgyArea", jsonObjectTemp.getString("jsmj"));
                            }else{
                                jsonObject.put("qtnhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("qtrks", jsonObjectTemp.getString("rks"));
                                jsonObject.put("qtArea", jsonObjectTemp.getString("jsmj"));
                            }
                        } else {
                            // The open object is always filled on this path, so every region
                            // change appends it.
                            if (jsonObject.size() > 0) {
                                jhgsWorksArr.add(jsonObject);
                            }
                            city=cityTemp;
                            jsonObject=new JSONObject();
                            if (jsonObjectTemp.containsKey("fyear")) {
                                jsonObject.put("fyear", jsonObjectTemp.getString("fyear"));
                            } else {
                                jsonObject.put("fyear", fyear);
                            }
                            // Regions opened here keep the plain name; only the first object may
                            // carry the suffix.
                            jsonObject.put("sjbm", jsonObjectTemp.getString("sjbm"));
                            if ("A".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("dsrnhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("dsrrks", jsonObjectTemp.getString("rks"));
                            } else if ("B".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("dbnhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("dbrks", jsonObjectTemp.getString("rks"));
                            } else if ("C".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("pkcjnhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("pkcjrks", jsonObjectTemp.getString("rks"));
                                jsonObject.put("pkcjArea", jsonObjectTemp.getString("jsmj"));
                            } else if ("D".equals(jsonObjectTemp.getString("persontype"))) {
                                jsonObject.put("fsgynhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("fsgyrks", jsonObjectTemp.getString("rks"));
                                jsonObject.put("fsgyArea", jsonObjectTemp.getString("jsmj"));
                            }else{
                                jsonObject.put("qtnhs", jsonObjectTemp.getString("nhs"));
                                jsonObject.put("qtrks", jsonObjectTemp.getString("rks"));
                                jsonObject.put("qtArea", jsonObjectTemp.getString("jsmj"));
                            }
                        }
                    }
                }
            }
            // The last open region is appended here because only a region change adds objects
            // inside the loop.
            jhgsWorksArr.add(jsonObject);
        }

        // 省级数据
        if ("1".equals(yhjb) &&(!searchColumn.containsKey("second"))) {
            // The province query totals every record of the year by persontype; it has no ORDER BY
            // because each of A to D writes its own keys in the loop below.
            StringBuffer sjHql = new StringBuffer(
                    "select count(gstj.FSID) nhs,       gstj.FYEAR,       sum(gstj.NUM) rks,       gstj.persontype,       sum(gsjbxx.housingArea2) jsmj  from FARMHOUSESTATISTICS2 gstj,       FARMHOUSEJBXX gsjbxx where gstj.fid = gsjbxx.fid   and gstj.FYEAR = :fyear"
                            + " group by gstj.persontype, gstj.FYEAR");
            // Called without a page description, so every persontype row is returned for the
            // single province object.
            JSONArray jhgsSjWorkArr = DatabaseOptUtils.listObjectsByNamedSqlAsJson(
                    this, sjHql.toString(), field, params, null);
            if (jhgsSjWorkArr.size() > 0) {
                // All persontype rows fold into this one object, the same way a region's rows are
                // folded above.
                JSONObject sJObject = new JSONObject();
                for (int i = 0; i < jhgsSjWorkArr.size(); i++) {
                    JSONObject jsonObjectSj = jhgsSjWorkArr.getJSONObject(i);
                    if (jsonObjectSj.containsKey("fyear")) {
                        sJObject.put("fyear", jsonObjectSj.getString("fyear"));
                    } else {
                        sJObject.put("fyear", fyear);
                    }
                    // The fixed province label is written on each pass; the value never changes.
                    sJObject.put("sjbm", "江苏省"+"(合计)");
                    if ("A".equals(jsonObjectSj.getString("persontype"))) {
                        sJObject.put("dsrnhs", jsonObjectSj.getString("nhs"));
                        sJObject.put("dsrrks", jsonObjectSj.getString("rks"));
                    } else if ("B".equals(jsonObjectSj.getString("persontype"))) {
                        sJObject.put("dbnhs", jsonObjectSj.getString("nhs"));
                        sJObject.put("dbrks", jsonObjectSj.getString("rks"));
                    } else if ("C".equals(jsonObjectSj.getString("persontype"))) {
                        sJObject.put("pkcjnhs", jsonObjectSj.getString("nhs"));
                        sJObject.put("pkcjrks", jsonObjectSj.getString("rks"));
                        sJObject.put("pkcjArea", jsonObjectSj.getString("jsmj"));
                    } else if ("D".equals(jsonObjectSj.getString("persontype"))) {
                        sJObject.put("fsgynhs", jsonObjectSj.getString("nhs"));
                        sJObject.put("fsgyrks", jsonObjectSj.getString("rks"));
                        sJObject.put("fsgyArea", jsonObjectSj.getString("jsmj"));
                    }else{
                        sJObject.put("qtnhs", jsonObjectSj.getString("nhs"));
                        sJObject.put("qtrks", jsonObjectSj.getString("rks"));
                        sJObject.put("qtArea", jsonObjectSj.getString("jsmj"));
                    }

                }
                // The province total is placed before all region rows.
                jhgsWorksArr.add(0, sJObject);
            } else {
                // With no data for the year a placeholder holding only the year and the province
                // label is still placed first.
                JSONObject jsonObjectSj = new JSONObject();
                jsonObjectSj.put("fyear", fyear);
                jsonObjectSj.put("sjbm", "江苏省"+"(合计)");
                jhgsWorksArr.add(0, jsonObjectSj);
            }

        }
        // Returns the optional province row followed by the per-region objects in query order.
        return jhgsWorksArr;
    }


}
