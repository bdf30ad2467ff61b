/*
 * Drives the statistics-list handlers through MockMvc as the seeded users. The tests check that a
 * town's yearly plan can be added only once, which users see it in the list, and how a single list
 * and its remind text come back. They also check how opinions move the list's status and leave
 * workflow records, and what the export workbook holds. Each test makes its own plan through
 * plan(year), so the random per-test year keeps one test's rows out of another's lists and counts.
 */
package com.evrirel.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrirel.utils.po.PmpWfRecord;
import com.evrirel.utils.service.PmpWfRecordManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class StatisticsListControllerTest extends StatisticsTestBase {

    /**
     * Lists only this test's year, with stype choosing the kind of list; the year filter is what
     * lets the size assertions count this test's plan alone.
     */
    private JSONArray list(String user, String stype) throws Exception {
        return objList(user, "/common/statisticsList", "syear", "" + year, "stype", stype);
    }

    @Test
    void aPlanIsAddedOnceAYearWithItsActualList() throws Exception {
        String sid = plan(year);
        // A second add for the same year and town is refused with code 500 and a message naming
        // the year, so a town gets one plan per year.
        JSONObject again = json(as("zhen", post("/common/statisticsList")).param("syear", "" + year).param("town", TOWN));
        assertEquals(500, again.getIntValue("code"));
        assertTrue(again.getString("message").contains(year + "年度计划已新增"));

        // The xian user sees the plan with its district path and remind, and stype 2 also gives
        // one row: the actual list made along with the plan.
        JSONArray plans = list("xian", "1");
        assertEquals(1, plans.size());
        JSONObject row = plans.getJSONObject(0);
        assertEquals(sid, row.getString("sid"));
        assertEquals("徐州市丰县/示范镇", row.getString("districtcode") + "/" + row.getString("town"));
        assertEquals("待上级审核", row.getString("remind"));
        assertEquals(1, list("xian", "2").size());
        // the town user's plan is no business of a village user
        assertEquals(0, list("cun", "1").size());
    }

    @Test
    void oneListWithItsRemind() throws Exception {
        // Reads one list by its sid; a freshly made plan has status 01.
        JSONObject sl = json(as("zhen", get("/common/statisticsList/" + plan(year))));
        assertEquals(year, sl.getIntValue("syear"));
        assertEquals("01", sl.getString("status"));
        assertEquals("待上级审核", sl.getString("remind"));
        // An unknown sid gives an empty body rather than a JSON error.
        assertEquals("", body(as("zhen", get("/common/statisticsList/none" + year))));
    }

    @Test
    void opinionsSetTheStatusAndRecordEachStep() throws Exception {
        String sid = plan(year);
        // The opinion path is module 1, then the list's sid, then the idea code appended on each
        // call.
        String uri = "/common/statisticsList/opinion/1/" + sid + "/";
        assertTrue(ok(as("zhen", post(uri + "02")).param("wcontent", "同意")));
        assertTrue(ok(as("xian", post(uri + "03"))));
        // Idea code 99 and a sid that does not exist are both refused; neither adds a record,
        // which the count of two below relies on.
        assertFalse(ok(as("xian", post(uri + "99"))));
        assertFalse(ok(as("xian", post("/common/statisticsList/opinion/1/none" + year + "/03"))));

        // The status follows the last accepted opinion, 03, not the refused 99.
        assertEquals("03", json(as("zhen", get("/common/statisticsList/" + sid))).getString("status"));
        Map<String, Object> filter = new HashMap<>();
        filter.put("wmodule", 1);
        filter.put("wid", sid);
        // Records are read straight from the manager bean, filtered by module and sid, then sorted
        // by worder so the checks do not depend on the list's order.
        List<PmpWfRecord> records = wac.getBean(PmpWfRecordManager.class).listObjects(filter);
        assertEquals(2, records.size());
        records.sort((a, b) -> a.getWorder() - b.getWorder());
        // The first record is expected with idea code 01, although the opinion posted was 02,
        // followed by its content and the zhen user's name; the second has worder 2, code 03 and
        // unit code 320321000000.
        assertEquals("01同意镇级用户", records.get(0).getIdeaCode() + records.get(0).getWcontent() + records.get(0).getUsername());
        assertEquals("2/03/320321000000", records.get(1).getWorder() + "/" + records.get(1).getIdeaCode() + "/" + records.get(1).getUnitcode());
        // a user holding only the public role
        assertTrue(withoutOwnRole(post(uri + "04")).getBooleanValue("isOk"));
    }

    @Test
    void exportIsAWorkbookOfTheLists() throws Exception {
        plan(year);
        // Export type 2 for the year: row 0 holds the title and row 2 the only data row, so
        // getLastRowNum is 2.
        Sheet sheet = sheet(as("zhen", get("/common/statisticsList/export/2")).param("syear", "" + year));
        assertTrue(sheet.getRow(0).getCell(0).getStringCellValue().startsWith("实际改善信息统计"));
        assertEquals(2, sheet.getLastRowNum());
        StringBuilder row = new StringBuilder();
        // The first four cells of the data row are joined with bars: the status text, the year,
        // the county and the town.
        for (int c = 0; c < 4; c++) {
            row.append(sheet.getRow(2).getCell(c).getStringCellValue()).append('|');
        }
        assertEquals("已上报|" + year + "|丰县|示范镇|", row.toString());
    }
}
