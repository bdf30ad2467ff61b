/*
 * Creates one set of households through the village and farmhouse endpoints, then checks that the
 * identity and phone warning endpoints count repeated and malformed values for each unit.
 * households() makes five households once for the whole class and keeps their ids in static
 * fields. Each test then reads the warning rows through list() and picks one unit's row with
 * row(). The tests expect that only households whose farmhouse has a village are counted, that a
 * value shared by two counted households marks both as repeated, and that the rates are shares of
 * every counted household.
 */
package com.evrirel.sjcj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrirel.ProgramTest;
import com.evrirel.sjcj.po.Householdregisterjbxx;
import com.evrirel.sjcj.service.HouseholdregisterjbxxManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Identity and phone warnings over households made through POST /sjcj/farmhousejbxx as the town user. */
class FxyuyjControllerTest extends ProgramTest {

    private static final String TOWN = "320321001000";
    private static final Random RND = new Random();
    /** The household name of this run's heads and of b2. */
    private static final String NAME = "i10-" + (100_000_000 + RND.nextInt(900_000_000));

    /** Household ids: a1 head with pid p, b1 head and b2 member with pid p, c1 head with a 15-digit pid, d2 member with pid p on a farmhouse without village. */
    private static String a1, b1, b2, c1, d2;

    @BeforeEach
    void households() throws Exception {
        // JUnit makes a new instance for each test, but these static ids survive, so the
        // households are created before the first test only and every later test reuses them.
        if (a1 != null) {
            return;
        }
        // Creates a new village as the town user, with a random administrative village name, and
        // reads its vid from the response body.
        String vid = JSON.parseObject(mvc.perform(post("/sjcj/villagejbxx").header("Authorization", basic("zhen", PASSWORD))
            .param("type", "new").param("administrativevillage", "i10-" + RND.nextInt()).param("naturalvillage", "n"))
            .andReturn().getResponse().getContentAsString()).getString("vid");
        // p is the id shared by a1, b2 and d2, and tel is the number shared by a1, b1 and d2.
        String p = pid18(), tel = tel();
        a1 = heads(farmhouse(vid, p, tel)).get(0);
        // memberCnt 1 with the _0 params adds one member beside the head; the member's 3-digit
        // number "123" is what puts b2 in the wrong-length phone list.
        List<String> b = heads(farmhouse(vid, pid18(), tel, "memberCnt", "1", "pid_0", p, "tel_0", "123", "fname_0", NAME));
        b1 = b.get(0);
        b2 = b.get(1);
        // 6 + 2 + 4 + 3 characters give a 15-digit id, e.g. "320102" + "63" + "0101" + "007",
        // which the identity check is expected to report as malformed.
        String c15 = "320102" + String.format("%02d0101%03d", 50 + RND.nextInt(40), RND.nextInt(1000));
        c1 = heads(farmhouse(vid, c15, tel())).get(0);
        // No vid is sent, so this farmhouse has no village; d2 repeats both p and tel, yet the
        // tests expect it in neither list.
        d2 = heads(farmhouse(null, pid18(), tel(), "memberCnt", "1", "pid_0", p, "tel_0", tel)).get(1);
    }

    @Test
    void identityWarningsFindRepeatedAndMalformedIdsOfHouseholdsInAVillage() throws Exception {
        JSONObject town = row(list("zhen", "/sjcj/identityfxyuyj"), TOWN);
        JSONArray repeated = town.getJSONArray("cfCount"), malformed = town.getJSONArray("cwCount");
        assertTrue(repeated.contains(a1) && repeated.contains(b2));
        assertFalse(repeated.contains(b1) || repeated.contains(c1) || repeated.contains(d2));
        assertTrue(malformed.contains(c1));
        assertFalse(malformed.contains(a1) || malformed.contains(d2));
        assertNotEquals("0.00", town.getString("cfzb"));
        assertNotEquals("0.00", town.getString("cwzb"));
        // a village unit holds no town-level unit, so it counts nothing
        JSONObject village = row(list("zhen", "/sjcj/identityfxyuyj"), "320321001001");
        assertEquals("0.00", village.getString("cfzb"));
        assertFalse(village.containsKey("cfCount"));
    }

    @Test
    void phoneWarningsFindWrongLengthAndRepeatedNumbers() throws Exception {
        JSONObject town = row(list("zhen", "/sjcj/phonefxyuyj"), TOWN);
        JSONArray repeated = town.getJSONArray("cfCount"), wrong = town.getJSONArray("cwCount");
        assertTrue(repeated.contains(a1) && repeated.contains(b1));
        assertFalse(repeated.contains(c1) || repeated.contains(b2) || repeated.contains(d2));
        assertTrue(wrong.contains(b2));
        assertFalse(wrong.contains(a1) || wrong.contains(c1));
        // the rates are shares of all the households, those with a wrong number too: a1 b1 repeated, b2 wrong, c1
        JSONObject own = row(list("zhen", "/sjcj/phonefxyuyj?s_fname=" + NAME), TOWN);
        // Filtering by this run's NAME leaves a1, b1, b2 and c1, so 2 of 4 repeated gives 50.00
        // and 1 of 4 wrong gives 25.00, with two decimals.
        assertEquals("50.00|25.00|", own.getString("cfzb") + "|" + own.getString("cwzb") + "|");
    }

