/*
 * Checks the planned-improvement reports under /jhgswork against three farmhouses put into this
 * year's plan of a new village, plus the unit pickers that feed the report filters. Each report
 * answers a total row first, then one row per child unit. The tests check the farmhouse and people
 * counts for each kind of plan, and how flag with unitcode, second, third or fourth chooses the
 * unit. They also check that paging keeps the province total on top and that a unit outside the
 * user's own gives code 500.
 */
package com.evrirel.gzltj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrirel.common.StatisticsTestBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JhgsWorkControllerTest extends StatisticsTestBase {

    /** Three planned farmhouses of 2, 1 and 1 people: two into the town, one rebuilt on site. */
    @BeforeEach
    void plannedFarmhouses() throws Exception {
        String vid = village();
        // a: the head plus one member, two people, persontype A.
        String a = farmhouse(vid, "persontype", "A", "memberCnt", "1", "pid_0", pid(), "fname_0", "成员");
        // b: the head only, one person, persontype A, housingarea 60.
        String b = farmhouse(vid, "persontype", "A", "housingarea", "60");
        // c: one person, persontype B, housingarea 70, which comes back as ghczArea 70.0.
        String c = farmhouse(vid, "persontype", "B", "housingarea", "70");
        String sid = plan(year);
        // a and b go in with betterType 2 and c with 4; the report counts 2 under rzjz and 4 under
        // ghcz, giving 2 farmhouses and 3 people against 1 farmhouse and 70.0.
        planList(sid, "2", a, b);
        planList(sid, "4", c);
    }

    private JSONArray report(String user, String uri, String... params) throws Exception {
        // fyear goes into the URI's query string, so every call is held to this test's year while
        // the other params are added as request parameters.
        return objList(user, "/jhgswork/" + uri + "?fyear=" + year, params);
    }

    @Test
    void reportCountsThePlannedFarmhousesOfEachUnit() throws Exception {
        JSONArray rows = report("xian", "jhgsworkList");
        assertEquals(2, rows.size());
        // The xian user gets its county total, then the town row: 2 farmhouses and 3 people from a
        // and b, and 1 farmhouse of area 70.0 from c.
        assertEquals("丰县(合计)", rows.getJSONObject(0).getString("sjbm"));
        assertEquals("示范镇|" + year + "|2|3|1|70.0|",
            values(rows.getJSONObject(1), "sjbm", "fyear", "rzjznhs", "rzjzrks", "ghcznhs", "ghczArea"));

        // a town's villages, chosen by the unit code or by the fourth level
        JSONArray villages = report("sheng", "jhgsworkList", "flag", "1", "unitcode", TOWN);
        // The town total comes first, then its two villages; the new village belongs to the first
        // one, which counts 2.
        assertEquals("示范镇(合计)|东村|西村|", values(villages.getJSONObject(0), "sjbm")
            + values(villages.getJSONObject(1), "sjbm") + values(villages.getJSONObject(2), "sjbm"));
        assertEquals("2", villages.getJSONObject(1).getString("rzjznhs"));
        // xian choosing fourth=TOWN gets the same array that sheng gets with flag 1 and unitcode.
        assertEquals(villages, report("xian", "jhgsworkList", "fourth", TOWN));

        // the province's total comes first
        assertEquals("江苏省(合计)|2|1|", values(report("sheng", "jhgsworkList").getJSONObject(0), "sjbm", "rzjznhs", "ghcznhs"));
        // Page 2 with size 2 still opens with the province total and the same counts.
        assertEquals("江苏省(合计)|2|1|", values(report("sheng", "jhgsworkList", "pageNo", "2", "pageSize", "2").getJSONObject(0),
            "sjbm", "rzjznhs", "ghcznhs"));
        // a city the province chooses lists its counties
        assertEquals("2|1|", values(row(report("sheng", "jhgsworkList", "second", "320300000000"), "丰县"), "rzjznhs", "ghcznhs"));
    }

    @Test
    void reportByPersonType() throws Exception {
        // third with the county code lists that county's towns, and row 1 is the town: dsr holds
        // the two persontype A farmhouses with 3 people, db the one B farmhouse.
        JSONObject town = report("shi", "jhgsworkListByPersonType", "third", "320321000000").getJSONObject(1);
        assertEquals("示范镇|2|3|1|", values(town, "sjbm", "dsrnhs", "dsrrks", "dbnhs"));
        assertEquals("江苏省(合计)|2|1|", values(report("sheng", "jhgsworkListByPersonType", "pageNo", "2", "pageSize", "2")
            .getJSONObject(0), "sjbm", "dsrnhs", "dbnhs"));
        assertEquals("2|1|", values(row(report("sheng", "jhgsworkListByPersonType", "second", "320300000000"), "丰县"),
            "dsrnhs", "dbnhs"));
    }

    @Test
    void aUnitOutsideTheUsersOwnIsRefused() throws Exception {
        // A county user naming a unit outside its own gets code 500 from both reports.
        assertEquals(500, json(as("xian", get("/jhgswork/jhgsworkList")).param("flag", "1").param("unitcode", "320700000000"))
            .getIntValue("code"));
        assertEquals(500, json(as("xian", get("/jhgswork/jhgsworkListByPersonType")).param("second", "320700000000"))
            .getIntValue("code"));
    }

    private JSONArray units(String user, String uri) throws Exception {
        // The pickers answer a bare data array rather than data.objList.
        return json(as(user, get("/jhgswork/" + uri))).getJSONArray("data");
    }

    @Test
    void unitChoicesOfEachLevel() throws Exception {
        // For sheng the first level is its own unit; for zhen the first entry carries yhjb fsj.
        assertEquals("320000000000", units("sheng", "getUnitInfoFirst").getJSONObject(0).getString("unitCode"));
        assertEquals("fsj", units("zhen", "getUnitInfoFirst").getJSONObject(0).getString("yhjb"));
        // below the province: the signed-in user's own unit on its level, or the children of the code
        assertEquals("320300000000", units("xian", "getUnitInfoSecond").getJSONObject(0).getString("unitCode"));
        // Given a code, sheng gets that unit's children, among them 丰县 with yhjb sj.
        JSONArray counties = units("sheng", "getUnitInfoSecond?code=320300000000");
        assertTrue(counties.stream().anyMatch(c -> "丰县|sj|".equals(values((JSONObject) c, "unitName", "yhjb"))));
        assertEquals("320321000000", units("zhen", "getUnitInfothird").getJSONObject(0).getString("unitCode"));
        // On the fourth level, cun gets its town, and xian with the county code gets the town as
        // the first child.
        assertEquals(TOWN, units("cun", "getUnitInfofourth").getJSONObject(0).getString("unitCode"));
        assertEquals(TOWN, units("xian", "getUnitInfofourth?code=320321000000").getJSONObject(0).getString("unitCode"));
    }
}
