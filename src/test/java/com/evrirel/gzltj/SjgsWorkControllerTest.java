/*
 * Checks the /sjgswork reports of farmhouses actually improved in this test's year, using three
 * farmhouses of a new village. Only farmhouses with isbetter T are counted, and bettertype 5
 * counts into the town just as 2 does. The rows come as a total row followed by one row per child
 * unit, and paging keeps the province total first. A county user is refused a unit outside its own
 * but is given its own town's total.
 */
package com.evrirel.gzltj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrirel.common.StatisticsTestBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SjgsWorkControllerTest extends StatisticsTestBase {

    /** Farmhouses improved in the year: into the town (2 people), bought in the town (1 person); one not improved. */
    @BeforeEach
    void improvedFarmhouses() throws Exception {
        String vid = village();
        // Improved, bettertype 2, persontype C, area 50, and one member besides the head: two
        // people.
        farmhouse(vid, "isbetter", "T", "realityyear", "" + year, "bettertype", "2", "persontype", "C",
            "housingarea2", "50", "memberCnt", "1", "pid_0", pid(), "fname_0", "成员");
        // Improved, bettertype 5, persontype D, head only: one person.
        farmhouse(vid, "isbetter", "T", "realityyear", "" + year, "bettertype", "5", "persontype", "D");
        // Not improved, so it is counted nowhere even though it shares the year and types of the
        // first farmhouse.
        farmhouse(vid, "isbetter", "F", "realityyear", "" + year, "bettertype", "2", "persontype", "C");
    }

    @Test
    void reportCountsTheImprovedFarmhousesWithTownPurchasesAsIntoTheTown() throws Exception {
        JSONArray rows = objList("xian", "/sjgswork/sjgsworkList", "fyear", "" + year);
        assertEquals("丰县(合计)", rows.getJSONObject(0).getString("sjbm"));
        // 2 farmhouses and 3 people: the two-person bettertype 2 farmhouse plus the one-person
        // bettertype 5 farmhouse.
        assertEquals("示范镇|2|3|", values(rows.getJSONObject(1), "sjbm", "rzjznhs", "rzjzrks"));
        assertEquals("2", objList("sheng", "/sjgswork/sjgsworkList", "fyear", "" + year).getJSONObject(0).getString("rzjznhs"));
        // the province's total heads a later page too; a city the province chooses lists its counties
        assertEquals("江苏省(合计)|2|", values(objList("sheng", "/sjgswork/sjgsworkList", "fyear", "" + year,
            "pageNo", "2", "pageSize", "2").getJSONObject(0), "sjbm", "rzjznhs"));
        assertEquals("2", row(objList("sheng", "/sjgswork/sjgsworkList", "fyear", "" + year, "second", "320300000000"), "丰县")
            .getString("rzjznhs"));
    }

    @Test
    void reportByPersonType() throws Exception {
        JSONObject town = objList("xian", "/sjgswork/sjgsworkListByPersonType", "fyear", "" + year).getJSONObject(1);
        // pkcj holds the C farmhouse (1 household, 2 people, area 50.0) and fsgy holds the D one.
        assertEquals("1|2|50.0|1|", values(town, "pkcjnhs", "pkcjrks", "pkcjArea", "fsgynhs"));
        JSONArray city = objList("sheng", "/sjgswork/sjgsworkListByPersonType", "fyear", "" + year, "second", "320300000000");
        assertEquals("1|1|", values(row(city, "丰县"), "pkcjnhs", "fsgynhs"));
    }

    @Test
    void aUnitOutsideTheUsersOwnIsRefused() throws Exception {
        for (String uri : new String[]{"/sjgswork/sjgsworkList", "/sjgswork/sjgsworkListByPersonType"}) {
            // Both reports give 500 for a foreign unit code, while the user's own town gives its
            // total row first.
            assertEquals(500, json(as("xian", get(uri)).param("flag", "1").param("unitcode", "320700000000")).getIntValue("code"));
            assertEquals("示范镇(合计)", objList("xian", uri, "flag", "1", "unitcode", TOWN).getJSONObject(0).getString("sjbm"));
        }
    }
}
