package com.evrirel.common;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.evrirel.ProgramTest;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

class CommonControllerTest extends ProgramTest {

    @Test
    void yearListGivesTheLatestYears() throws Exception {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        mvc.perform(getAs("sheng", "/common/getYearList/3"))
            .andExpect(status().isOk())
            .andExpect(jsonPath("$.length()").value(3))
            .andExpect(jsonPath("$[0].year").value(year))
            .andExpect(jsonPath("$[2].year").value(year - 2));
    }

    @Test
    void signInIsRequired() throws Exception {
        mvc.perform(get("/common/getYearList/3")).andExpect(status().isUnauthorized());
        mvc.perform(get("/common/getYearList/3").header("Authorization", basic("sheng", "wrong")))
            .andExpect(status().isUnauthorized());
    }
}
