/*
 * Tests of the common endpoints against the seed data. They cover the year list, unit and user
 * trees, the signed-in user's roles and unit, region and unit pick lists, and the rule that
 * village lists show only what the user's own and lower units entered. Each request is signed in
 * as a seed user through getAs. Only the last test writes data; it creates two villages and
 * deletes them in a finally block.
 */
package com.evrirel.common;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.evrirel.ProgramTest;

import java.util.Calendar;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * Most tests only read seed data, so they assume seed.sql is loaded unchanged.
 */
class CommonControllerTest extends ProgramTest {

    @Test
    void yearListGivesTheLatestYears() throws Exception {
        // The expected years are worked out from the clock of the test run, not from fixed values.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // A count of 3 gives the current year first and the year two back last. Each entry carries
        // its value under "year".
        mvc.perform(getAs("sheng", "/common/getYearList/3"))
            .andExpect(status().isOk())
            .andExpect(jsonPath("$.length()").value(3))
            .andExpect(jsonPath("$[0].year").value(year))
            .andExpect(jsonPath("$[2].year").value(year - 2));
    }

    @Test
    void yearListFallsBackToTenYearsAndStopsAt2018() throws Exception {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // "x" is no number, so the list falls back to ten years and never reaches 2017. The
        // expected length is the smaller of 10 and the years since 2017. Eight years past 2017,
        // that is min(10, 8) = 8 entries; from ten years past onward it stays 10.
        mvc.perform(getAs("sheng", "/common/getYearList/x"))
            .andExpect(jsonPath("$.length()").value(Math.min(10, year - 2017)))
            .andExpect(jsonPath("$[*].year", not(hasItem(2017))));
    }

    @Test
    void usersOfTheUnitAndItsLowerUnits() throws Exception {
        // xian's list includes users U0000003 to U0000005 but not U0000002, so it holds users of
        // xian's unit and the units below it, not those above.
        mvc.perform(getAs("xian", "/common/getSelfAndChildUnitCodes"))
            .andExpect(jsonPath("$[*].userCode", hasItems("U0000003", "U0000004", "U0000005")))
            .andExpect(jsonPath("$[*].userCode", not(hasItem("U0000002"))));
        // The path value "now" acts like no user code: the list starts from zhen's own unit. It
        // leaves out U0000003, whom xian's list held.
        mvc.perform(getAs("zhen", "/common/getSelfAndChildUnitCodes/now"))
            .andExpect(jsonPath("$[*].userCode", hasItems("U0000004", "U0000005")))
            .andExpect(jsonPath("$[*].userCode", not(hasItem("U0000003"))));
        // another user's code: that user's unit, not the signed-in user's
        mvc.perform(getAs("sheng", "/common/getSelfAndChildUnitCodes/U0000004"))
            .andExpect(jsonPath("$[*].userCode", hasItems("U0000004", "U0000005")))
            .andExpect(jsonPath("$[*].userCode", not(hasItem("U0000001"))));
    }

    @Test
    void theSignedInUserWithRolesAndUnit() throws Exception {
        // The user code, role codes and unit name come from the signed-in user, here seed user
        // zhen (U0000004).
        mvc.perform(getAs("zhen", "/common/getLoginUser")).andExpect(jsonPath("$.userCode").value("U0000004"));
        mvc.perform(getAs("zhen", "/common/getLoginUserRoles")).andExpect(jsonPath("$[*].roleCode", hasItem("0013")));
        // xian's unit is named 丰县, the county named in zhen's district below.
        mvc.perform(getAs("xian", "/common/getCurrentUnitInfo")).andExpect(jsonPath("$.unitName").value("丰县"));
    }

    @Test
    void unitInfoNamesTheCityCountyAndTownAboveTheUnit() throws Exception {
        // For the lowest unit, the district chains the names of city, county and town with "-".
        // The city and county codes are those of its ancestors.
        mvc.perform(getAs("zhen", "/common/getLoginUserUnitInfo"))
            .andExpect(jsonPath("$.cityCode").value("320300000000"))
            .andExpect(jsonPath("$.countyCode").value("320321000000"))
            .andExpect(jsonPath("$.district").value("徐州市-丰县-示范镇"));
        // shi sits at city level, so the district holds only the city name and no county field is
        // set.
        mvc.perform(getAs("shi", "/common/getLoginUserUnitInfo"))
            .andExpect(jsonPath("$.district").value("徐州市"))
            .andExpect(jsonPath("$.county").doesNotExist());
        // sheng's unit has no level above the city, so no district is written at all.
        mvc.perform(getAs("sheng", "/common/getLoginUserUnitInfo"))
            .andExpect(jsonPath("$.unitCode").value("320000000000"))
            .andExpect(jsonPath("$.district").doesNotExist());
    }

    @Test
    void levelsAndRolesGoNoHigherThanTheUsersRole() throws Exception {
        // contains checks order as well: xian gets the levels "3", "4", "5" in that order.
        mvc.perform(getAs("xian", "/common/getDwjbByUserRole"))
            .andExpect(jsonPath("$[*].dataCode", contains("3", "4", "5")));
        // Roles offered to shi may come in any order, hence containsInAnyOrder.
        mvc.perform(getAs("shi", "/common/getUserRoleByLoginUSer"))
            .andExpect(jsonPath("$[*].roleCode", containsInAnyOrder("0011", "0012", "0013")));
        // shi's unit type list starts at "2" and runs to "5" in order.
        mvc.perform(getAs("shi", "/common/unitTypeXlk"))
            .andExpect(jsonPath("$[*].dataCode", contains("2", "3", "4", "5")));
        // a town-level user gets no unit levels to choose from
        mvc.perform(getAs("zhen", "/common/unitTypeXlk")).andExpect(jsonPath("$", empty()));
    }

