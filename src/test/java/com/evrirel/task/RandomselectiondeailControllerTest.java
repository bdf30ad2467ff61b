/*
 * Exercises the random-selection detail endpoints under /task/randomselectiondeail through MockMvc
 * as the user xian, each test working in a selection id rid of its own so other tests' rows never
 * reach its lists. The save helper posts a JSON array of details for that rid to
 * saveSubRandomselectiondeail and must succeed before any list, load or by-id call can see them.
 * The tests then check the list numbering, the joined load view built from farmhouses, a village
 * and new housing made through the helpers of FarmhousejbxxHouseVillageControllerTest, and the
 * by-id read, change, delete and post round trips.
 */
package com.evrirel.task;

import static com.evrirel.utils.FarmhousejbxxHouseVillageControllerTest.newFarmhouse;
import static com.evrirel.utils.FarmhousejbxxHouseVillageControllerTest.newVillage;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.evrirel.ProgramTest;
import com.evrirel.sjcj.po.Newhousingjbxx;
import com.evrirel.sjcj.service.NewhousingjbxxManager;
import com.jayway.jsonpath.JsonPath;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class RandomselectiondeailControllerTest extends ProgramTest {

    private static final String DETAILS = "/task/randomselectiondeail";

    /**
     * JUnit Jupiter makes a new instance for each test method, so every test gets a fresh random
     * rid and saves into a selection no other test reads.
     */
    private final String rid = "i12-" + UUID.randomUUID();

    @Test
    void savedDetailsAreNumberedInTheirSelection() throws Exception {
        // Only f3 carries an orderno; sorted by orderno the list is expected as 1, 2, 9, so f1 and
        // f2 are numbered by their place in the array while the explicit 9 is kept, and isReal
        // sent here comes back as isreal.
        save("[{\"fid\":\"f1\",\"rtype\":\"35\",\"isReal\":\"T\",\"remarks\":\"checked\"},{\"fid\":\"f2\"},"
            + "{\"fid\":\"f3\",\"orderno\":\"9\"}]");
        mvc.perform(getAs("xian", DETAILS + "?rid=" + rid + "&sort=orderno"))
            .andExpect(jsonPath("$.data.objList[*].fid", contains("f1", "f2", "f3")))
            .andExpect(jsonPath("$.data.objList[*].orderno", contains(1, 2, 9)))
            .andExpect(jsonPath("$.data.objList[0].isreal").value("T"))
            .andExpect(jsonPath("$.data.objList[0].rtype").value("35"));
    }

    @Test
    void loadJoinsEachFarmhouseItsHouseholdVillageAndNewHousing() throws Exception {
        // Saved straight through the manager bean so that its generated hid can serve as the
        // newHid of the moved farmhouse.
        Newhousingjbxx housing = new Newhousingjbxx();
        housing.setHouseName("i12小区");
        wac.getBean(NewhousingjbxxManager.class).saveNewObject(housing);
        String vid = newVillage(mvc);
        // moved points at real housing, stays has bettertype 1 and no newHid, and lost points at a
        // hid that no housing record has.
        String moved = newFarmhouse(mvc, vid, "bettertype", "3", "newHid", housing.getHid(), "familyNum", "4");
        String stays = newFarmhouse(mvc, vid, "bettertype", "1");
        String lost = newFarmhouse(mvc, vid, "bettertype", "3", "newHid", "none-" + rid);
        // The array order differs from the ordernos 2, 1, 3, so the expected load order moved,
        // stays, lost shows that load sorts by orderno and not by save order.
        save("[{\"fid\":\"" + stays + "\",\"orderno\":\"2\"},{\"fid\":\"" + moved + "\",\"orderno\":\"1\"},"
            + "{\"fid\":\"" + lost + "\",\"orderno\":\"3\"}]");
        mvc.perform(getAs("xian", DETAILS + "/loadRandomselectiondeail/" + rid))
            .andExpect(jsonPath("$.data.objList[*].fid", contains(moved, stays, lost)))
            .andExpect(jsonPath("$.data.objList[0].fname").value("i12户主"))
            .andExpect(jsonPath("$.data.objList[0].bettertype").value("3"))
            .andExpect(jsonPath("$.data.objList[0].familyNum").value(4))
            .andExpect(jsonPath("$.data.objList[0].unitName").value("徐州市-丰县-东村"))
            .andExpect(jsonPath("$.data.objList[0].administrativevillage").value("东村"))
            .andExpect(jsonPath("$.data.objList[0].houseName").value("i12小区"))
            .andExpect(jsonPath("$.data.objList[1].houseName").doesNotExist());
    }

    @Test
    void aDetailIsReadChangedAndDeletedById() throws Exception {
        save("[{\"fid\":\"f1\"}]");
        // The riid is generated on save, so it is read back from the selection's list before any
        // by-id call.
        String list = mvc.perform(getAs("xian", DETAILS + "?rid=" + rid)).andReturn().getResponse().getContentAsString();
        String riid = JsonPath.read(list, "$.data.objList[0].riid");
        mvc.perform(getAs("xian", DETAILS + "/" + riid)).andExpect(jsonPath("$.data.fid").value("f1"));
        mvc.perform(as(put(DETAILS + "/" + riid)).param("rid", rid).param("fid", "f1").param("isreal", "F")
                .param("remarks", "not so"))
            .andExpect(jsonPath("$.code").value(0));
        mvc.perform(getAs("xian", DETAILS + "/" + riid))
            .andExpect(jsonPath("$.data.isreal").value("F"))
            .andExpect(jsonPath("$.data.remarks").value("not so"));
        // A put to an unknown riid is refused with code 500 and the not-found message instead of
        // creating a row.
        mvc.perform(as(put(DETAILS + "/no-" + riid)).param("isreal", "F"))
            .andExpect(jsonPath("$.code").value(500))
            .andExpect(jsonPath("$.message").value("当前对象不存在"));
        mvc.perform(as(delete(DETAILS + "/" + riid))).andExpect(jsonPath("$.code").value(0));
        mvc.perform(getAs("xian", DETAILS + "/" + riid)).andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void postSavesADetailThatIsReadBackById() throws Exception {
        // A single detail can also be posted directly; the reply carries its generated riid, which
        // the read below relies on.
        String body = mvc.perform(as(post(DETAILS)).param("rid", rid).param("fid", "f1").param("rtype", "35")
                .param("orderno", "3").param("remarks", "by hand"))
            .andReturn().getResponse().getContentAsString();
        mvc.perform(getAs("xian", DETAILS + "/" + JsonPath.read(body, "$.data.riid")))
            .andExpect(jsonPath("$.data.rid").value(rid))
            .andExpect(jsonPath("$.data.orderno").value(3))
            .andExpect(jsonPath("$.data.remarks").value("by hand"));
    }

    /** POST /saveSubRandomselectiondeail: the details of this test's selection. */
    private void save(String list) throws Exception {
        mvc.perform(as(post(DETAILS + "/saveSubRandomselectiondeail")).param("rid", rid).param("list", list))
            .andExpect(jsonPath("$.code").value(0));
    }

    /**
     * Adds Basic authentication as xian with the shared PASSWORD from ProgramTest; getAs is used
     * for plain reads instead.
     */
    private static MockHttpServletRequestBuilder as(MockHttpServletRequestBuilder request) {
        return request.header("Authorization", basic("xian", PASSWORD));
    }
}
