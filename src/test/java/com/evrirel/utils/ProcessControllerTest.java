/*
 * Checks the workflow list and the search for villages without farmhouses at /utils/process, using
 * a fresh town from uid for each test.
 */
package com.evrirel.utils;

import static com.evrirel.utils.ImagesControllerTest.farmhouse;
import static com.evrirel.utils.ImagesControllerTest.uid;
import static com.evrirel.utils.ImagesControllerTest.village;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.evrirel.ProgramTest;

import org.junit.jupiter.api.Test;

/** /utils/process: the unit's workflow items (view V_PROCESS) and the villages without farmhouses. */
class ProcessControllerTest extends ProgramTest {

    @Test
    void listShowsTheItemsOfTheSignedInUnit() throws Exception {
        String town = uid();
        // Starting the survey year for the town answers status 01. After that, the list holds two
        // items for the town.
        mvc.perform(post("/common/statisticsList").header("Authorization", basic("zhen", PASSWORD))
                .param("syear", "2031").param("town", town))
            .andExpect(jsonPath("$.status").value("01"));
        // zhen sees both items. The first is for module 1, has the year in its title and carries
        // zhen's unit code, and pageDesc.totalRows counts the same two.
        mvc.perform(getAs("zhen", "/utils/process?town=" + town))
            .andExpect(jsonPath("$.data.objList.length()").value(2))
            .andExpect(jsonPath("$.data.objList[0].mkbm").value("1"))
            .andExpect(jsonPath("$.data.objList[0].title").value("2031年农房填报调查"))
            .andExpect(jsonPath("$.data.objList[0].unitcode").value("320321001000"))
            .andExpect(jsonPath("$.data.pageDesc.totalRows").value(2));
        // xian gets none for the same town.
        mvc.perform(getAs("xian", "/utils/process?town=" + town)).andExpect(jsonPath("$.data.objList.length()").value(0));
    }

    @Test
    void searchUnfarmsNamesTheVillagesWithoutAFarmhouse() throws Exception {
        String town = uid();
        // One village gets a farmhouse and one does not. The search answers a bare array with one
        // entry, the empty village's name followed by a fixed suffix.
        farmhouse(mvc, village(mvc, town, uid()));
        String without = uid();
        village(mvc, town, without);
        mvc.perform(getAs("zhen", "/utils/process/searchUnfarms?towncode=" + town))
            .andExpect(jsonPath("$.length()").value(1))
            .andExpect(jsonPath("$[0].title").value(without + "无农房改善信息"));
    }
}
