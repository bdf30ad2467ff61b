/*
 * Checks the workload-statistics handlers against one row made fresh before each test. That row
 * comes from a new village with one improved farmhouse of two people, rolled up by
 * StatisticsController for the current calendar year. The row's wid is then found by listing with
 * the village's random name, and the same filter keeps every list and export in these tests down
 * to that one row. The tests cover the list's place path and remind, reading one row and its
 * detail, a partial save, opinions, delete and export.
 */
package com.evrirel.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrirel.common.controller.StatisticsController;

import java.util.Calendar;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorkloadStatisticsControllerTest extends StatisticsTestBase {

    private static final String URL = "/common/workloadStatistics";

    /**
     * wid of the row made before each test; tests read it, change it or delete it.
     */
    private String wid;

    /**
     * A village's workload row of this year, made by the roll-up that the program runs at its start
     * (ThreadStaticsController), here for the one new village.
     */
    @BeforeEach
    void villageWorkload() throws Exception {
        // A new natural village every time, so naturalVillage names only this test's row.
        String vid = village();
        // isbetter T, bettertype 1 and one member besides the head, so the row counts two people;
        // cityPopulation and the export's fifth cell check this.
        farmhouse(vid, "isbetter", "T", "bettertype", "1", "memberCnt", "1", "pid_0", pid(), "fname_0", "成员");
        // Runs the roll-up directly on the controller bean for the current year, with type 1 and
        // limited to the new village; rows() can find the row only because this ran.
        wac.getBean(StatisticsController.class).UpdateworkloadStatistics(Calendar.getInstance().get(Calendar.YEAR), "1", vid);
        // The village filter leaves a single row, so the first one is the row just made.
        wid = rows("zhen").getJSONObject(0).getString("wid");
    }

    /**
     * Lists through objList, filtered by the current naturalVillage.
     */
    private JSONArray rows(String user) throws Exception {
        return objList(user, URL, "naturalVillage", naturalVillage);
    }

    @Test
    void listNamesThePlaceAndTheStep() throws Exception {
        JSONArray rows = rows("xian");
        assertEquals(1, rows.size());
        // detailTown joins city, county, town, village and natural village with slashes.
        assertEquals("徐州市/丰县/示范镇/东村/" + naturalVillage, rows.getJSONObject(0).getString("detailTown"));
        assertEquals("待上报", rows.getJSONObject(0).getString("remind"));
    }

    @Test
    void oneRowAndItsDetail() throws Exception {
        // unitType and cityCode are filled in by the roll-up; the test never sends them.
        JSONObject one = data(as("zhen", get(URL + "/" + wid)));
        assertEquals("5", one.getString("unitType"));
        assertEquals("320300000000", one.getString("cityCode"));
        JSONObject detail = data(as("zhen", get(URL + "/getDetailWorkloadStatistics/" + wid)));
        assertEquals(wid, detail.getJSONObject("workloadStatistics").getString("wid"));
        assertEquals("待上报", detail.getString("remind"));
    }

    @Test
    void saveChangesOnlyTheGivenValues() throws Exception {
        // Only newArea is sent, yet cityPopulation stays 2 and status stays 00, so fields missing
        // from the request keep their values.
        assertTrue(ok(as("zhen", post(URL)).param("wid", wid).param("newArea", "12.5")));
        JSONObject one = data(as("zhen", get(URL + "/" + wid)));
        assertEquals(12.5, one.getDoubleValue("newArea"));
        assertEquals(2, one.getIntValue("cityPopulation"));
        assertEquals("00", one.getString("status"));
    }

    @Test
    void opinionsSetTheStatus() throws Exception {
        // Module 2 for workload rows, then the wid and the idea code.
        String uri = URL + "/opinion/2/" + wid + "/";
        assertTrue(ok(as("zhen", post(uri + "01"))));
        // Idea code 10 is refused and the status stays 01, whose remind is checked next.
        assertFalse(ok(as("zhen", post(uri + "10"))));
        assertEquals("待上级审核", rows("zhen").getJSONObject(0).getString("remind"));
        // a user holding only the public role
        assertTrue(withoutOwnRole(post(uri + "02")).getBooleanValue("isOk"));
    }

    @Test
    void deleteRemovesTheRow() throws Exception {
        // After the delete, reading by wid gives null data and the village lists no rows.
        assertTrue(ok(as("zhen", delete(URL + "/" + wid))));
        assertNull(data(as("zhen", get(URL + "/" + wid))));
        assertEquals(0, rows("zhen").size());
    }

    @Test
    void exportIsAWorkbookOfTheRows() throws Exception {
        // Export type 1 filtered by village: the title is in row 0 and the one data row is at
        // index 2. Cell 0 is the remind, cell 2 the place names joined without separators, and
        // cell 4 the population of two.
        Sheet sheet = sheet(as("zhen", get(URL + "/export/1")).param("naturalVillage", naturalVillage));
        assertTrue(sheet.getRow(0).getCell(0).getStringCellValue().startsWith("计划改善工作量统计"));
        assertEquals(2, sheet.getLastRowNum());
        assertEquals("待上报", sheet.getRow(2).getCell(0).getStringCellValue());
        assertEquals("徐州市丰县示范镇东村" + naturalVillage, sheet.getRow(2).getCell(2).getStringCellValue());
        assertEquals("2", sheet.getRow(2).getCell(4).getStringCellValue());
    }
}
