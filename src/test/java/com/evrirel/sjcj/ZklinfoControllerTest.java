/*
 * Tests the yearly county target records. subZklinfos stores ten targets from one JSON list, a
 * plain post stores a single record and works out whichever of newval or zkl is missing, and
 * lookups go by years, type and county code. Each instance uses a random county code, so records
 * from other tests and runs never share a key. counts() builds the list that the batch submit
 * needs, with ten consecutive values.
 */
package com.evrirel.sjcj;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.evrirel.ProgramTest;
import com.evrirel.sjcj.service.ZklinfoManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class ZklinfoControllerTest extends ProgramTest {

    private final String county = "i14" + UUID.randomUUID().toString().substring(0, 8);

    private static MockHttpServletRequestBuilder postAs(String uri) {
        // Every call runs as the sheng user.
        return post(uri).header("Authorization", basic("sheng", PASSWORD));
    }

    /**
     * Returns a one-element JSON array whose ten keys get consecutive values starting at value, so
     * counts(c, 10) gives buyHouse 10 through target 19.
     */
    private static String counts(String county, int value) {
        StringBuilder list = new StringBuilder("[{\"countycode\":\"" + county + "\"");
        for (String key : new String[] {"buyHouse", "buyvillages", "newHouse", "temporaryHouse", "overHouse2",
                "improveNumbers", "cityImproveNumbers", "startsNumbers", "finishNumbers", "target"}) {
            list.append(",\"").append(key).append("\":").append(value++);
        }
        return list.append("}]").toString();
    }

    @Test
    void subZklinfosAddsTheTenTargetsUnderSortedYearsAndKeepsExistingOnes() throws Exception {
        // The years are sent out of order, and the lookups expect them stored sorted as
        // "2023,2025".
        mvc.perform(postAs("/sjcj/zklinfo/subZklinfos").param("fyear", "2025,2023").param("list", counts(county, 10)))
            .andExpect(jsonPath("$.isOK").value(true));
        mvc.perform(postAs("/sjcj/zklinfo/subZklinfos").param("fyear", "2023,2025").param("list", counts(county, 50)))
            .andExpect(jsonPath("$.isOK").value(true));
        // Type 1 reads buyHouse: the second submit with 50 did not replace the first submit's 10,
        // and with newval also 10 the rate comes out 0.
        mvc.perform(getAs("sheng", "/sjcj/zklinfo/2023,2025/1/{c}", county))
            .andExpect(jsonPath("$.data.oldval").value(10))
            .andExpect(jsonPath("$.data.newval").value(10.0))
            .andExpect(jsonPath("$.data.zkl").value(0.0));
        // The path may name the years in either order; type 10 is the tenth key, target, whose
        // value was 19.
        mvc.perform(getAs("sheng", "/sjcj/zklinfo/2025,2023/10/{c}", county))
            .andExpect(jsonPath("$.data.fyear").value("2023,2025"))
            .andExpect(jsonPath("$.data.oldval").value(19));
        // A submit without a list is refused with isOK false.
        mvc.perform(postAs("/sjcj/zklinfo/subZklinfos").param("fyear", "2025"))
            .andExpect(jsonPath("$.isOK").value(false));
        // Removing the "buyvillages":11 pair leaves type 2 without a value, and it reads back as
        // oldval 0 while type 10 is stored as usual.
        mvc.perform(postAs("/sjcj/zklinfo/subZklinfos").param("fyear", "2024")
                .param("list", counts(county, 10).replace("\"buyvillages\":11,", "")))
            .andExpect(jsonPath("$.isOK").value(true));
        mvc.perform(getAs("sheng", "/sjcj/zklinfo/2024/2/{c}", county)).andExpect(jsonPath("$.data.oldval").value(0));
        mvc.perform(getAs("sheng", "/sjcj/zklinfo/2024/10/{c}", county)).andExpect(jsonPath("$.data.oldval").value(19));
    }

    @Test
    void postReplacesTheRecordAndWorksOutNewValueOrRate() throws Exception {
        // With oldval 200 and a rate of 0.25, the stored newval is 200 × (1 − 0.25) = 150.
        mvc.perform(postAs("/sjcj/zklinfo").param("countycode", county).param("fyear", "2025,2024").param("ftype", "3")
                .param("oldval", "200").param("zkl", "0.25"))
            .andExpect(jsonPath("$.fyear").value("2024,2025"))
            .andExpect(jsonPath("$.newval").value(150.0));
        // Posting the same county, years and type again with newval 50 gives zkl (200 − 50) / 200
        // = 0.75 and replaces the earlier record, so one row remains and its zik is the one
        // returned here.
        String body = mvc.perform(postAs("/sjcj/zklinfo").param("countycode", county).param("fyear", "2024,2025")
                .param("ftype", "3").param("oldval", "200").param("newval", "50"))
            .andExpect(jsonPath("$.zkl").value(0.75))
            .andReturn().getResponse().getContentAsString();
        mvc.perform(getAs("sheng", "/sjcj/zklinfo/2024,2025/3/{c}", county))
            .andExpect(jsonPath("$.data.zik").value(JSON.parseObject(body).getString("zik")))
            .andExpect(jsonPath("$.data.newval").value(50.0));
        Map<String, Object> key = new HashMap<>();
        key.put("countycode", county);
        key.put("ftype", "3");
        assertEquals(1, wac.getBean(ZklinfoManager.class).listObjects(key).size());
    }

    @Test
    void postWithAZeroOrMissingOldValueStoresNoRate() throws Exception {
        // With oldval 0 the response has no zkl, yet newval 5 is still stored.
        mvc.perform(postAs("/sjcj/zklinfo").param("countycode", county).param("fyear", "2025").param("ftype", "1")
                .param("oldval", "0").param("newval", "5"))
            .andExpect(jsonPath("$.zkl").doesNotExist());
        mvc.perform(getAs("sheng", "/sjcj/zklinfo/2025/1/{c}", county)).andExpect(jsonPath("$.data.newval").value(5.0));
        // With no oldval and a rate of 0.5, newval comes back as 0.0.
        mvc.perform(postAs("/sjcj/zklinfo").param("countycode", county).param("fyear", "2025").param("ftype", "2")
                .param("zkl", "0.5"))
            .andExpect(jsonPath("$.newval").value(0.0));
    }

    @Test
    void listFiltersByCounty() throws Exception {
        // other has county as its prefix, so expecting exactly two rows shows that the countycode
        // filter matches whole codes only.
        String other = county + "x";
        for (String[] record : new String[][] {{county, "1"}, {county, "2"}, {other, "1"}}) {
            mvc.perform(postAs("/sjcj/zklinfo").param("countycode", record[0]).param("fyear", "2025")
                .param("ftype", record[1]).param("oldval", "10").param("newval", "10"));
        }
        mvc.perform(getAs("sheng", "/sjcj/zklinfo?countycode={c}", county))
            .andExpect(jsonPath("$.data.objList[*].ftype", containsInAnyOrder("1", "2")))
            .andExpect(jsonPath("$.data.pageDesc.totalRows").value(2));
    }

    @Test
    void deleteRemovesTheRecord() throws Exception {
        String body = mvc.perform(postAs("/sjcj/zklinfo").param("countycode", county).param("fyear", "2025")
                .param("ftype", "5").param("oldval", "10").param("newval", "10"))
            .andReturn().getResponse().getContentAsString();
        // The delete sends the zik of the saved record, and the lookup below then finds no record
        // with that key.
        mvc.perform(delete("/sjcj/zklinfo/{zik}", JSON.parseObject(body).getString("zik"))
            .header("Authorization", basic("sheng", PASSWORD)));
        mvc.perform(getAs("sheng", "/sjcj/zklinfo/2025/5/{c}", county))
            .andExpect(jsonPath("$.data.zik").doesNotExist());
    }
}
