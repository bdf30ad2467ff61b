package com.evrirel.gzltj;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrirel.common.StatisticsTestBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SjgsWorkControllerTest extends StatisticsTestBase {

    /** Farmhouses improved in the year: into the town (2 people), bought in the town (1 person); one not improved. */
    @BeforeEach
    void improvedFarmhouses() throws Exception {
        String vid = village();
        farmhouse(vid, "isbetter", "T", "realityyear", "" + year, "bettertype", "2", "persontype", "C",
            "housingarea2", "50", "memberCnt", "1", "pid_0", pid(), "fname_0", "成员");
        farmhouse(vid, "isbetter", "T", "realityyear", "" + year, "bettertype", "5", "persontype", "D");
        farmhouse(vid, "isbetter", "F", "realityyear", "" + year, "bettertype", "2", "persontype", "C");
    }

    @Test
    void reportCountsTheImprovedFarmhousesWithTownPurchasesAsIntoTheTown() throws Exception {
        JSONArray rows = objList("xian", "/sjgswork/sjgsworkList", "fyear", "" + year);
        assertEquals("丰县(合计)", rows.getJSONObject(0).getString("sjbm"));
        assertEquals("示范镇|2|3|", values(rows.getJSONObject(1), "sjbm", "rzjznhs", "rzjzrks"));
        assertEquals("2", objList("sheng", "/sjgswork/sjgsworkList", "fyear", "" + year).getJSONObject(0).getString("rzjznhs"));
    }

    @Test
    void reportByPersonType() throws Exception {
        JSONObject town = objList("xian", "/sjgswork/sjgsworkListByPersonType", "fyear", "" + year).getJSONObject(1);
        assertEquals("1|2|50.0|1|", values(town, "pkcjnhs", "pkcjrks", "pkcjArea", "fsgynhs"));
    }
}