    @Test
    void warningsOfAUnitOutsideTheUsersOwnAreRefused() throws Exception {
        for (String uri : new String[]{"/sjcj/phonefxyuyj", "/sjcj/identityfxyuyj"}) {
            // The xian user asks for a unit outside its own area, and the refusal comes back as
            // code 500 inside the body, not as an HTTP error status.
            String body = mvc.perform(getAs("xian", uri + "?second=320700000000")).andReturn().getResponse().getContentAsString();
            assertEquals(500, JSON.parseObject(body).getIntValue("code"));
            // Adding third narrows the rows to a unit inside the user's area, so the first row
            // carries that third value as its unitCode.
            assertEquals("320321000000", list("xian", uri + "?second=320300000000&third=320321000000").getJSONObject(0).getString("unitCode"));
        }
    }

    @Test
    void higherUnitsAddUpTheirTownsAndFiltersNarrowTheCount() throws Exception {
        JSONArray county = list("xian", "/sjcj/identityfxyuyj");
        // The 320321000000 row adds up its towns, so a1, counted under TOWN, also appears in that
        // row's repeated list.
        assertTrue(row(county, "320321000000").getJSONArray("cfCount").contains(a1));
        // With third set to TOWN and time 1999, the first row is TOWN for that year, and the test
        // expects no cfCount key because none of this run's households is counted for 1999.
        JSONArray third = list("sheng", "/sjcj/phonefxyuyj?third=" + TOWN + "&time=1999");
        assertEquals(TOWN, third.getJSONObject(0).getString("unitCode"));
        assertEquals("1999", third.getJSONObject(0).getString("year"));
        assertFalse(third.getJSONObject(0).containsKey("cfCount"));
    }

    private JSONArray list(String user, String uri) throws Exception {
        // Fails on any non-200 status and returns the response's data array of per-unit rows.
        String body = mvc.perform(getAs(user, uri)).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return JSON.parseObject(body).getJSONArray("data");
    }

    /**
     * Scans the rows in order and returns the first one with a matching unitCode; a missing unit
     * fails the test and prints the whole array.
     */
    private static JSONObject row(JSONArray rows, String unitCode) {
        for (int i = 0; i < rows.size(); i++) {
            if (unitCode.equals(rows.getJSONObject(i).getString("unitCode"))) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError("no row for " + unitCode + " in " + rows);
    }

    /** POSTs a farmhouse with its head as the town user; returns its fid. */
    private String farmhouse(String vid, String pid, String tel, String... more) throws Exception {
        // Each farmhouse is posted as the town user with the head's pid, its tel and the run's
        // NAME; vid and the extra name/value pairs are added only when given.
        MockHttpServletRequestBuilder req = post("/sjcj/farmhousejbxx")
            .header("Authorization", basic("zhen", PASSWORD)).param("pid", pid).param("tel", tel).param("fname", NAME);
        if (vid != null) {
            req.param("vid", vid);
        }
        for (int i = 0; i < more.length; i += 2) {
            req.param(more[i], more[i + 1]);
        }
        // A missing fid stops the setup at this assertion, before any lookup runs on null.
        String fid = JSON.parseObject(mvc.perform(req).andReturn().getResponse().getContentAsString()).getString("fid");
        assertTrue(fid != null, "farmhouse not saved");
        return fid;
    }

    /** The household ids of a farmhouse, head first. */
    private List<String> heads(String fid) {
        // Reads the saved households straight from the manager bean, not through HTTP, selecting
        // them by the farmhouse's fid.
        List<Householdregisterjbxx> list = wac.getBean(HouseholdregisterjbxxManager.class).listObjectsByProperty("fid", fid);
        // Comparing y to x sorts by getIsHz in descending order, which puts the head at index 0
        // and the member at index 1; households() relies on this for b2 and d2.
        list.sort((x, y) -> y.getIsHz().compareTo(x.getIsHz()));
        List<String> ids = new ArrayList<>();
        list.forEach(h -> ids.add(h.getHid()));
        return ids;
    }

    private static String tel() {
        // Always 11 characters: "139" plus eight zero-padded digits, so 7 becomes 13900000007.
        return "139" + String.format("%08d", RND.nextInt(100_000_000));
    }

    /** A random valid 18-digit id number (check character computed). */
    private static String pid18() {
        // The first 17 characters are region 320102, a year from 1950 to 1989, a month from 1 to
        // 12, a day from 1 to 28 and a three-digit sequence.
        String b = "320102" + (1950 + RND.nextInt(40)) + String.format("%02d%02d%03d", 1 + RND.nextInt(12), 1 + RND.nextInt(28), RND.nextInt(1000));
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Each digit is multiplied by its weight in w, and the sum mod 11 (0 to 10) indexes
        // "10X98765432", so a remainder of 0 yields '1' and a remainder of 2 yields 'X'.
        for (int i = 0; i < 17; i++) {
            sum += (b.charAt(i) - '0') * w[i];
        }
        return b + "10X98765432".charAt(sum % 11);
    }
}
