/*
 * Integration tests exercise the farmhouse endpoints under /sjcj/farmhousejbxx through MockMvc as
 * the sheng, xian, zhen and cun users, and read some results straight from manager, DAO and JDBC
 * beans. Most tests first post a new natural village with village, then farmhouses into it with
 * farmhouse, each head carrying a fresh ID number from pid, so rows from earlier runs rarely
 * collide. The statistics tests pick a random far-future year so only their own rows are counted,
 * and delete what they made in finally blocks. The exchange test decrypts list3 with AES/GCM under
 * the SHA-256 of exchange.aesKey.
 */
package com.evrirel.sjcj;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrirel.ProgramTest;
import com.evrirel.common.po.FarmHouseStatistics2;
import com.evrirel.common.service.FarmHouseStatistics2Manager;

import java.io.ByteArrayOutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.sql.DataSource;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.util.NestedServletException;

class FarmhousejbxxControllerTest extends ProgramTest {

    private static final String URL = "/sjcj/farmhousejbxx";
    /**
     * Town unit code used as the parent of new villages and in the map, heat map and count
     * queries.
     */
    private static final String TOWN = "320321001000";
    /**
     * Unseeded and shared, so ID numbers, village names, longitudes and years differ from run to
     * run.
     */
    private static final Random RND = new Random();
    /**
     * Weights for the 17 leading digits in the ID check sum computed by pid.
     */
    private static final int[] W = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** A valid, most likely unused ID card number. */
    private static String pid() {
        // Six fixed digits, a birth date from 1940-01-01 plus up to 24999 days as yyyyMMdd, and
        // three random digits make the 17-digit base.
        String b = "320102" + LocalDate.of(1940, 1, 1).plusDays(RND.nextInt(25000)).format(DateTimeFormatter.BASIC_ISO_DATE)
            + String.format("%03d", RND.nextInt(1000));
        // Each digit times its weight is summed; the remainder mod 11 picks the check character,
        // so remainder 0 gives '1' and remainder 2 gives 'X'.
        int s = 0;
        for (int i = 0; i < 17; i++) {
            s += (b.charAt(i) - '0') * W[i];
        }
        return b + "10X98765432".charAt(s % 11);
    }

    /**
     * Adds Basic credentials for the named user with the shared PASSWORD and returns the same
     * builder.
     */
    private static MockHttpServletRequestBuilder as(String user, MockHttpServletRequestBuilder b) {
        return b.header("Authorization", basic(user, PASSWORD));
    }

