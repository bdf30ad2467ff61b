/*
 * Tests of the village statistic lists and the workload counts. Before each test a village is
 * created with three farmhouses of different improvement state and type. Lists are rebuilt through
 * the /statist/insert endpoint. Workload rows are built by calling StatisticsController directly,
 * then read, changed and recounted through the HTTP endpoints. year, TOWN, naturalVillage and the
 * request helpers come from StatisticsTestBase.
 */
package com.evrirel.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrirel.common.controller.StatisticsController;

import java.util.Calendar;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StatisticsControllerTest extends StatisticsTestBase {

    /** The village lists and workload rows are built for the year the village was entered. */
    private final int now = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Id of the village made before each test.
     */
    private String vid;

    /** Three farmhouses: improved, into the city, with one more member; not improved, into the town; planned, on site. */
    @BeforeEach
    void villageWithFarmhouses() throws Exception {
        vid = village();
        // isbetter "T", bettertype "1", one further member, so the household counts 2 people.
        farmhouse(vid, "isbetter", "T", "bettertype", "1", "memberCnt", "1", "pid_0", pid(), "fname_0", "成员");
        // Not improved yet, so it counts only in the planned kind of workload.
        farmhouse(vid, "isbetter", "F", "bettertype", "2");
        farmhouse(vid, "isbetter", "S", "bettertype", "4");
    }

    /**
     * Builds a list for the current year.
     */
    private JSONObject insert(String stype, String v) throws Exception {
        return insert(now, stype, v);
    }

    /**
     * Asks as xian to build the list of type stype for village v in the given year. The data part
     * of the answer carries isOk and, on failure, msg.
     */
    private JSONObject insert(int year, String stype, String v) throws Exception {
        return data(as("xian", get("/statist/insert/" + year + "/" + stype + "/" + v + "/false")));
    }

    /**
     * Id of the first list of the given type for the village, as seen by user cun.
     */
    private String sid(String stype) throws Exception {
        return objList("cun", "/common/statisticsList", "vid", vid, "stype", stype).getJSONObject(0).getString("sid");
    }

    @Test
    void insertBuildsTheVillageListsAgainAndAgain() throws Exception {
        // Running the build twice must succeed both times.
        assertTrue(insert("1", vid).getBooleanValue("isOk"));
        assertTrue(insert("1", vid).getBooleanValue("isOk"));
        // every farmhouse once
        assertEquals(3, objList("xian", "/common/farmHouseStatistics", "sid", sid("1")).size());
        assertTrue(insert("2", vid).getBooleanValue("isOk"));
        // the actual list holds the improved farmhouse alone
        JSONArray improved = JSON.parseArray(body(as("xian", get("/common/farmHouseStatistics/getNumGroupByXzc/" + sid("2")))));
        // num 1 is the improved farmhouse alone; the other two are left out.
        assertEquals(1, improved.getJSONObject(0).getIntValue("num"));

        // An unknown village id fails, and the message names the villagejbxx table.
        JSONObject none = insert("1", "nosuch");
        assertFalse(none.getBooleanValue("isOk"));
        assertTrue(none.getString("msg").contains("villagejbxx"));
    }

    @Test
    void insertForAnotherYearKeepsOneListOfThatYear() throws Exception {
        // After two builds for year, the village still has a single type-1 list, and it carries
        // that year.
        assertTrue(insert(year, "1", vid).getBooleanValue("isOk"));
        assertTrue(insert(year, "1", vid).getBooleanValue("isOk"));
        JSONArray lists = objList("cun", "/common/statisticsList", "vid", vid, "stype", "1");
        assertEquals(1, lists.size());
        assertEquals(year, lists.getJSONObject(0).getIntValue("syear"));
    }

    /**
     * Calls the controller method directly, with no sign-in, to count the village for the current
     * year. It then reads the first workload row of that kind for the village.
     */
    private JSONObject workload(String wtype) throws Exception {
        wac.getBean(StatisticsController.class).UpdateworkloadStatistics(now, wtype, vid);
        return objList("zhen", "/common/workloadStatistics", "naturalVillage", naturalVillage, "wtype", wtype).getJSONObject(0);
    }

    @Test
    void workloadCountsHouseholdsAndPeopleByType() throws Exception {
        // Read in order: city households and people, town households and people, rebuilt-on-site
        // households, new-housing households.
        String[] keys = {"cityHousehold", "cityPopulation", "townHousehold", "townPopulation", "reHousehold", "newHousehold"};
        // Planned kind "1": city 1 household of 2 people, town 1/1, on site 1, new housing 0.
        assertEquals("1|2|1|1|1|0|", values(workload("1"), keys));
        // the actual workload leaves out what is not improved yet
        assertEquals("1|2|0|0|0|0|", values(workload("2"), keys));
    }

    @Test
    void rollUpWritesTheRowsAboveAVillageWhoseNewHousingHasNoArea() throws Exception {
        // A farmhouse of type "3" pointing at housing that does not exist must not break the
        // roll-up.
        farmhouse(vid, "bettertype", "3", "newHid", "i18nohousing");
        StatisticsController statistics = wac.getBean(StatisticsController.class);
        // The village row is written first, then the roll-up fills one row per level above it.
        statistics.UpdateworkloadStatistics(year, "1", vid);
        statistics.unitworkloadStatistics(year, "1");
        JSONArray rows = objList("sheng", "/common/workloadStatistics", "wyear", "" + year, "wtype", "1");
        // Sorting the unit types and joining them shows one row each for types 1 to 5.
        assertEquals("1|2|3|4|5", rows.stream().map(r -> ((JSONObject) r).getString("unitType")).sorted()
            .collect(Collectors.joining("|")));

        // a submitted town row: the scheduled roll-up leaves it, the manual update counts it again
        String town = unitRow(rows, "4").getString("wid");
        // opinion/2 with "01" sets the town row's status to "01".
        json(as("zhen", post("/common/workloadStatistics/opinion/2/" + town + "/01")));
        // The village row's city household count is overwritten with 9, so recounting shows
        // whether it is read again.
        json(as("zhen", post("/common/workloadStatistics")).param("wid", unitRow(rows, "5").getString("wid")).param("cityHousehold", "9"));
        statistics.unitworkloadStatistics(year, "1");
        // The scheduled roll-up left the submitted town row at its old count of 1.
        assertEquals(1, data(as("zhen", get("/common/workloadStatistics/" + town))).getIntValue("cityHousehold"));
        // The manual update for level 4 recounts the town row from the village row. It takes the
        // new 9 and keeps status "01".
        assertTrue(ok(as("zhen", get("/statist/updateworkload/" + year + "/1/4/" + TOWN + "/" + town))));
        JSONObject row = data(as("zhen", get("/common/workloadStatistics/" + town)));
        assertEquals("9/01", row.getIntValue("cityHousehold") + "/" + row.getString("status"));
    }

    /**
     * First row of the given unit type. get() throws NoSuchElementException if no row has that
     * type.
     */
    private static JSONObject unitRow(JSONArray rows, String unitType) {
        return (JSONObject) rows.stream().filter(r -> unitType.equals(((JSONObject) r).getString("unitType"))).findFirst().get();
    }

    @Test
    void updateworkloadCountsTheRowAgainAndKeepsItsStatus() throws Exception {
        // The village row is given status "01" and a hand-set count of 9 before the update.
        String wid = workload("1").getString("wid");
        json(as("zhen", post("/common/workloadStatistics/opinion/2/" + wid + "/01")));
        json(as("zhen", post("/common/workloadStatistics")).param("wid", wid).param("cityHousehold", "9"));
        String uri = "/statist/updateworkload/" + now + "/1/5/" + TOWN + "/";
        // Updating at level 5 recounts from the farmhouses, back to 1, and leaves status "01"
        // unchanged.
        assertTrue(ok(as("zhen", get(uri + wid))));
        JSONObject row = data(as("zhen", get("/common/workloadStatistics/" + wid)));
        assertEquals(1, row.getIntValue("cityHousehold"));
        assertEquals("01", row.getString("status"));

        // Level 4 with an unknown row id fails, and the message names the workloadStatistics
        // table.
        JSONObject none = data(as("zhen", get(uri.replace("/5/", "/4/") + "nosuch")));
        assertFalse(none.getBooleanValue("isOk"));
        assertTrue(none.getString("msg").contains("workloadStatistics"));
    }
}
