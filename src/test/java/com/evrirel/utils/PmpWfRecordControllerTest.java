/*
 * Saves workflow entries for module 7 as xian and reads, updates and deletes them as sheng. The
 * tests check that entries are numbered per record in worder and that the list turns opinion codes
 * into labels. Each test uses a fresh wid from ImagesControllerTest.uid, so its numbering starts
 * at 1.
 */
package com.evrirel.utils;

import static com.evrirel.utils.ImagesControllerTest.uid;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.evrirel.ProgramTest;

import org.junit.jupiter.api.Test;

/** /utils/pmpWfRecord: the workflow trail of a record, numbered per module and record. */
class PmpWfRecordControllerTest extends ProgramTest {

    /**
     * Every entry is saved with status 02 and content I13; only the opinion code changes. The isOk
     * check lets later reads rely on the entry being there.
     */
    void save(String wid, String ideaCode) throws Exception {
        mvc.perform(post("/utils/pmpWfRecord").header("Authorization", basic("xian", PASSWORD))
                .param("wmodule", "7").param("wid", wid).param("status", "02").param("ideaCode", ideaCode)
                .param("wcontent", "I13"))
            .andExpect(jsonPath("$.data.isOk").value(true));
    }

    @Test
    void saveNumbersTheTrailAndListTranslatesTheOpinion() throws Exception {
        String wid = uid();
        save(wid, "03");
        save(wid, "04");
        // The newest entry comes first, and ideaCode comes back as the code's label: 04 first,
        // then 03. unitcode and username belong to xian, who saved the entries, not to sheng, who
        // reads them.
        mvc.perform(getAs("sheng", "/utils/pmpWfRecord?wid=" + wid))
            .andExpect(jsonPath("$.data.objList.length()").value(2))
            .andExpect(jsonPath("$.data.objList[0].worder").value(2))
            .andExpect(jsonPath("$.data.objList[0].ideaCode").value("退回"))
            .andExpect(jsonPath("$.data.objList[1].ideaCode").value("审核通过"))
            .andExpect(jsonPath("$.data.objList[1].unitcode").value("320321000000"))
            .andExpect(jsonPath("$.data.objList[1].username").value("县级用户"));
    }

    @Test
    void oneRecordIsReadUpdatedAndDeleted() throws Exception {
        String wid = uid();
        save(wid, "01");
        save(wid, "02");
        // getpmpRecords/{module}/{wid}/{worder} answers the bare record, not wrapped in data, and
        // keeps the raw code 02.
        mvc.perform(getAs("sheng", "/utils/pmpWfRecord/getpmpRecords/7/" + wid + "/2"))
            .andExpect(jsonPath("$.worder").value(2))
            .andExpect(jsonPath("$.ideaCode").value("02"));
        mvc.perform(post("/utils/pmpWfRecord/updataPmpWfRecord").header("Authorization", basic("sheng", PASSWORD))
                .param("wmodule", "7").param("wid", wid).param("worder", "1").param("ideaCode", "04").param("wcontent", "I13 again"))
            .andExpect(jsonPath("$.data.isOk").value(true));
        mvc.perform(getAs("sheng", "/utils/pmpWfRecord/getpmpRecords/7/" + wid + "/1"))
            .andExpect(jsonPath("$.ideaCode").value("04"))
            .andExpect(jsonPath("$.wcontent").value("I13 again"));
        mvc.perform(delete("/utils/pmpWfRecord/7/" + wid + "/1").header("Authorization", basic("sheng", PASSWORD)))
            .andExpect(jsonPath("$.data.isOk").value(true));
        // Once entry 1 is deleted, updating it answers code 500.
        mvc.perform(post("/utils/pmpWfRecord/updataPmpWfRecord").header("Authorization", basic("sheng", PASSWORD))
                .param("wmodule", "7").param("wid", wid).param("worder", "1").param("ideaCode", "04"))
            .andExpect(jsonPath("$.code").value(500));
        // Deletion does not renumber, so the remaining entry keeps worder 2.
        mvc.perform(getAs("sheng", "/utils/pmpWfRecord?wid=" + wid))
            .andExpect(jsonPath("$.data.objList.length()").value(1))
            .andExpect(jsonPath("$.data.objList[0].worder").value(2));
    }
}
