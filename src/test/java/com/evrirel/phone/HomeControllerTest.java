/*
 * Checks the phone handlers under /phone/home: sign-in by POSTed name and password without the
 * HTTP Authorization header, the list of workflow records for one wid, and attachments returned
 * Base64-encoded. Records and files are first made through the /utils handlers as sheng, under ids
 * that carry UNIQUE so that repeated runs do not meet earlier rows.
 */
package com.evrirel.phone;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.evrirel.ProgramTest;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

class HomeControllerTest extends ProgramTest {

    /**
     * Eight characters of a random UUID, shared by all tests of the class.
     */
    private static final String UNIQUE = UUID.randomUUID().toString().substring(0, 8);

    @Test
    void loginByPhoneNeedsNoHttpSignInAndGivesUserUnitAndRoleOrder() throws Exception {
        // Sent with no Authorization header; the answer carries flag, the user's code and order,
        // and the unit code.
        mvc.perform(post("/phone/home/loginByPhone").param("loginName", "zhen").param("userPin", PASSWORD))
            .andExpect(status().isOk())
            .andExpect(jsonPath("$.flag").value(true))
            .andExpect(jsonPath("$.userInfo.userCode").value("U0000004"))
            .andExpect(jsonPath("$.userInfo.userOrder").value(3))
            .andExpect(jsonPath("$.unitInfo.unitCode").value("320321001000"));
        // Only POST is mapped: a GET carrying the credentials in the query gets 405.
        mvc.perform(get("/phone/home/loginByPhone?loginName=zhen&userPin=" + PASSWORD)).andExpect(status().isMethodNotAllowed());
    }

    @Test
    void loginByPhoneRefusesWrongPasswordUnknownNameAndBlanks() throws Exception {
        // A wrong password, an unknown name and a blank name each give flag false with their own
        // message.
        mvc.perform(post("/phone/home/loginByPhone").param("loginName", "sheng").param("userPin", "wrong"))
            .andExpect(jsonPath("$.flag").value(false)).andExpect(jsonPath("$.message").value("密码错误!"));
        mvc.perform(post("/phone/home/loginByPhone").param("loginName", "nobody" + UNIQUE).param("userPin", PASSWORD))
            .andExpect(jsonPath("$.flag").value(false)).andExpect(jsonPath("$.message").value("用户名不存在!"));
        mvc.perform(post("/phone/home/loginByPhone").param("loginName", "").param("userPin", PASSWORD))
            .andExpect(jsonPath("$.flag").value(false)).andExpect(jsonPath("$.message").value("用户名或者密码为空!"));
    }

    @Test
    void listGivesWorkflowRecordsNewestFirstWithOperationNames() throws Exception {
        String wid = "i14wf" + UNIQUE;
        // Two records for one wid with codes 01 then 03; the second gets worder 2.
        for (String ideaCode : new String[] {"01", "03"}) {
            mvc.perform(post("/utils/pmpWfRecord").header("Authorization", basic("sheng", PASSWORD))
                    .param("wmodule", "1").param("wid", wid).param("ideaCode", ideaCode).param("status", "1"))
                .andExpect(jsonPath("$.data.isOk").value(true));
        }
        // Newest first: worder 2 leads, and the idea codes come back as operation names, 03's
        // before 01's.
        mvc.perform(getAs("sheng", "/phone/home").param("wid", wid))
            .andExpect(jsonPath("$.data.objList.length()").value(2))
            .andExpect(jsonPath("$.data.objList[0].worder").value(2))
            .andExpect(jsonPath("$.data.objList[0].ideaCode").value("审核通过"))
            .andExpect(jsonPath("$.data.objList[1].ideaCode").value("同意"));
    }

    @Test
    void getAttachmentsBTYGivesTheUploadedImageFromFtp() throws Exception {
        String eid = "i14img" + UNIQUE;
        byte[] image = ("image of " + eid).getBytes(StandardCharsets.UTF_8);
        String boundary = "i14boundary";
        // The multipart body is written by hand with an explicit boundary and carries type 7, rid
        // set to eid, and the image bytes as a file named p.jpg.
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"type\"\r\n\r\n7\r\n"
            + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"rid\"\r\n\r\n" + eid + "\r\n"
            + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"src\"; filename=\"p.jpg\"\r\n"
            + "Content-Type: image/jpeg\r\n\r\n" + new String(image, StandardCharsets.UTF_8) + "\r\n--" + boundary + "--\r\n";
        mvc.perform(post("/utils/images/uploadFile").header("Authorization", basic("sheng", PASSWORD))
                .contentType("multipart/form-data; boundary=" + boundary).content(body.getBytes(StandardCharsets.UTF_8)))
            .andExpect(jsonPath("$.code").value(0));

        // cun reads the type 7 files of the eid; efj must equal the Base64 of the uploaded bytes,
        // so the content comes back unchanged.
        mvc.perform(getAs("cun", "/phone/home/getAttachmentsBTY/7/{eid}", eid))
            .andExpect(jsonPath("$.data.fjList.length()").value(1))
            .andExpect(jsonPath("$.data.fjList[0].ename").value("p.jpg"))
            .andExpect(jsonPath("$.data.fjList[0].efj").value(Base64.getEncoder().encodeToString(image)));
        // A second file sent through saveAttachmentsB with the same type and rid is added to the
        // list, which now holds two.
        mvc.perform(multipart("/utils/images/saveAttachmentsB").file(new MockMultipartFile("file", "q", null, image))
                .param("type", "7").param("rid", eid).param("filename", "q").header("Authorization", basic("sheng", PASSWORD)))
            .andExpect(jsonPath("$.code").value(0));
        mvc.perform(getAs("cun", "/phone/home/getAttachmentsBTY/7/{eid}", eid))
            .andExpect(jsonPath("$.data.fjList.length()").value(2));
        // Adding userCode U0000002 changes the answer to an empty list.
        mvc.perform(getAs("cun", "/phone/home/getAttachmentsBTY/7/{eid}", eid).param("userCode", "U0000002"))
            .andExpect(jsonPath("$.data.fjList.length()").value(0));
    }
}
