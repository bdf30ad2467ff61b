/*
 * Tests the /attachment upload, list, download and delete endpoints as the user sheng, checking
 * their effect on the FTP server by reading FTP_ROOT, the folder that server serves, straight from
 * disk. upload posts a multipart file with types 08 and an optional iid, list reads fjlist from
 * getAttachments/8/{eid}, and onFtp builds the path where a pdf with a given iid is expected, so a
 * file sent with types 08 is looked for under folder 8. Each test takes a fresh eid from uid, so
 * its list holds only its own uploads.
 */
package com.evrirel.utils;

import static com.evrirel.utils.ImagesControllerTest.FTP_ROOT;
import static com.evrirel.utils.ImagesControllerTest.HOME;
import static com.evrirel.utils.ImagesControllerTest.bytes;
import static com.evrirel.utils.ImagesControllerTest.uid;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evrirel.ProgramTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.util.NestedServletException;

/** /attachment: attachments kept on the FTP server under /attachment/{module}/{iid}.{ext}. */
class AttachmentControllerTest extends ProgramTest {

    void upload(String eid, String iid, String name, byte[] file) throws Exception {
        // With no iid the upload is expected to add a record; with an existing iid it replaces
        // that record and its file.
        mvc.perform(multipart("/attachment/uploadfj").file(new MockMultipartFile("file", name, null, file))
                .param("fileName", name).param("eid", eid).param("types", "08").param("iid", iid)
                .header("Authorization", basic("sheng", PASSWORD)))
            .andExpect(jsonPath("$.code").value(0));
    }

    JSONArray list(String eid) throws Exception {
        return JSON.parseObject(mvc.perform(getAs("sheng", "/attachment/getAttachments/8/" + eid))
            .andReturn().getResponse().getContentAsString()).getJSONObject("data").getJSONArray("fjlist");
    }

    static File onFtp(String iid) {
        return new File(FTP_ROOT + "/attachment/8/" + iid + ".pdf");
    }

    @Test
    void uploadLandsOnFtpAndNumbersTheOrder() throws Exception {
        String eid = uid();
        byte[] file = bytes(5000);
        upload(eid, null, "report.pdf", file);
        upload(eid, null, "second.pdf", bytes(7));
        JSONArray list = list(eid);
        // The list order is not fixed, so the iid of report.pdf is picked out by its name.
        String first = list.getJSONObject(0).getString("ename").equals("report.pdf")
            ? list.getJSONObject(0).getString("iid") : list.getJSONObject(1).getString("iid");
        // A 5000-byte file is compared byte for byte with what landed on the FTP server.
        assertArrayEquals(file, Files.readAllBytes(onFtp(first).toPath()));
        mvc.perform(getAs("sheng", "/attachment/getAttachments/8/" + eid))
            .andExpect(jsonPath("$.data.fjlist.length()").value(2))
            .andExpect(jsonPath("$.data.fjlist[?(@.ename=='second.pdf')].eorder").value(2))
            .andExpect(jsonPath("$.data.fjlist[?(@.ename=='report.pdf')].userCode").value("U0000001"));
        // A request with no file part is rejected with 400 and adds no record, as the count of 2
        // below confirms.
        mvc.perform(multipart("/attachment/uploadfj").param("fileName", "none.pdf").param("eid", eid).param("types", "08")
                .header("Authorization", basic("sheng", PASSWORD)))
            .andExpect(status().isBadRequest());
        assertEquals(2, list(eid).size());
    }

    @Test
    void uploadWithAnIidReplacesTheFile() throws Exception {
        String eid = uid();
        upload(eid, null, "old.pdf", bytes(10));
        String iid = list(eid).getJSONObject(0).getString("iid");
        byte[] file = bytes(11);
        // Reusing the iid keeps a single record with the new name and eorder 1, and the new bytes
        // overwrite the old file under the same iid.
        upload(eid, iid, "new.pdf", file);
        assertArrayEquals(file, Files.readAllBytes(onFtp(iid).toPath()));
        mvc.perform(getAs("sheng", "/attachment/getAttachments/8/" + eid))
            .andExpect(jsonPath("$.data.fjlist.length()").value(1))
            .andExpect(jsonPath("$.data.fjlist[0].ename").value("new.pdf"))
            .andExpect(jsonPath("$.data.fjlist[0].eorder").value(1));
    }

    @Test
    void downloadSendsTheFileFromFtpAndDropsTheLocalCopy() throws Exception {
        String eid = uid();
        byte[] file = bytes(6000);
        upload(eid, null, "d.pdf", file);
        String iid = list(eid).getJSONObject(0).getString("iid");
        mvc.perform(getAs("sheng", "/attachment/downloadFJ/" + iid)).andExpect(content().bytes(file));
        // The download leaves no file in HOME whose name contains the iid, so any local copy it
        // made has already been removed.
        assertEquals(0, new File(HOME).list((dir, name) -> name.contains(iid)).length);
        assertTrue(onFtp(iid).delete());
        // With the FTP file removed, the controller's exception escapes and MockMvc rethrows it
        // wrapped in a NestedServletException instead of returning a response.
        assertThrows(NestedServletException.class, () -> mvc.perform(getAs("sheng", "/attachment/downloadFJ/" + iid)));
    }

    @Test
    void deleteRemovesTheRecordAndTheFtpFile() throws Exception {
        String eid = uid();
        upload(eid, null, "x.pdf", bytes(12));
        String iid = list(eid).getJSONObject(0).getString("iid");
        mvc.perform(delete("/attachment/" + iid).header("Authorization", basic("sheng", PASSWORD)))
            .andExpect(jsonPath("$.data.isOk").value(true));
        // The delete removes both the FTP file and the record, so the list for the eid is empty.
        assertFalse(onFtp(iid).exists());
        mvc.perform(getAs("sheng", "/attachment/getAttachments/8/" + eid))
            .andExpect(jsonPath("$.data.fjlist.length()").value(0));
    }
}
