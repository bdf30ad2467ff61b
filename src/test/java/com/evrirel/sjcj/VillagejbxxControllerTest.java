/*
 * Checks the village endpoints against the seeded town and its two villages: the paged list and
 * how it is scoped by unit, the create and update rules, list2, listByTown and loadVillageByXZC,
 * deletion blocked by farmhouses, coordinates, apply, the Excel export, the encrypted list3
 * exchange and the synchronisation upload. Each instance draws a random name prefix, and every
 * village it creates starts with that prefix. Filtering by s_naturalvillage=name therefore keeps
 * each test to its own rows. create() and text() hold the request steps the tests repeat.
 */
package com.evrirel.sjcj;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.evrirel.ProgramTest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class VillagejbxxControllerTest extends ProgramTest {

    private static final String URI = "/sjcj/villagejbxx";
    /** The seed's villages 东村 and 西村 of the town 示范镇. */
    private static final String EAST = "320321001001", WEST = "320321001002";

    /**
     * An instance field, so each test method gets its own prefix, because JUnit creates a new
     * instance for every test.
     */
    private final String name = "i8" + UUID.randomUUID().toString().substring(0, 8);

    private static MockHttpServletRequestBuilder as(String user, MockHttpServletRequestBuilder b) {
        return b.header("Authorization", basic(user, PASSWORD));
    }

    /** A new village made by the user through the create handler; its vid. */
    private String create(String user, String village, String naturalvillage, String... more) throws Exception {
        // Always sends type=new with the county and town codes; more carries extra name/value
        // pairs such as household or status, and the vid is read from the top level of the JSON
        // body.
        MockHttpServletRequestBuilder b = as(user, post(URI)).param("type", "new").param("districtcode", "320321000000")
            .param("town", "320321001000").param("administrativevillage", village).param("naturalvillage", naturalvillage);
        for (int i = 0; i < more.length; i += 2) {
            b.param(more[i], more[i + 1]);
        }
        String body = mvc.perform(b).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return JSON.parseObject(body).getString("vid");
    }

    /**
     * Fails on a non-200 status and returns the raw body, for endpoints that answer with plain
     * text or with a bare object.
     */
    private String text(String user, MockHttpServletRequestBuilder b) throws Exception {
        return mvc.perform(as(user, b)).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    @Test
    void pagedListKeepsToTheUsersOwnAndLowerUnitsWithUnitNames() throws Exception {
        create("cun", EAST, name + "a");
        create("zhen", WEST, name + "b");
        // The cun user sees only the village under its own EAST unit, and the list shows unit
        // names in place of the stored codes.
        mvc.perform(getAs("cun", URI + "?s_naturalvillage=" + name))
            .andExpect(jsonPath("$.data.objList[*].naturalvillage", contains(name + "a")))
            .andExpect(jsonPath("$.data.objList[0].administrativevillage").value("东村"))
            .andExpect(jsonPath("$.data.objList[0].town").value("示范镇"));
        // The zhen user's town covers both villages, so both rows come back with a total of 2.
        mvc.perform(getAs("zhen", URI + "?s_naturalvillage=" + name))
            .andExpect(jsonPath("$.data.objList[*].naturalvillage", containsInAnyOrder(name + "a", name + "b")))
            .andExpect(jsonPath("$.data.pageDesc.totalRows").value(2));
    }

    @Test
    void theTownFilterFollowsTheUnitType() throws Exception {
        create("zhen", EAST, name + "a");
        create("zhen", WEST, name + "b");
        // a county keeps its 6-digit prefix, a village unit filters by the administrative village
        mvc.perform(getAs("sheng", URI + "?s_naturalvillage=" + name + "&s_town=320321000000"))
            .andExpect(jsonPath("$.data.pageDesc.totalRows").value(2));
        mvc.perform(getAs("sheng", URI + "?s_naturalvillage=" + name + "&s_town=" + WEST))
            .andExpect(jsonPath("$.data.objList[*].naturalvillage", contains(name + "b")));
    }

    @Test
    void createRefusesASecondSameNameAndUpdateKeepsWhatIsNotSent() throws Exception {
        String vid = create("zhen", WEST, name, "household", "10");
        // A second create with the same naturalvillage under WEST fails with code 500 and a
        // message in the body.
        mvc.perform(as("zhen", post(URI)).param("type", "new").param("administrativevillage", WEST).param("naturalvillage", name))
            .andExpect(jsonPath("$.code").value(500))
            .andExpect(jsonPath("$.message").value("系统已有此自然村，请勿在同一个行政村下新增同名自然村！"));
        // The update sends only vid and naturalvillage, and household stays 10 and userCode stays
        // U0000004, so fields that are not sent keep their stored values even when another user
        // edits.
        mvc.perform(as("cun", post(URI)).param("vid", vid).param("naturalvillage", name + "x"))
            .andExpect(jsonPath("$.naturalvillage").value(name + "x"))
            .andExpect(jsonPath("$.household").value(10))
            .andExpect(jsonPath("$.userCode").value("U0000004"));
        // A single read adds districtcodeStr, townStr and administrativevillageStr, holding the
        // unit names for the stored codes.
        mvc.perform(getAs("cun", URI + "/" + vid))
            .andExpect(jsonPath("$.naturalvillage").value(name + "x"))
            .andExpect(jsonPath("$.districtcodeStr").value("徐州市丰县"))
            .andExpect(jsonPath("$.townStr").value("示范镇"))
            .andExpect(jsonPath("$.administrativevillageStr").value("西村"));
        // An unknown vid answers with a message instead of a village object.
        mvc.perform(getAs("cun", URI + "/none" + vid)).andExpect(jsonPath("$.message").value("当前对象不存在"));
    }

    @Test
    void list2OfAParentUnitLeavesOutWhatVillageUnitsEntered() throws Exception {
        String byVillage = create("cun", EAST, name + "a");
        String byTown = create("zhen", EAST, name + "b");
        // Listing by the county as parent unit includes the village made by zhen but not the one
        // made by cun, while filtering by the administrative village does include the cun one.
        mvc.perform(getAs("sheng", URI + "/list2?parentUnitCode=320321000000"))
            .andExpect(jsonPath("$[*].vid", hasItem(byTown)))
            .andExpect(jsonPath("$[*].vid", not(hasItem(byVillage))));
        mvc.perform(getAs("sheng", URI + "/list2?administrativevillage=" + EAST))
            .andExpect(jsonPath("$[*].vid", hasItem(byVillage)));
    }

    @Test
    void listByTownKeepsToTheUsersOwnAndLowerUnits() throws Exception {
        String byVillage = create("cun", EAST, name + "a");
        String byTown = create("zhen", WEST, name + "b");
        // The town listing gives the cun user only its own village, while the zhen user also gets
        // the one zhen made.
        mvc.perform(getAs("cun", URI + "/listByTown/320321001000"))
            .andExpect(jsonPath("$[*].vid", hasItem(byVillage)))
            .andExpect(jsonPath("$[*].vid", not(hasItem(byTown))));
        mvc.perform(getAs("zhen", URI + "/listByTown/320321001000"))
            .andExpect(jsonPath("$[*].vid", hasItem(byTown)));
    }

    @Test
    void loadVillageByXZCNeedsTheAdministrativeVillage() throws Exception {
        String vid = create("zhen", WEST, name);
        mvc.perform(getAs("zhen", URI + "/loadVillageByXZC?administrativevillage=" + WEST))
            .andExpect(jsonPath("$[*].vid", hasItem(vid)))
            .andExpect(jsonPath("$[*].administrativevillage", not(hasItem(EAST))));
        // Without administrativevillage, the endpoint returns an empty body.
        mvc.perform(getAs("zhen", URI + "/loadVillageByXZC")).andExpect(content().string(""));
    }

    @Test
    void deleteIsRefusedWhileTheVillageHasFarmhouses() throws Exception {
        String vid = create("zhen", WEST, name);
        Random r = new Random();
        // Builds a 15-digit id from 320102, a year from 50 to 99, "0" and a month from 1 to 9, a
        // day from 10 to 27 and a three-digit sequence, e.g. "320102" + "73" + "05" + "21" +
        // "456".
        String pid = "320102" + (50 + r.nextInt(50)) + "0" + (1 + r.nextInt(9)) + (10 + r.nextInt(18)) + (100 + r.nextInt(900));
        // The farmhouse is posted with this vid, which ties it to the village and blocks the first
        // delete below.
        String fid = JSON.parseObject(text("zhen", post("/sjcj/farmhousejbxx").param("vid", vid).param("pid", pid)))
            .getString("fid");
        mvc.perform(as("zhen", delete(URI + "/" + vid)))
            .andExpect(jsonPath("$.data.isOk").value(false))
            .andExpect(jsonPath("$.data.msg").value("存在农房改善信息，请先删除农房改善信息"));
        // Once its only farmhouse is gone, the same village delete succeeds and list2 no longer
        // returns the village.
        mvc.perform(as("zhen", delete("/sjcj/farmhousejbxx/" + fid))).andExpect(jsonPath("$.data.isOk").value(true));
        mvc.perform(as("zhen", delete(URI + "/" + vid))).andExpect(jsonPath("$.data.isOk").value(true));
        mvc.perform(getAs("zhen", URI + "/list2?administrativevillage=" + WEST))
            .andExpect(jsonPath("$[*].vid", not(hasItem(vid))));
    }

    @Test
    void updateJWDSavesTheCoordinatesAndReportsAWrongNumber() throws Exception {
        String vid = create("zhen", WEST, name);
        mvc.perform(as("zhen", post(URI + "/updateJWD/" + vid)).param("longit", "118.78").param("lat", "32.04"))
            .andExpect(jsonPath("$.isOk").value(true));
        // A non-numeric longit answers isOk false, and the read below still shows the values saved
        // by the first call.
        mvc.perform(as("zhen", post(URI + "/updateJWD/" + vid)).param("longit", "east").param("lat", "1"))
            .andExpect(jsonPath("$.isOk").value(false));
        mvc.perform(getAs("zhen", URI + "/" + vid))
            .andExpect(jsonPath("$.longit").value(118.78))
            .andExpect(jsonPath("$.lat").value(32.04));
    }

    @Test
    void applyMarksTheVillageAndReportsAnUnknownOne() throws Exception {
        String vid = create("zhen", WEST, name);
        // apply sets applyStatus to "1"; applying to a value that is no vid, here the name,
        // answers isOk false.
        mvc.perform(as("zhen", post(URI + "/apply/" + vid))).andExpect(jsonPath("$.data.isOk").value(true));
        mvc.perform(getAs("zhen", URI + "/" + vid)).andExpect(jsonPath("$.applyStatus").value("1"));
        mvc.perform(as("zhen", post(URI + "/apply/" + name))).andExpect(jsonPath("$.data.isOk").value(false));
    }

    @Test
    void downloadExcelIsAWorkbookOfTheReportedVillages() throws Exception {
        // Both villages match the filter, but only the one with status 1 is expected in the
        // export.
        create("zhen", WEST, name + "r", "status", "1", "household", "12");
        create("zhen", WEST, name + "n", "status", "0");
        byte[] xlsx = mvc.perform(getAs("zhen", URI + "/downloadExcel?s_naturalvillage=" + name))
            .andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        try (XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            Sheet sheet = wb.getSheetAt(0);
            // The header is in row 1 and the data start in row 2, so a last row index of 2 means
            // exactly one village was exported.
            assertEquals("自然村名", sheet.getRow(1).getCell(3).getStringCellValue());
            assertEquals(2, sheet.getLastRowNum());
            Row row = sheet.getRow(2);
            // Column 0 holds the county name, 1 the town name, 2 the administrative village as the
            // stored code WEST, 3 the natural village and 6 the household count as text.
            assertEquals(Arrays.asList("丰县", "示范镇", WEST, name + "r", "12"),
                Arrays.asList(row.getCell(0).getStringCellValue(), row.getCell(1).getStringCellValue(),
                    row.getCell(2).getStringCellValue(), row.getCell(3).getStringCellValue(), row.getCell(6).getStringCellValue()));
            // Column 12 holds a yyyy-MM-dd date that is expected to equal today's date.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), row.getCell(12).getStringCellValue());
        }
    }

    @Test
    void list3EncryptsTheVillagesOfTheUnitAndAnswersNothingToAWrongSecret() throws Exception {
        String vid = create("zhen", WEST, name);
        String secret = PropertiesLoaderUtils.loadAllProperties("system.properties").getProperty("exchange.secret");
        // list3 is called with no Authorization header and is given the secret parameter read from
        // system.properties.
        String sealed = mvc.perform(get(URI + "/list3").param("secret", secret).param("parentUnitCode", "320321000000"))
            .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        // The body is Base64 of a 12-byte GCM nonce followed by the ciphertext and its 128-bit
        // tag, so bytes 0 to 11 serve as the nonce and the rest as the input to decrypt.
        byte[] data = Base64.getDecoder().decode(sealed);
        String key = PropertiesLoaderUtils.loadAllProperties("system.properties").getProperty("exchange.aesKey");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The AES key is the 32-byte SHA-256 digest of the configured exchange.aesKey string taken
        // as UTF-8, which makes a 256-bit key.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256")
            .digest(key.getBytes(StandardCharsets.UTF_8)), "AES"), new GCMParameterSpec(128, data, 0, 12));
        String json = new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
        assertTrue(JSON.parseArray(json).stream().anyMatch(o -> vid.equals(((com.alibaba.fastjson.JSONObject) o).getString("vid"))));
        // A wrong secret still gets status 200, but with an empty body.
        mvc.perform(get(URI + "/list3").param("secret", secret + "x").param("parentUnitCode", "320321000000"))
            .andExpect(status().isOk()).andExpect(content().string(""));
    }

    @Test
    void saveSynchroVillageSavesByStandardWithItsImagesThatDeleteRemoves() throws Exception {
        // The vid is the name prefix plus the first 22 hex characters of a fresh UUID with its
        // dashes removed.
        String vid = name + UUID.randomUUID().toString().replace("-", "").substring(0, 22);
        String village = "{\"vid\":\"" + vid + "\",\"administrativevillage\":\"" + WEST + "\",\"naturalvillage\":\"" + name + "\"}";
        // Images travel in the same body after "&&" as a JSON array; iid and eid reuse the vid,
        // emodule 3 matches the attachment path below, and efj holds the file content in Base64.
        String images = "[{\"iid\":\"" + vid + "\",\"emodule\":3,\"eid\":\"" + vid + "\",\"ename\":\"v.jpg\",\"efj\":\"aTg=\"}]";
        String attachments = "/utils/images/getAttachmentsBTY/3/" + vid;
        // The path segment picks the handling: sy with images answers t000, sy again without
        // images t002, js t001, the unknown xx f000, and a body that is not valid JSON f001.
        assertEquals("t000", text("zhen", post(URI + "/saveSynchroVillage/sy").content(village + "&&" + images)));
        mvc.perform(getAs("zhen", attachments)).andExpect(jsonPath("$.data.fjList[0].ename").value("v.jpg"));
        assertEquals("t002", text("zhen", post(URI + "/saveSynchroVillage/sy").content(village)));
        assertEquals("t001", text("zhen", post(URI + "/saveSynchroVillage/js").content(village)));
        assertEquals("f000", text("zhen", post(URI + "/saveSynchroVillage/xx").content(village)));
        assertEquals("f001", text("zhen", post(URI + "/saveSynchroVillage/sy").content("{\"vid\":")));
        mvc.perform(getAs("zhen", URI + "/" + vid)).andExpect(jsonPath("$.naturalvillage").value(name));
        // Deleting the village also removes the images stored under module 3 with its vid.
        mvc.perform(as("zhen", delete(URI + "/" + vid))).andExpect(jsonPath("$.data.isOk").value(true));
        mvc.perform(getAs("zhen", attachments)).andExpect(jsonPath("$.data.fjList.length()").value(0));
    }
}
