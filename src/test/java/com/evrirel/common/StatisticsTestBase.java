package com.evrirel.common;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrirel.ProgramTest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import javax.sql.DataSource;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Records for the statistics and report tests, made through the program's own handlers. */
public abstract class StatisticsTestBase extends ProgramTest {

    protected static final Random RND = new Random();
    protected static final String TOWN = "320321001000";

    /** A year of this test alone: the plans, lists and reports are kept apart by it. */
    protected final int year = 100000 + RND.nextInt(900000000);

    protected static MockHttpServletRequestBuilder as(String user, MockHttpServletRequestBuilder b) {
        return b.header("Authorization", basic(user, PASSWORD));
    }

    protected String body(MockHttpServletRequestBuilder b) throws Exception {
        return mvc.perform(b).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    protected JSONObject json(MockHttpServletRequestBuilder b) throws Exception {
        return JSON.parseObject(body(b));
    }

    protected JSONObject data(MockHttpServletRequestBuilder b) throws Exception {
        return json(b).getJSONObject("data");
    }

    protected boolean ok(MockHttpServletRequestBuilder b) throws Exception {
        return data(b).getBooleanValue("isOk");
    }

    /** data of the answer to b sent by cun while cun holds no role of its own, only the public role. */
    protected JSONObject withoutOwnRole(MockHttpServletRequestBuilder b) throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(wac.getBean(DataSource.class));
        jdbc.update("delete from F_USERROLE where USER_CODE = 'U0000005'");
        try {
            return data(as("cun", b));
        } finally {
            jdbc.update("insert into F_USERROLE (USER_CODE, ROLE_CODE) values ('U0000005', '0013')");
        }
    }

    /** data.objList of a GET; params are name, value pairs. */
    protected JSONArray objList(String user, String uri, String... params) throws Exception {
        MockHttpServletRequestBuilder b = as(user, get(uri));
        for (int i = 0; i < params.length; i += 2) {
            b.param(params[i], params[i + 1]);
        }
        return data(b).getJSONArray("objList");
    }

    /** The values of the keys, each followed by "|". */
    protected static String values(JSONObject o, String... keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys) {
            b.append(o.getString(k)).append('|');
        }
        return b.toString();
    }

    /** The report row of the unit with that name. */
    protected static JSONObject row(JSONArray rows, String sjbm) {
        return (JSONObject) rows.stream().filter(r -> sjbm.equals(((JSONObject) r).getString("sjbm"))).findFirst()
            .orElseThrow(() -> new AssertionError("no row " + sjbm + " in " + rows));
    }

    /** The first sheet of the workbook a handler answers. */
    protected Sheet sheet(MockHttpServletRequestBuilder b) throws Exception {
        byte[] bytes = mvc.perform(b).andReturn().getResponse().getContentAsByteArray();
        return new XSSFWorkbook(new ByteArrayInputStream(bytes)).getSheetAt(0);
    }

    /** A valid ID card number (15 digits), most likely unused. */
    protected static String pid() {
        return String.format("320102%02d%02d%02d%03d", RND.nextInt(100), 1 + RND.nextInt(12), 1 + RND.nextInt(28),
            RND.nextInt(1000));
    }

    /** The name of the last village made. */
    protected String naturalVillage;

    /** A new natural village of the seed's village 320321001001 (town 320321001000). */
    protected String village() throws Exception {
        naturalVillage = "i11v" + RND.nextInt(1000000000);
        return json(as("cun", post("/sjcj/villagejbxx")).param("type", "new").param("districtcode", "320321000000")
            .param("town", TOWN).param("administrativevillage", "320321001001").param("naturalvillage", naturalVillage))
            .getString("vid");
    }

    /** A farmhouse of the village, with a head; params are name, value pairs (pid_0, fname_0 add members). */
    protected String farmhouse(String vid, String... params) throws Exception {
        MockHttpServletRequestBuilder b = as("cun", post("/sjcj/farmhousejbxx")).param("vid", vid)
            .param("pid", pid()).param("fname", "户主" + RND.nextInt(1000));
        for (int i = 0; i < params.length; i += 2) {
            b.param(params[i], params[i + 1]);
        }
        return json(b).getString("fid");
    }

    /** The town's plan of the year (and its actual list), made by the town user. */
    protected String plan(int syear) throws Exception {
        return json(as("zhen", post("/common/statisticsList")).param("syear", "" + syear).param("stype", "1")
            .param("town", TOWN).param("districtcode", "320321000000")).getString("sid");
    }

    /** Puts the farmhouses into the plan with the given improvement type. */
    protected JSONObject planList(String sid, String betterType, String... fids) throws Exception {
        StringBuilder arr = new StringBuilder("[");
        for (String fid : fids) {
            arr.append(arr.length() > 1 ? "," : "").append("{\"fid\":\"").append(fid).append("\"}");
        }
        return json(as("zhen", post("/common/farmHouseStatistics/planList")).param("sid", sid)
            .param("betterType", betterType).param("json", arr + "]"));
    }
}
