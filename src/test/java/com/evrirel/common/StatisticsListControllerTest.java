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

    private JSONArray list(String user, String stype) throws Exception {
        return json(as(user, get("/common/statisticsList")).param("syear", "" + year).param("stype", stype))
            .getJSONObject("data").getJSONArray("objList");
    }

    @Test
    void aPlanIsAddedOnceAYearWithItsActualList() throws Exception {
        String sid = plan(year);
        JSONObject again = json(as("zhen", post("/common/statisticsList")).param("syear", "" + year).param("town", TOWN));
        assertEquals(500, again.getIntValue("code"));
        assertTrue(again.getString("message").contains(year + "年度计划已新增"));

        JSONArray plans = list("xian", "1");
        assertEquals(1, plans.size());
        JSONObject row = plans.getJSONObject(0);
        assertEquals(sid, row.getString("sid"));
        assertEquals("示范镇", row.getString("town"));
        assertEquals("南京市玄武区", row.getString("districtcode"));
        assertEquals("待上级审核", row.getString("remind"));
        assertEquals("U0000004", row.getString("usercode"));
        assertEquals(1, list("xian", "2").size());
        // the town user's plan is no business of a village user
        assertEquals(0, list("cun", "1").size());
    }

    @Test
    void oneListWithItsRemind() throws Exception {
        JSONObject sl = json(as("zhen", get("/common/statisticsList/" + plan(year))));
        assertEquals(year, sl.getIntValue("syear"));
        assertEquals("01", sl.getString("status"));
        assertEquals("待上级审核", sl.getString("remind"));
    }

    @Test
    void opinionsSetTheStatusAndRecordEachStep() throws Exception {
        String sid = plan(year);
        String uri = "/common/statisticsList/opinion/1/" + sid + "/";
        assertTrue(json(as("zhen", post(uri + "02")).param("wcontent", "同意")).getJSONObject("data").getBooleanValue("isOk"));
        assertTrue(json(as("xian", post(uri + "03"))).getJSONObject("data").getBooleanValue("isOk"));
        assertFalse(json(as("xian", post(uri + "99"))).getJSONObject("data").getBooleanValue("isOk"));

        assertEquals("03", json(as("zhen", get("/common/statisticsList/" + sid))).getString("status"));
        Map<String, Object> filter = new HashMap<>();
        filter.put("wmodule", 1);
        filter.put("wid", sid);
        List<PmpWfRecord> records = wac.getBean(PmpWfRecordManager.class).listObjects(filter);
        assertEquals(2, records.size());
        records.sort((a, b) -> a.getWorder() - b.getWorder());
        assertEquals("01", records.get(0).getIdeaCode());
        assertEquals("同意", records.get(0).getWcontent());
        assertEquals("镇级用户", records.get(0).getUsername());
        assertEquals(2, (int) records.get(1).getWorder());
        assertEquals("03", records.get(1).getIdeaCode());
        assertEquals("320102000000", records.get(1).getUnitcode());
    }

    @Test
    void exportIsAWorkbookOfTheLists() throws Exception {
        plan(year);
        Sheet sheet = sheet(as("zhen", get("/common/statisticsList/export/2")).param("syear", "" + year));
        assertTrue(sheet.getRow(0).getCell(0).getStringCellValue().startsWith("实际改善信息统计"));
        assertEquals("状态", sheet.getRow(1).getCell(0).getStringCellValue());
        assertEquals(2, sheet.getLastRowNum());
        assertEquals("已上报", sheet.getRow(2).getCell(0).getStringCellValue());
        assertEquals("" + year, sheet.getRow(2).getCell(1).getStringCellValue());
        assertEquals("玄武区", sheet.getRow(2).getCell(2).getStringCellValue());
        assertEquals("示范镇", sheet.getRow(2).getCell(3).getStringCellValue());
    }
}
