/*
 * Runs the notice endpoints as the zhen user: create with type new, edit by nid, list by unitCode,
 * read one notice back, refuse empty text, and delete a notice together with its attachments.
 * create() is the shared step: it posts a notice, checks the response and returns the nid that
 * each test then queries. Each test uses a fresh random unitCode, so the listing totals count only
 * that test's own notices.
 */
package com.evrirel.sjcj;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.evrirel.ProgramTest;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class NoticeControllerTest extends ProgramTest {

    /**
     * Adds Basic authentication for the zhen user to any request builder.
     */
    private static MockHttpServletRequestBuilder as(MockHttpServletRequestBuilder req) {
        return req.header("Authorization", basic("zhen", PASSWORD));
    }

    /**
     * Posts a new notice and returns the nid found under data.notice; the assertion expects
     * userCode U0000004 as the author for the signed-in zhen user.
     */
    private String create(String title, String unitCode) throws Exception {
        String body = mvc.perform(as(post("/sjcj/notice")).param("type", "new").param("ntitle", title)
                .param("ncontent", "text").param("unitCode", unitCode))
            .andExpect(jsonPath("$.data.isOk").value(true))
            .andExpect(jsonPath("$.data.notice.userCode").value("U0000004"))
            .andReturn().getResponse().getContentAsString();
        return JSON.parseObject(body).getJSONObject("data").getJSONObject("notice").getString("nid");
    }

    @Test
    void aNewNoticeIsListedByItsUnitAndReadBack() throws Exception {
        String unit = "i10-" + UUID.randomUUID();
        String nid = create("first", unit);
        mvc.perform(getAs("sheng", "/sjcj/notice?unitCode=" + unit))
            .andExpect(status().isOk())
            .andExpect(jsonPath("$.data.pageDesc.totalRows").value(1))
            .andExpect(jsonPath("$.data.objList[0].nid").value(nid));
        // Reading one notice returns the notice object at the top level, not wrapped in data.
        mvc.perform(getAs("sheng", "/sjcj/notice/" + nid))
            .andExpect(jsonPath("$.ntitle").value("first"))
            .andExpect(jsonPath("$.unitCode").value(unit));
    }

    @Test
    void anEditKeepsTheIdAndWritesTheNewText() throws Exception {
        String unit = "i10-" + UUID.randomUUID();
        String nid = create("old", unit);
        // Without type=new but with an existing nid, the post edits that notice, so the unit still
        // lists exactly one row afterwards.
        mvc.perform(as(post("/sjcj/notice")).param("nid", nid).param("ntitle", "new").param("ncontent", "changed").param("unitCode", unit))
            .andExpect(jsonPath("$.data.isOk").value(true));
        mvc.perform(getAs("zhen", "/sjcj/notice?unitCode=" + unit))
            .andExpect(jsonPath("$.data.pageDesc.totalRows").value(1))
            .andExpect(jsonPath("$.data.objList[0].ncontent").value("changed"));
    }

    @Test
    void aNoticeWithoutTextIsRefused() throws Exception {
        String unit = "i10-" + UUID.randomUUID();
        mvc.perform(as(post("/sjcj/notice")).param("type", "new").param("ntitle", "t").param("unitCode", unit))
            .andExpect(jsonPath("$.data.isOk").value(false))
            .andExpect(jsonPath("$.data.msg").value("公告内容不能为空！"));
        // The refused post saved nothing, so the unit lists zero notices.
        mvc.perform(getAs("zhen", "/sjcj/notice?unitCode=" + unit)).andExpect(jsonPath("$.data.pageDesc.totalRows").value(0));
        String nid = create("kept", unit);
        // An edit that blanks ncontent is refused as well, and the stored text stays "text".
        mvc.perform(as(post("/sjcj/notice")).param("nid", nid).param("ncontent", ""))
            .andExpect(jsonPath("$.data.isOk").value(false));
        mvc.perform(getAs("zhen", "/sjcj/notice/" + nid)).andExpect(jsonPath("$.ncontent").value("text"));
    }

    @Test
    void deletingANoticeDeletesItsAttachments() throws Exception {
        String nid = create("with file", "i10-" + UUID.randomUUID());
        // The upload sets types 3 and eid to the nid, which ties the file to the notice; the
        // attachment lookups below use the same 3 in their path.
        mvc.perform(as(multipart("/attachment/uploadfj").file(new MockMultipartFile("file", "a.txt", "text/plain", "i10".getBytes())))
                .param("fileName", "a.txt").param("eid", nid).param("types", "3"))
            .andExpect(jsonPath("$.code").value(0));
        mvc.perform(getAs("zhen", "/attachment/getAttachments/3/" + nid)).andExpect(jsonPath("$.data.fjlist.length()").value(1));
        mvc.perform(as(delete("/sjcj/notice/" + nid))).andExpect(jsonPath("$.data.isOk").value(true));
        // After deletion, reading the notice returns an empty body rather than an error.
        mvc.perform(getAs("zhen", "/sjcj/notice/" + nid)).andExpect(content().string(""));
        mvc.perform(getAs("zhen", "/attachment/getAttachments/3/" + nid)).andExpect(jsonPath("$.data.fjlist.length()").value(0));
    }
}
