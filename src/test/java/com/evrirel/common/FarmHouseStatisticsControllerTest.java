/*
 * Tests of the farmhouse plan statistics endpoints. Before each test a plan is made and filled
 * through planList with two farmhouses: one with two further members and one alone. The tests then
 * read, change, delete and export the plan's rows as user zhen. Helpers such as village,
 * farmhouse, plan, planList and objList come from StatisticsTestBase. Rows are found by farmhouse
 * id through fsid, because the row ids are made by the server.
 */
package com.evrirel.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrirel.sjcj.po.Farmhousejbxx;
import com.evrirel.sjcj.service.FarmhousejbxxManager;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Every test starts from the plan built in planTwoFarmhouses, with fields reset.
 */
class FarmHouseStatisticsControllerTest extends StatisticsTestBase {

    private static final String URL = "/common/farmHouseStatistics";

    /**
     * sid is the plan's id; withMembers and alone are the ids of the two farmhouses placed in it.
     */
    private String sid;
    private String withMembers;
    private String alone;

    /** A plan holding two farmhouses: one with two other members, one alone. */
    @BeforeEach
    void planTwoFarmhouses() throws Exception {
        String vid = village();
        // memberCnt gives the number of further members. Each member is then given as a pid_i and
        // fname_i pair, indexed from 0.
        withMembers = farmhouse(vid, "memberCnt", "2", "pid_0", pid(), "fname_0", "成员甲", "pid_1", pid(),
            "fname_1", "成员乙", "persontype", "A");
        alone = farmhouse(vid, "persontype", "B");
        sid = plan(year);
        // Type "2" plans three ids; "nosuch" names no farmhouse. So 2 succeed and 1 fails, and the
        // error counts items from 1, naming the third.
        JSONObject r = planList(sid, "2", withMembers, alone, "nosuch");
        assertEquals(2, r.getIntValue("success"));
        assertEquals(1, r.getIntValue("lose"));
        assertTrue(r.getString("error").startsWith("第3条信息计划异常"));
    }

    /**
     * Every row of the plan, as the town user sees them, including the extra rows for further
     * members.
     */
    private JSONArray rows() throws Exception {
        return objList("zhen", URL, "sid", sid);
    }