    @Test
    void regionsBelowTheUserLeaveOutVillages() throws Exception {
        // xian gets its county and the town below it. It gets neither the city above nor
        // 320321001001, the administrative village used in newVillage.
        mvc.perform(getAs("xian", "/common/getXZQHByLoginUser"))
            .andExpect(jsonPath("$[*].dataCode", hasItems("320321000000", "320321001000")))
            .andExpect(jsonPath("$[*].dataCode", not(hasItem("320321001001"))))
            .andExpect(jsonPath("$[*].dataCode", not(hasItem("320300000000"))));
        // Passing s_unitType=3 and a city as s_parentUnit lets sheng list the counties of that
        // city only. Towns are left out, and each row names its parent.
        mvc.perform(getAs("sheng", "/common/getXZQHByLoginUser?s_unitType=3&s_parentUnit=320300000000"))
            .andExpect(jsonPath("$[*].dataCode", hasItem("320321000000")))
            .andExpect(jsonPath("$[*].dataCode", not(hasItem("320321001000"))))
            .andExpect(jsonPath("$[0].parentName").value("徐州市"));
    }

    @Test
    void unitInfosFilterByTypeValidityAndName() throws Exception {
        // Without filters, zhen gets its town and the villages under it.
        mvc.perform(getAs("zhen", "/common/getUnitInfos"))
            .andExpect(jsonPath("$[*].dataCode", hasItems("320321001000", "320321001001", "320321001002")));
        // With the county code and type "3a4", the answer is exactly the county followed by its
        // town, in that order.
        mvc.perform(getAs("sheng", "/common/getUnitInfos?s_unitCode=320321000000&s_unitType=3a4"))
            .andExpect(jsonPath("$[*].unitCode", contains("320321000000", "320321001000")));
        // Under the town, the name filter 西村 together with validity T leaves one village,
        // 320321001002.
        mvc.perform(getAs("sheng", "/common/getUnitInfos?s_unitCode=320321001000&s_unitName=西村&s_isValid=T"))
            .andExpect(jsonPath("$[*].unitCode", contains("320321001002")));
        // With validity F the same town yields nothing, so the seed holds no invalid unit there.
        mvc.perform(getAs("sheng", "/common/getUnitInfos?s_unitCode=320321001000&s_isValid=F"))
            .andExpect(jsonPath("$", empty()));
    }

    @Test
    void unitListByParentOrType() throws Exception {
        // parentUnit lists the direct children of the given town; both villages appear.
        mvc.perform(getAs("zhen", "/common/getUnitList?parentUnit=320321001000"))
            .andExpect(jsonPath("$[*].unitCode", containsInAnyOrder("320321001001", "320321001002")));
        // unitType=3 keeps units of that type only, including the county, and never a unit of type
        // "4".
        mvc.perform(getAs("zhen", "/common/getUnitList?unitType=3"))
            .andExpect(jsonPath("$[*].unitCode", hasItem("320321000000")))
            .andExpect(jsonPath("$[*].unitType", not(hasItem("4"))));
        // sb=T keeps the province's fixed cities
        mvc.perform(getAs("zhen", "/common/getUnitList?parentUnit=320000000000&sb=T"))
            .andExpect(jsonPath("$[*].unitCode", containsInAnyOrder("320300000000", "320700000000",
                "320800000000", "320900000000", "321300000000")));
    }

    /** selfCollectRequestParameters: a list that sets "addUserCodes" shows only what the user's own and lower units entered. */
    @Test
    void villageListKeepsToTheUsersOfTheOwnAndLowerUnits() throws Exception {
        // The random suffix makes the two names unique to this run, so the name search returns
        // only the villages made here.
        String name = "i7-" + UUID.randomUUID().toString().substring(0, 8);
        // The county user and the town user each create one village under the same town and
        // administrative village, so only the creator differs.
        String byCounty = newVillage("xian", name + "-county");
        String byTown = newVillage("zhen", name + "-town");
        // finally removes both villages even when an assertion fails, so later runs do not find
        // them.
        try {
            // zhen sees only the village zhen created. The district code comes back as the joined
            // names of city and county.
            mvc.perform(getAs("zhen", "/sjcj/villagejbxx?s_naturalvillage=" + name))
                .andExpect(jsonPath("$.data.objList[*].vid", contains(byTown)))
                .andExpect(jsonPath("$.data.objList[0].districtcode").value("徐州市丰县"));
            // xian's unit is above zhen's, so xian sees both villages.
            mvc.perform(getAs("xian", "/sjcj/villagejbxx?s_naturalvillage=" + name))
                .andExpect(jsonPath("$.data.objList[*].vid", containsInAnyOrder(byCounty, byTown)));
        } finally {
            // Each village is deleted by the user who created it. The responses are not checked.
            mvc.perform(delete("/sjcj/villagejbxx/" + byCounty).header("Authorization", basic("xian", PASSWORD)));
            mvc.perform(delete("/sjcj/villagejbxx/" + byTown).header("Authorization", basic("zhen", PASSWORD)));
        }
    }

    /**
     * Posts a new-village form with fixed region codes and the given name as the given user. The
     * answer's JSON body carries the new record's id under "vid".
     */
    private String newVillage(String user, String name) throws Exception {
        String body = mvc.perform(post("/sjcj/villagejbxx").header("Authorization", basic(user, PASSWORD))
                .param("type", "new").param("districtcode", "320321000000").param("town", "320321001000")
                .param("administrativevillage", "320321001001").param("naturalvillage", name))
            .andReturn().getResponse().getContentAsString();
        return JSON.parseObject(body).getString("vid");
    }
}