    private String body(MockHttpServletRequestBuilder b) throws Exception {
        // UTF-8 is used when the response declares no charset, so the Chinese text in replies
        // compares correctly.
        return mvc.perform(b).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /** A new natural village of the seed's village 320321001001, at the given point. */
    private String village(double lng, double lat) throws Exception {
        // Posts as zhen with type new and returns the vid from the reply; the random
        // naturalvillage name keeps villages apart, and the export test expects a title containing
        // i9v.
        return JSON.parseObject(body(as("zhen", post("/sjcj/villagejbxx")).param("type", "new")
            .param("districtcode", "320321000000").param("town", TOWN).param("administrativevillage", "320321001001")
            .param("naturalvillage", "i9v" + RND.nextInt(1000000)).param("longit", "" + lng).param("lat", "" + lat)))
            .getString("vid");
    }

    /** Posts a farmhouse as the town user; params are name, value pairs. */
    private JSONObject farmhouse(String vid, String pid, String... params) throws Exception {
        MockHttpServletRequestBuilder b = as("zhen", post(URL)).param("vid", vid).param("pid", pid);
        boolean named = false;
        for (int i = 0; i < params.length; i += 2) {
            b.param(params[i], params[i + 1]);
            // Records whether the caller gave fname; only if not is i9head added, so no request
            // carries fname twice.
            named |= "fname".equals(params[i]);
        }
        return JSON.parseObject(body(named ? b : b.param("fname", "i9head")));
    }

    @Test
    void createKeepsHouseholdsHousetoAndStatistics() throws Exception {
        String vid = village(118.1, 32.1);
        String head = pid();
        String member = pid();
        // memberCnt 1 with pid_0 and fname_0 adds one member besides the head, giving two
        // household rows and a family size of 2; bettertype 3 with newHid links the farmhouse to
        // that id, and realityyear becomes the statistics row's year.
        String fid = farmhouse(vid, head, "memberCnt", "1", "pid_0", member, "fname_0", "i9member", "isbetter", "S",
            "bettertype", "3", "newHid", "i9hid" + vid, "realityyear", "2024").getString("fid");
        mvc.perform(getAs("zhen", URL + "/" + fid))
            .andExpect(jsonPath("$.data.fname").value("i9head"))
            .andExpect(jsonPath("$.data.longit").value(118.1))
            .andExpect(jsonPath("$.data.dz", containsString("示范镇-东村")))
            .andExpect(jsonPath("$.data.householdregisterjbxxList.length()").value(2))
            .andExpect(jsonPath("$.data.householdregisterjbxxList[*].familyNum", hasItem(2)));
        // Exactly one FarmHouseStatistics2 row is expected for the farmhouse, with the member's ID
        // in otherMember.
        List<FarmHouseStatistics2> fs2 = wac.getBean(FarmHouseStatistics2Manager.class).listObjectsByProperty("fid", fid);
        assertEquals(1, fs2.size());
        assertEquals(2024, fs2.get(0).getFyear().intValue());
        assertTrue(fs2.get(0).getOtherMember().contains(member));
        mvc.perform(getAs("zhen", URL + "/farmListByNewId?hid=i9hid" + vid))
            .andExpect(jsonPath("$.objList[0].fid").value(fid))
            .andExpect(jsonPath("$.objList[0].fname").value("i9head"));

        // edits with the head's hid: the same new housing keeps one link; another way of improving drops it
        String hid = JSON.parseObject(body(getAs("zhen", URL + "/" + fid))).getJSONObject("data")
            .getJSONArray("householdregisterjbxxList").stream().map(o -> (JSONObject) o)
            .filter(o -> "T".equals(o.getString("isHz"))).findFirst().get().getString("hid");
        // Sending fid and the head's hid makes this post an edit of the same farmhouse; keeping
        // newHid leaves exactly one link.
        farmhouse(vid, head, "fid", fid, "hid", hid, "bettertype", "3", "newHid", "i9hid" + vid);
        mvc.perform(getAs("zhen", URL + "/farmListByNewId?hid=i9hid" + vid)).andExpect(jsonPath("$.objList.length()").value(1));
        // bettertype 4 with no newHid drops the link, and sending no members leaves only the
        // head's row.
        farmhouse(vid, head, "fid", fid, "hid", hid, "bettertype", "4", "fname", "i9renamed");
        mvc.perform(getAs("zhen", URL + "/farmListByNewId?hid=i9hid" + vid)).andExpect(jsonPath("$.objList.length()").value(0));
        mvc.perform(getAs("zhen", URL + "/" + fid)).andExpect(jsonPath("$.data.fname").value("i9renamed"))
            .andExpect(jsonPath("$.data.householdregisterjbxxList.length()").value(1));
    }

    @Test
    void createChecksIdCards() throws Exception {
        String vid = village(118.1, 32.1);
        // A six-digit pid fails the head check and nothing is saved.
        mvc.perform(as("zhen", post(URL)).param("vid", vid).param("pid", "320102"))
            .andExpect(jsonPath("$.message").value("户主身份证校验失败！信息保存失败！"));
        // The message counts members from 1 although their params start at pid_0.
        mvc.perform(as("zhen", post(URL)).param("vid", vid).param("pid", pid()).param("memberCnt", "1").param("pid_0", "12345"))
            .andExpect(jsonPath("$.message").value("第1个家庭成员身份证校验失败！信息保存失败！"));
        String head = pid();
        farmhouse(vid, head);
        // A head ID already stored is refused with a duplicate message.
        mvc.perform(as("zhen", post(URL)).param("vid", vid).param("pid", head))
            .andExpect(jsonPath("$.message").value("新增的户主身份证已录入系统！请勿重复录入！信息保存失败！"));
    }

    @Test
    void listsFillInHeadAndVillageNames() throws Exception {
        String vid = village(118.1, 32.1);
        String head = pid();
        farmhouse(vid, head, "isbetter", "F");
        // List replies carry names in place of codes, for example in districtcode and
        // administrativevillage.
        mvc.perform(getAs("sheng", URL + "?vid=" + vid + "&parentUnitCode=320321000000"))
            .andExpect(jsonPath("$.data.pageDesc.totalRows").value(1))
            .andExpect(jsonPath("$.data.objList[0].pid").value(head))
            .andExpect(jsonPath("$.data.objList[0].districtcode").value("徐州市丰县"))
            .andExpect(jsonPath("$.data.objList[0].administrativevillage").value("东村"));
        // SF includes the farmhouse posted with isbetter F, while ST at the end gives an empty
        // array.
        mvc.perform(getAs("zhen", URL + "/list2?vid=" + vid + "&isbetters=SF"))
            .andExpect(jsonPath("$[0].pid").value(head)).andExpect(jsonPath("$[0].town").value("示范镇"));
        mvc.perform(getAs("zhen", URL + "/wx/farmhouseList?vid=" + vid))
            .andExpect(jsonPath("$.data.objList[0].fname").value("i9head"))
            .andExpect(jsonPath("$.data.objList[0].town").value("示范镇"));
        mvc.perform(getAs("zhen", URL + "/list2?vid=" + vid + "&isbetters=ST")).andExpect(jsonPath("$.length()").value(0));
    }

    @Test
    void updateReplacesMembersAndChecksTheIdCard() throws Exception {
        String vid = village(118.1, 32.1);
        String head = pid();
        String fid = farmhouse(vid, head, "memberCnt", "1", "pid_0", pid()).getString("fid");
        // A full PUT with two members replaces the earlier member, so the head plus two rows
        // remain.
        mvc.perform(as("zhen", put(URL + "/" + fid)).param("pid", head).param("fname", "i9put").param("vid", vid)
                .param("memberCnt", "2").param("pid_0", pid()).param("pid_1", pid()).param("housingarea", "55"))
            .andExpect(jsonPath("$.code").value(0));
        mvc.perform(getAs("zhen", URL + "/" + fid)).andExpect(jsonPath("$.data.fname").value("i9put"))
            .andExpect(jsonPath("$.data.housingarea").value(55.0))
            .andExpect(jsonPath("$.data.householdregisterjbxxList.length()").value(3));
        // pid 1 fails the ID check; an unknown fid with a valid pid gives a not-found message.
        mvc.perform(as("zhen", put(URL + "/" + fid)).param("pid", "1"))
            .andExpect(jsonPath("$.message").value("身份证号码不正确"));
        mvc.perform(as("zhen", put(URL + "/none" + fid)).param("pid", head))
            .andExpect(jsonPath("$.message").value("当前对象不存在"));
    }

    @Test
    void deleteRemovesTheFarmhouseAndItsRows() throws Exception {
        String vid = village(118.1, 32.1);
        String fid = farmhouse(vid, pid(), "memberCnt", "1", "pid_0", pid(), "bettertype", "5", "newHid", "i9del" + vid,
            "isbetter", "T", "realityyear", "2023").getString("fid");
        // the village user does not see the town's farmhouse in the list, nor may delete it
        mvc.perform(as("cun", delete(URL + "/" + fid))).andExpect(jsonPath("$.code").value(500));
        mvc.perform(getAs("zhen", URL + "/" + fid)).andExpect(jsonPath("$.data.fid").value(fid));
        // After delete the farmhouse, its new housing link and its statistics rows are all gone.
        mvc.perform(as("zhen", delete(URL + "/" + fid))).andExpect(jsonPath("$.data.isOk").value(true));
        mvc.perform(getAs("zhen", URL + "/" + fid)).andExpect(jsonPath("$.data").doesNotExist());
        mvc.perform(getAs("zhen", URL + "/farmListByNewId?hid=i9del" + vid)).andExpect(jsonPath("$.objList.length()").value(0));
        assertEquals(0, wac.getBean(FarmHouseStatistics2Manager.class).listObjectsByProperty("fid", fid).size());
    }

    @Test
    void coordinatesFeedTheMaps() throws Exception {
        // A longitude in [100, 164) in steps of 1/1024, exact in a double, so string searches on
        // the replies find exactly this run's value.
        double lng = 100 + RND.nextInt(1 << 16) / 1024.0;
        String vid = village(lng, 30.5);
        String better = farmhouse(vid, pid(), "isbetter", "T", "bettertype", "3").getString("fid");
        farmhouse(vid, pid(), "isbetter", "F", "longit", "" + (lng + 1), "lat", "30.5");
        // The path's last segment chooses the point: /2 sets longit2 and lat2 of the improved
        // farmhouse, while /1 with a non-numeric longit answers isOk false.
        mvc.perform(as("zhen", post(URL + "/updateJWD/" + better + "/2")).param("longit2", "" + (lng + 2)).param("lat2", "31.5"))
            .andExpect(jsonPath("$.isOk").value(true));
        mvc.perform(as("zhen", post(URL + "/updateJWD/" + better + "/1")).param("longit", "east"))
            .andExpect(jsonPath("$.isOk").value(false));
        // The improved farmhouse's line from its village's point to its second point;
        // farmhouseChangeList follows it with [1.0].
        String pair = "[[" + lng + ",30.5],[" + (lng + 2) + ",31.5]";
        assertTrue(body(getAs("sheng", URL + "/listMap?mcode=" + TOWN)).contains(pair));
        // An unknown mcode gives an empty JSON array.
        assertEquals("[]", body(getAs("sheng", URL + "/listMap?mcode=999")));
        assertTrue(body(getAs("sheng", URL + "/farmhouseChangeList/320321000000")).contains(pair + ",[1.0]]"));
        // The sheng heat map holds only the improved farmhouse's point, while the town's
        // getListForHeatmap holds both.
        String heat = body(getAs("sheng", URL + "/farmhouseheatMapList/320321000000"));
        assertTrue(heat.contains("\"lng\":" + lng + ",") && !heat.contains("\"lng\":" + (lng + 1) + ","));
        String all = body(getAs("zhen", URL + "/getListForHeatmap/" + TOWN));
        assertTrue(all.contains("\"lng\":" + lng + ",") && all.contains("\"lng\":" + (lng + 1) + ","));
        // getHouseCnt for the town counts 2 farmhouses under this vid; for the county it lists the
        // town by unitcode.
        mvc.perform(getAs("sheng", URL + "/getHouseCnt/" + TOWN))
            .andExpect(jsonPath("$.data[?(@.vid == '" + vid + "')].count").value(hasItem(2)));
        mvc.perform(getAs("sheng", URL + "/getHouseCnt/320321000000"))
            .andExpect(jsonPath("$.data[*].unitcode").value(hasItem(TOWN)));
    }

    /**
     * One sheet whose data start at row index 3, each string array becoming one row of string
     * cells; the import reports 1-based row numbers, so the first array is row 4.
     */
    private static byte[] workbook(String[]... rows) throws Exception {
        try (Workbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet s = wb.createSheet("s");
            for (int r = 0; r < rows.length; r++) {
                Row row = s.createRow(r + 3);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            wb.write(out);
            return out.toByteArray();
        }
    }

    @Test
    void importReportsBadRowsAndExportGivesAWorkbook() throws Exception {
        String vid = village(118.1, 32.1);
        String head = pid();
        // A valid row (row 4), a bad ID (row 5), Z outside A/B/C/D in the sixth column (row 6), a
        // repeat of the first head (row 7) and an empty row 8 that also fails; only row 4 is
        // saved.
        byte[] xlsx = workbook(new String[] {"i9imp", head, "139", "3", "", "A"}, new String[] {"i9bad", "123456", "139"},
            new String[] {"i9dict", pid(), "139", "", "", "Z"}, new String[] {"i9again", head, "139"}, new String[] {});
        mvc.perform(as("zhen", multipart(URL + "/imp").file(new MockMultipartFile("file", "f.xlsx", null, xlsx)).param("vid", vid)))
            .andExpect(jsonPath("$.data.succCnt").value(1))
            .andExpect(jsonPath("$.data.failedArr[0].rowNo").value("5"))
            .andExpect(jsonPath("$.data.failedArr[0].errMsg").value("身份证号不正确"))
            .andExpect(jsonPath("$.data.failedArr[1].colName").value("四类人群"))
            .andExpect(jsonPath("$.data.failedArr[1].validValue").value("A/B/C/D"))
            .andExpect(jsonPath("$.data.failedArr[2].errMsg").value("身份证号已录入系统，请勿重复录入！"))
            .andExpect(jsonPath("$.data.failedArr[3].rowNo").value("8"));
        // The saved head shows familyNum 3 and isbetter F.
        mvc.perform(getAs("zhen", URL + "/list2?vid=" + vid))
            .andExpect(jsonPath("$[0].pid").value(head)).andExpect(jsonPath("$[0].familyNum").value(3))
            .andExpect(jsonPath("$[0].isbetter").value("F"));
        // A request with no file part answers a message instead of throwing.
        mvc.perform(as("zhen", multipart(URL + "/imp"))).andExpect(jsonPath("$.message").value("上传的文件不存在，请重新上传"));
        // Half of a valid xlsx cannot be read; the error reaches MockMvc as a
        // NestedServletException wrapping UncheckedIOException.
        byte[] cut = Arrays.copyOf(xlsx, xlsx.length / 2);
        NestedServletException unreadable = assertThrows(NestedServletException.class, () -> mvc.perform(as("zhen",
            multipart(URL + "/imp").file(new MockMultipartFile("file", "f.xlsx", null, cut)).param("vid", vid))));
        assertTrue(unreadable.getCause() instanceof UncheckedIOException);
        // without a village the rows are still taken, with no village and no coordinates
        String lone = pid();
        xlsx = workbook(new String[] {"i9lone", lone, "139"});
        mvc.perform(as("zhen", multipart(URL + "/imp").file(new MockMultipartFile("file", "f.xlsx", null, xlsx))))
            .andExpect(jsonPath("$.data.succCnt").value(1));
        // Found by pid since it has no vid.
        mvc.perform(getAs("zhen", URL + "/list2?pid=" + lone)).andExpect(jsonPath("$[0].fname").value("i9lone"))
            .andExpect(jsonPath("$[0].vid").doesNotExist());

        byte[] exported = mvc.perform(getAs("zhen", URL + "/export?vid=" + vid)).andReturn().getResponse().getContentAsByteArray();
        // Row 0 holds a title starting with the unit and village names and data start at row 2;
        // the village has only the imported farmhouse, so the last row index is 2.
        try (Workbook wb = new XSSFWorkbook(new java.io.ByteArrayInputStream(exported))) {
            Sheet s = wb.getSheetAt(0);
            assertTrue(s.getRow(0).getCell(0).getStringCellValue().startsWith("徐州市丰县示范镇东村i9v"));
            assertEquals(2, s.getLastRowNum());
            assertEquals(head, s.getRow(2).getCell(1).getStringCellValue());
            assertEquals("低收入农户", s.getRow(2).getCell(2).getStringCellValue());
            assertEquals("否", s.getRow(2).getCell(14).getStringCellValue());
        }
    }

    /** Moves a new farmhouse to the county 丰县 (320321) by a full update (its user, zhen, kept), improved in the year. */
    private String improvedInFengxian(String vid, int year, String bettertype, String persontype) throws Exception {
        String head = pid();
        String fid = farmhouse(vid, head).getString("fid");
        // userCode and unitCode in the PUT move the farmhouse to the county while zhen still sends
        // the request.
        MockHttpServletRequestBuilder b = as("zhen", put(URL + "/" + fid)).param("pid", head).param("vid", vid)
            .param("userCode", "U0000004").param("unitCode", "320321000000").param("isbetter", "T").param("bettertype", bettertype)
            .param("dangerlevel", "C").param("realityyear", "" + year);
        // persontype is sent only when not null, so one farmhouse can have none.
        mvc.perform(persontype == null ? b : b.param("persontype", persontype));
        return fid;
    }

    @Test
    void yearlyStatisticsCountTheCountysImprovedFarmhouses() throws Exception {
        // A year from 2100 to 2899, so the statistics count only the farmhouses made here.
        int year = 2100 + RND.nextInt(800);
        String vid = village(118.1, 32.1);
        // One farmhouse improved with bettertype 4 and persontype A, one with bettertype 1 and
        // none; the third slot later holds the indicator record's id for cleanup.
        String[] fids = {improvedInFengxian(vid, year, "4", "A"), improvedInFengxian(vid, year, "1", null), null};
        try {
            String fx = "$[?(@.sjbm == '丰县')].";
            // For the city, statisticsNf answers ten entries with the total last; the county entry
            // shows one overHouse, one buyHouse and two in all.
            mvc.perform(getAs("sheng", URL + "/statisticsNf?year=" + year + "&city=320300000000"))
                .andExpect(jsonPath("$.length()").value(10))
                .andExpect(jsonPath(fx + "overHouse").value(hasItem(1)))
                .andExpect(jsonPath(fx + "buyHouse").value(hasItem(1)))
                .andExpect(jsonPath(fx + "totalNumber").value(hasItem(2)))
                .andExpect(jsonPath(fx + "targetFinishNumber").value(hasItem(1)))
                .andExpect(jsonPath("$[9].sjbm").value("总计")).andExpect(jsonPath("$[9].totalNumber").value(2));
            // Without city the call answers a message asking for one.
            mvc.perform(getAs("xian", URL + "/statisticsNf?year=" + year)).andExpect(jsonPath("$.message").value("请先选择城市！"));
            // with zklFlag the county's indicator records, when it has any, give the numbers
            fids[2] = JSON.parseObject(body(as("sheng", post("/sjcj/zklinfo")).param("countycode", "320321000000")
                .param("fyear", "" + year).param("ftype", "1").param("oldval", "7").param("newval", "7"))).getString("zik");
            // With zklFlag and the posted record whose values are 7, the county is marked zjb and
            // shows buyHouse 7 and overHouse 0.
            mvc.perform(getAs("sheng", URL + "/statisticsNf?zklFlag=true&year=" + year + "&city=320300000000"))
                .andExpect(jsonPath(fx + "zjb").value(hasItem(true))).andExpect(jsonPath(fx + "buyHouse").value(hasItem(7)))
                .andExpect(jsonPath(fx + "overHouse").value(hasItem(0)));
            mvc.perform(getAs("sheng", URL + "/statisticsRw?year=" + year))
                .andExpect(jsonPath(fx + "finishProportion").value(hasItem(1)))
                .andExpect(jsonPath(fx + "buyvillages").value(hasItem(1)))
                .andExpect(jsonPath(fx + "newHouse").value(hasItem(0)))
                .andExpect(jsonPath("$[?(@.sjbm == '总计')].finishProportion").value(hasItem(1)));
            // housemoney puts the city total at index 8, and the county shows one house and 2.2
            // under the fourth type.
            mvc.perform(getAs("sheng", URL + "/housemoney?year=" + year + "&city=320300000000"))
                .andExpect(jsonPath(fx + "house4").value(hasItem(1)))
                .andExpect(jsonPath(fx + "money4").value(hasItem(2.2)))
                .andExpect(jsonPath("$[8].sjbm").value("徐州市(合计)")).andExpect(jsonPath("$[8].housesum").value(1));
        } finally {
            mvc.perform(as("zhen", delete(URL + "/" + fids[0])));
            mvc.perform(as("zhen", delete(URL + "/" + fids[1])));
            mvc.perform(as("sheng", delete("/sjcj/zklinfo/" + fids[2])));
        }
    }

    @Test
    void statisticsRwWithCityOldTakesTheFirstFiveCitiesOfALargerProvince() throws Exception {
        // Adds a temporary city under the province with plain JDBC and removes it in finally, so
        // the province has more than five cities.
        JdbcTemplate db = new JdbcTemplate(wac.getBean(DataSource.class));
        String city = "329900000000";
        db.update("INSERT INTO F_UNITINFO (UNIT_CODE, PARENT_UNIT, UNIT_TYPE, UNIT_NAME, IS_VALID) VALUES (?, ?, '2', ?, 'T')",
            city, "320000000000", "i9city");
        try {
            mvc.perform(getAs("sheng", URL + "/statisticsRw?cityOld=T&year=2024"))
                .andExpect(jsonPath("$[*].sjbm", hasItem("丰县")));
        } finally {
            db.update("DELETE FROM F_UNITINFO WHERE UNIT_CODE = ?", city);
        }
    }

    @Test
    void randomFarmhouseDrawsAtMostTen() throws Exception {
        farmhouse(village(118.1, 32.1), pid());
        JSONArray drawn = JSON.parseArray(body(getAs("sheng", URL + "/randomFarmhouse")));
        // At most ten rows come back; the first has rtype 1.
        assertTrue(drawn.size() > 0 && drawn.size() <= 10);
        assertEquals("1", drawn.getJSONObject(0).getString("rtype"));
    }

    @Test
    void exchangeListIsEncryptedForTheRightSecretOnly() throws Exception {
        String fid = farmhouse(village(118.1, 32.1), pid()).getString("fid");
        String secret = PropertiesLoaderUtils.loadAllProperties("system.properties").getProperty("exchange.secret");
        String key = PropertiesLoaderUtils.loadAllProperties("system.properties").getProperty("exchange.aesKey");
        // A wrong secret gives an empty body.
        mvc.perform(get(URL + "/list3?secret=wrong&parentUnitCode=" + TOWN)).andExpect(content().string(""));
        // Base64 of a 12-byte IV followed by cipher text and a 128-bit tag; doFinal reads from
        // offset 12 on.
        byte[] sealed = Base64.getDecoder().decode(body(get(URL + "/list3?secret=" + secret + "&parentUnitCode=" + TOWN)));
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"),
            new GCMParameterSpec(128, sealed, 0, 12));
        String text = new String(c.doFinal(sealed, 12, sealed.length - 12), StandardCharsets.UTF_8);
        // The plain text is a JSON array that must contain the new farmhouse's fid.
        assertTrue(JSON.parseArray(text).stream().anyMatch(o -> fid.equals(((JSONObject) o).getString("fid"))));
    }

    // The farmhouse DAO's statistics, as the province reads them
    @Test
    void daoStatisticsTakeAnyYearAndCountHouseholdsWithoutPersonTypeOrFormerArea() throws Exception {
        int year = 2100 + RND.nextInt(800);
        String vid = village(118.1, 32.1);
        // The first farmhouse gets bettertype 1 and no persontype, the second bettertype 4 and
        // persontype A.
        String[] fids = {improvedInFengxian(vid, year, "1", null), improvedInFengxian(vid, year, "4", "A")};
        try {
            com.evrirel.sjcj.dao.FarmhousejbxxDao dao = wac.getBean(com.evrirel.sjcj.dao.FarmhousejbxxDao.class);
            for (String fid : fids) {
                com.evrirel.sjcj.po.Farmhousejbxx f = dao.getObjectById(fid);
                // housingarea is null for the first and 45 for the second, while housingarea2 is
                // 45 for both, so the 40-50平 bucket gives 1 in value and 2 in value2.
                f.setHousingarea(fids[0].equals(fid) ? null : 45.0);
                f.setHousingarea2(45.0);
                dao.updateObject(f);
            }
            java.util.Map<String, Object> map = new java.util.HashMap<>();
            map.put("realYear", "" + year);
            // With only realYear set, villageType gives two groups of one farmhouse each.
            assertEquals("[1, 1]", dao.villageType(map).stream().map(o -> ((JSONObject) o).get("num")).collect(
                java.util.stream.Collectors.toList()).toString());
            // third limits getHousingArea to the county.
            map.put("third", "320321000000");
            JSONObject area = dao.getHousingArea(map).stream().map(o -> (JSONObject) o)
                .filter(o -> "40-50平".equals(o.getString("key"))).findFirst().get();
            assertEquals(1, area.getIntValue("value"));
            assertEquals(2, area.getIntValue("value2"));
            com.dranolor.framework.system.po.UnitInfo province =
                wac.getBean(com.dranolor.framework.system.service.SysUnitManager.class).getObjectById("320000000000");
            // getHouseCnt for the province unit with null filters lists 320300000000 among its
            // unitCode entries.
            assertTrue(dao.getHouseCnt(province, null, null).stream()
                .anyMatch(o -> "320300000000".equals(((JSONObject) o).getString("unitCode"))));
        } finally {
            mvc.perform(as("zhen", delete(URL + "/" + fids[0])));
            mvc.perform(as("zhen", delete(URL + "/" + fids[1])));
        }
    }
}