    /**
     * Scans the rows for the given farmhouse id and returns the row's own id, or null if none
     * matches. Member rows carry no fid, so they never match.
     */
    private String fsid(String fid) throws Exception {
        JSONArray rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            if (fid.equals(rows.getJSONObject(i).getString("fid"))) {
                return rows.getJSONObject(i).getString("fsid");
            }
        }
        return null;
    }

    @Test
    void planListMarksTheFarmhousesAndChecksTheType() throws Exception {
        // Planning marks the farmhouse: isbetter "P", bettertype as passed, plan year as the
        // plan's year.
        Farmhousejbxx fj = wac.getBean(FarmhousejbxxManager.class).getObjectById(alone);
        assertEquals("P", fj.getIsbetter());
        assertEquals("2", fj.getBettertype());
        assertEquals(year, fj.getPlanyear().intValue());
        // Type "3" fails for this farmhouse because no new housing estate is found. An empty type
        // fails with a type error instead.
        JSONObject r = planList(sid, "3", alone);
        assertEquals(1, r.getIntValue("lose"));
        assertTrue(r.getString("error").contains("未获取到新建小区信息"));
        assertTrue(planList(sid, "", alone).getString("error").contains("改善类型数据获取异常"));
        // a farmhouse whose village record is missing stays out of the plan
        String lost = farmhouse("i49novillage", "longit", "1", "lat", "1");
        assertEquals(1, planList(sid, "2", lost).getIntValue("lose"));
        assertEquals("F", wac.getBean(FarmhousejbxxManager.class).getObjectById(lost).getIsbetter());
    }

    @Test
    void listGivesAnotherRowForEachFurtherMember() throws Exception {
        // Two households plus one row for the second further member give 3 rows. The planList
        // order is not kept, so the head row is looked for among the first two.
        JSONArray rows = rows();
        assertEquals(3, rows.size());
        JSONObject head = rows.getJSONObject(0).getString("fid").equals(withMembers) ? rows.getJSONObject(0) : rows.getJSONObject(1);
        // num is 3: the head and its two members. values joins the fields with "|".
        assertEquals("徐州市丰县示范镇|东村|3|", values(head, "detailTown", "administrativeVillage", "num"));
        // The row right after the head holds nothing but the second member's text, which has a
        // single key.
        JSONObject next = rows.getJSONObject(rows.indexOf(head) + 1);
        assertEquals(1, next.size());
        // Each member's text is its name followed by fifteen digits; the two rows together hold
        // both members.
        assertTrue((head.getString("otherMember") + next.getString("otherMember")).matches("成员.\\d{15}成员.\\d{15}"));
    }

    @Test
    void oneRecordAndItsDetail() throws Exception {
        // Reading one record by its row id gives back the farmhouse id and person type stored at
        // setup.
        String fsid = fsid(withMembers);
        JSONObject one = data(as("zhen", get(URL + "/" + fsid)));
        assertEquals(withMembers, one.getString("fid"));
        assertEquals("A", one.getString("personType"));
        // The detail adds the record itself and one JSON entry for each further member, here 2.
        JSONObject detail = data(as("zhen", get(URL + "/getDetailFarmHouseStatistics/" + fsid)));
        assertEquals(fsid, detail.getJSONObject("farmHouseStatistics").getString("fsid"));
        assertEquals(2, detail.getJSONArray("otherMemberJsonArr").size());
    }

    @Test
    void saveAddsOrChangesOnlyTheGivenValues() throws Exception {
        // The otherMember value is posted HTML-escaped. A head with one member adds one row to the
        // three.
        json(as("zhen", post(URL)).param("type", "new").param("sid", sid).param("fname", "新户")
            .param("otherMember", "[{&quot;fname&quot;:&quot;新成员&quot;}]"));
        assertEquals(4, rows().size());
        String fsid = fsid(alone);
        // A post carrying only fsid and tel changes the phone number and keeps fid, so unsent
        // fields are left as they were.
        assertTrue(ok(as("zhen", post(URL)).param("fsid", fsid).param("tel", "13900000000")));
        JSONObject one = data(as("zhen", get(URL + "/" + fsid)));
        assertEquals("13900000000", one.getString("tel"));
        assertEquals(alone, one.getString("fid"));
    }

    @Test
    void deleteTakesTheFarmhouseOutOfThePlanOnce() throws Exception {
        // A code of 0 in the JSON marks success.
        String fsid = fsid(alone);
        assertEquals(0, json(as("zhen", delete(URL + "/" + fsid))).getIntValue("code"));
        Farmhousejbxx fj = wac.getBean(FarmhousejbxxManager.class).getObjectById(alone);
        // Deleting resets the farmhouse: isbetter back to "F", bettertype and plan year back to
        // null.
        assertEquals("F|null|null", fj.getIsbetter() + "|" + fj.getBettertype() + "|" + fj.getPlanyear());
        // The alone farmhouse had no member rows, so 3 rows drop to 2.
        assertEquals(2, rows().size());
        // the error is the whole answer
        JSONObject again = JSON.parseObject(body(as("zhen", delete(URL + "/" + fsid))));
        assertEquals("此农户已删除计划中，不可重复删除！", again.getString("message"));
    }

    @Test
    void exportHasARowForEachHouseholdAndFurtherMember() throws Exception {
        // Row 0 holds the title and the last index is 4. Rows 2 to 4 hold the two households and
        // the extra member row.
        Sheet sheet = sheet(as("zhen", get(URL + "/export/" + sid)));
        assertTrue(sheet.getRow(0).getCell(0).getStringCellValue().startsWith("计划改善农民群众住房条件信息统计表"));
        assertEquals(4, sheet.getLastRowNum());
        StringBuilder cells = new StringBuilder();
        for (int r = 2; r <= 4; r++) {
            // Each data row is reduced to columns 1, 3, 6, 7 and 10, joined with "|", one line per
            // row.
            cells.append(sheet.getRow(r).getCell(1)).append('|').append(sheet.getRow(r).getCell(3)).append('|')
                .append(sheet.getRow(r).getCell(6)).append('|').append(sheet.getRow(r).getCell(7)).append('|')
                .append(sheet.getRow(r).getCell(10)).append('\n');
        }
        // The first two lines show the blank columns, person types and improvement kind each
        // household must carry.
        assertTrue(cells.toString().contains("| |低保户|入镇集中安置"), cells.toString());
        assertTrue(cells.toString().contains("|低收入农户|入镇集中安置"), cells.toString());
        assertTrue(cells.toString().contains("成员乙"), cells.toString());
        // The member-carrying household shows its village, a head name ending in digits, a member,
        // and its person type.
        assertTrue(cells.toString().matches("(?s).*东村\\|户主\\d+\\|成员.\\d{15}\\|低收入农户\\|.*"), cells.toString());
    }

    @Test
    void plannedFarmhousesCountedByVillage() throws Exception {
        // Both planned farmhouses lie in one administrative village, so one group with num 2 comes
        // back.
        JSONArray arr = JSON.parseArray(body(as("zhen", get(URL + "/getNumGroupByXzc/" + sid))));
        assertEquals(1, arr.size());
        assertEquals("320321001001|东村|2|", values(arr.getJSONObject(0), "administrativevillage", "unitname", "num"));
    }
}
