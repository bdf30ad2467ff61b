/*
 * Tests the farmhouse list, random selection and send-back endpoints under
 * /utils/farmhousejbxxHouseVillage, and provides the newVillage and newFarmhouse helpers that
 * other tests import to create rows through the data-collection endpoints. FIDS is static, so the
 * four farmhouses, one for each bettertype from 1 to 4 in realityyear YEAR, are made by the first
 * test's BeforeEach and shared by every later test of the class; only type 1 gets persontype 2.
 * Lists filter on YEAR so only those four rows count, while the send-back test makes its own
 * farmhouse in YEAR + 3000 so the shared four stay untouched.
 */
package com.evrirel.utils;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.matchesPattern;
import static org.hamcrest.Matchers.oneOf;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.evrirel.ProgramTest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class FarmhousejbxxHouseVillageControllerTest extends ProgramTest {

    /** Realityyears no other test uses: YEAR for the rows listed here, YEAR + 3000 for the one sent back. */
    private static final int YEAR = 3000 + ThreadLocalRandom.current().nextInt(3000);
    private static final Map<String, String> FIDS = new HashMap<>();

    @BeforeEach
    void farmhouses() throws Exception {
        // The map outlives test instances, so it is filled once and every later BeforeEach skips
        // the creation.
        if (FIDS.isEmpty()) {
            String vid = newVillage(mvc);
            for (String type : new String[] {"1", "2", "3", "4"}) {
                FIDS.put(type, newFarmhouse(mvc, vid, "bettertype", type, "realityyear", "" + YEAR,
                    "persontype", "1".equals(type) ? "2" : "1"));
            }
        }
    }

    @Test
    void listNamesTheUnitsAndMasksPidAndTel() throws Exception {
        // Prefix of a JsonPath filter on the type-1 farmhouse; a filter always yields a list,
        // hence hasItem for pid.
        String row = "$.data.objList[?(@.fid=='" + FIDS.get("1") + "')].";
        mvc.perform(getAs("xian", "/utils/farmhousejbxxHouseVillage?realityyear=" + YEAR))
            .andExpect(jsonPath("$.data.pageDesc.totalRows").value(4))
            .andExpect(jsonPath(row + "districtcode").value("徐州市丰县"))
            .andExpect(jsonPath(row + "town").value("示范镇"))
            .andExpect(jsonPath(row + "administrativevillage").value("东村"))
            .andExpect(jsonPath(row + "pid", hasItem(matchesPattern("3201\\d{10}\\*{4}"))))
            .andExpect(jsonPath(row + "tel").value("13900001***"));
    }

    @Test
    void listSplitsTheTypeLists() throws Exception {
        String list = "/utils/farmhousejbxxHouseVillage?realityyear=" + YEAR;
        // Each character of a type list is one code, so 13 selects bettertype 1 and 3, 2a9 matches
        // only the persontype-2 farmhouse, and SF matches nothing because every farmhouse here was
        // made with isbetter T.
        mvc.perform(getAs("xian", list + "&bettertypes=13"))
            .andExpect(jsonPath("$.data.objList[*].bettertype", containsInAnyOrder("1", "3")));
        mvc.perform(getAs("xian", list + "&persontypes=2a9"))
            .andExpect(jsonPath("$.data.objList[*].fid", containsInAnyOrder(FIDS.get("1"))));
        mvc.perform(getAs("xian", list + "&isbetters=SF"))
            .andExpect(jsonPath("$.data.pageDesc.totalRows").value(0));
    }

    @Test
    void randomselectionTakesOneFarmhouseOfEachBettertypeGroup() throws Exception {
        String uri = "/utils/farmhousejbxxHouseVillage/randomselection?realityyear=" + YEAR;
        // Three rows come back from four farmhouses: the first is of type 1 or 2, so those two
        // types share a group, followed by type 3 and then type 4.
        mvc.perform(getAs("xian", uri))
            .andExpect(jsonPath("$.data.pageDesc.totalRows").value(3))
            .andExpect(jsonPath("$.data.objList[0].bettertype").value(oneOf("1", "2")))
            .andExpect(jsonPath("$.data.objList[1].fid").value(FIDS.get("3")))
            .andExpect(jsonPath("$.data.objList[2].fid").value(FIDS.get("4")))
            .andExpect(jsonPath("$.data.objList[2].districtcode").value("徐州市丰县"));
        // isbetters F selects none of the farmhouses, all of which were made with isbetter T.
        mvc.perform(getAs("xian", uri + "&isbetters=F"))
            .andExpect(jsonPath("$.data.objList.length()").value(0));
    }

    @Test
    void postSendsTheFarmhouseBackAndDropsItsStatistics() throws Exception {
        String fid = newFarmhouse(mvc, newVillage(mvc), "bettertype", "1", "realityyear", "" + (YEAR + 3000));
        JdbcTemplate db = new JdbcTemplate(wac.getBean(DataSource.class));
        String count = "select count(*) from FARMHOUSESTATISTICS2 where fid = ?";
        // Making the farmhouse writes one statistics row; after the send-back its isbetter reads P
        // and that row is gone.
        assertEquals(1, db.queryForObject(count, Integer.class, fid));
        mvc.perform(as("xian", post("/utils/farmhousejbxxHouseVillage/" + fid)))
            .andExpect(jsonPath("$.data.isOk").value(true));
        mvc.perform(getAs("xian", "/utils/farmhousejbxxHouseVillage?realityyear=" + (YEAR + 3000)))
            .andExpect(jsonPath("$.data.objList[0].isbetter").value("P"));
        assertEquals(0, db.queryForObject(count, Integer.class, fid));
        // An unknown fid gets isOk false with the message saying the farmhouse has been deleted.
        mvc.perform(as("xian", post("/utils/farmhousejbxxHouseVillage/no-" + fid)))
            .andExpect(jsonPath("$.data.isOk").value(false))
            .andExpect(jsonPath("$.data.msg").value("农户已被删除"));
    }

    static MockHttpServletRequestBuilder as(String user, MockHttpServletRequestBuilder request) {
        return request.header("Authorization", basic(user, PASSWORD));
    }

    /** A natural village of the seed village 东村, made by its user through POST /sjcj/villagejbxx. */
    public static String newVillage(MockMvc mvc) throws Exception {
        // Posted as the village user cun with type new; the reply body is parsed as UTF-8 JSON and
        // its vid returned.
        return JSON.parseObject(mvc.perform(as("cun", post("/sjcj/villagejbxx")).param("type", "new")
                .param("districtcode", "320321000000").param("town", "320321001000")
                .param("administrativevillage", "320321001001").param("naturalvillage", "i12-" + UUID.randomUUID()))
            .andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8))
            .getString("vid");
    }

    /** A farmhouse that betters (isbetter T) with a new head of household, made through POST /sjcj/farmhousejbxx. */
    public static String newFarmhouse(MockMvc mvc, String vid, String... params) throws Exception {
        // a valid identity number: random birthday in 1950-1999 and sequence, then the check digit
        ThreadLocalRandom random = ThreadLocalRandom.current();
        // Builds the 17 leading digits: the six-digit prefix 320102, a four-digit year, a
        // two-digit month, a day kept at 28 or lower so it exists in every month, and a
        // three-digit sequence.
        String pid = String.format("320102%d%02d%02d%03d", 1950 + random.nextInt(50), 1 + random.nextInt(12),
            1 + random.nextInt(28), random.nextInt(1000));
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the 17 digits is multiplied by its weight and summed; the sum modulo 11 lies
            // in 0 to 10 and indexes the 11-character table below.
            sum += (pid.charAt(i) - '0') * weights[i];
        }
        pid += "10X98765432".charAt(sum % 11);
        MockHttpServletRequestBuilder request = as("cun", post("/sjcj/farmhousejbxx")).param("vid", vid)
            .param("pid", pid).param("fname", "i12户主").param("tel", "13900001234").param("isbetter", "T");
        // params are name and value pairs, so an odd count throws ArrayIndexOutOfBoundsException;
        // repeating a default name such as isbetter adds a second value instead of replacing the
        // first.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return JSON.parseObject(mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse()
            .getContentAsString(StandardCharsets.UTF_8)).getString("fid");
    }
}
