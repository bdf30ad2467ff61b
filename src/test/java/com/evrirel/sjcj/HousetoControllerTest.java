/*
 * Saves three records for one hid through PUT /sjcj/houseto/saveHousetosub, then lists them as two
 * users to check that a record is shown only to users whose unit covers its userCode.
 */
package com.evrirel.sjcj;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.evrirel.ProgramTest;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class HousetoControllerTest extends ProgramTest {

    @Test
    void savedRecordsAreListedToTheUsersOfTheirUnitAndAbove() throws Exception {
        // A random hid keeps this run's records apart, so the totals count only the three saved
        // here.
        String hid = "i10-" + UUID.randomUUID();
        String json = "[{\"fid\":\"town\",\"hid\":\"" + hid + "\",\"userCode\":\"U0000004\"},"
            + "{\"fid\":\"village\",\"hid\":\"" + hid + "\",\"userCode\":\"U0000005\"},"
            + "{\"fid\":\"nobody\",\"hid\":\"" + hid + "\"}]";
        // The records go as one JSON array in the json form parameter, and the third record has no
        // userCode.
        mvc.perform(put("/sjcj/houseto/saveHousetosub").header("Authorization", basic("zhen", PASSWORD)).param("json", json))
            .andExpect(status().isOk())
            .andExpect(jsonPath("$.data.isOk").value(true));
        // records are listed by the user codes of the signed-in user's unit and its sub-units
        mvc.perform(getAs("zhen", "/sjcj/houseto?hid=" + hid))
            .andExpect(jsonPath("$.data.objList[*].fid", containsInAnyOrder("town", "village")))
            .andExpect(jsonPath("$.data.pageDesc.totalRows").value(2));
        // The cun user sees only the record under U0000005, and the record without a userCode is
        // listed to neither user.
        mvc.perform(getAs("cun", "/sjcj/houseto?hid=" + hid))
            .andExpect(jsonPath("$.data.objList[*].fid", containsInAnyOrder("village")));
    }
}
