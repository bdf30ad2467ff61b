/*
 * Drives the image endpoints through MockMvc as the signed-in test users, then checks both the
 * JSON answers and the files the program leaves on disk under the FTP root and the local fetch
 * folder. upload and uploadRequest post a hand-built multipart form, then read the record list
 * back to learn the new iid. onFtp rebuilds where that file should sit for the current year and
 * month. uid gives each test its own record id, so lists hold only that test's images, and bytes
 * gives content that depends only on its length. village and farmhouse are static so the other
 * controller tests can build the units they need.
 */
package com.evrirel.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.evrirel.ProgramTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.util.NestedServletException;
import org.springframework.test.web.servlet.MockMvc;

/** /utils/images: image records whose files are kept on the FTP server under /images/{emodule}/{year}/{month}/. */
class ImagesControllerTest extends ProgramTest {

    /** The folder the FTP server serves, and the one files fetched from it go to. */
    static final String FTP_ROOT = setting("ftp.properties", "rootPath");
    /**
     * Local folder that fetched images are written to as {iid}{ext}. The tests read files there
     * after getAttachmentsBTY, and overwrite them to see that the program reads this copy instead
     * of the FTP one.
     */
    static final String HOME = setting("system.properties", "ftp.homepath");

    /**
     * Reads one key from a properties file on the test classpath. The IOException is rethrown
     * unchecked so the call can initialise the static finals above; a missing key gives null.
     */
    static String setting(String file, String key) {
        try {
            return PropertiesLoaderUtils.loadProperties(new ClassPathResource(file)).getProperty(key);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Pseudo-random content seeded with its own length, so equal lengths give equal bytes in every
     * run: bytes(10) in two tests is the same ten bytes.
     */
    static byte[] bytes(int n) {
        byte[] b = new byte[n];
        new Random(n).nextBytes(b);
        return b;
    }

    /**
     * A fresh record id: I13 plus the first 20 hex digits of a random UUID with its dashes
     * removed, 23 characters in all.
     */
    static String uid() {
        return "I13" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
    }

    /** Uploads through the program's own multipart resolver, as a browser sends the form. */
    String upload(String user, String module, String rid, String name, byte[] file) throws Exception {
        mvc.perform(uploadRequest(user, module, rid, name, file)).andExpect(jsonPath("$.code").value(0));
        // Sorting by eorder descending puts the image just uploaded first, because each upload to
        // rid gets the next order number. This holds only while nothing else uploads to the same
        // rid in between.
        String list = mvc.perform(getAs(user, "/utils/images?eid=" + rid + "&sort=eorder&order=desc"))
            .andReturn().getResponse().getContentAsString();
        // The iid is read from data.objList[0] of the list answer, the record with the highest
        // eorder.
        return JSON.parseObject(list).getJSONObject("data").getJSONArray("objList").getJSONObject(0).getString("iid");
    }

    /**
     * Writes the multipart body by hand, unlike MockMvc's multipart(), so the program's own
     * resolver parses it. The single file part is named src and is always typed image/jpeg,
     * whatever name says.
     */
    static MockHttpServletRequestBuilder uploadRequest(String user, String module, String rid, String name, byte[] file) throws Exception {
        String boundary = "i13boundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Each part opens with --boundary and its headers, and a blank line (\r\n\r\n) separates
        // them from the content.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"src\"; filename=\"" + name
            + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(file);
        // The closing delimiter is the boundary followed by two dashes, which multipart requires
        // to end the form.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        // type picks the module folder and rid the record the image belongs to; the user signs in
        // by basic auth.
        return post("/utils/images/uploadFile").param("type", module).param("rid", rid)
                .header("Authorization", basic(user, PASSWORD))
                .contentType("multipart/form-data; boundary=" + boundary).content(body.toByteArray());
    }

    /**
     * Calendar.MONTH counts from 0, hence the + 1, and the month is not zero-padded: an upload in
     * March for module 9 lands at {root}/images/9/{year}/3/{iid}.jpg. The path uses the clock at
     * the time of the check, not at the time of the upload.
     */
    static File onFtp(String module, String iid, String ext) {
        Calendar c = Calendar.getInstance();
        return new File(FTP_ROOT + "/images/" + module + "/" + c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1)
            + "/" + iid + ext);
    }

    @Test
    void uploadFileLandsOnFtpAndNumbersTheOrder() throws Exception {
        String rid = uid();
        byte[] file = bytes(3000);
        String first = upload("sheng", "9", rid, "a.jpg", file);
        // The stored file keeps the upload's extension and holds exactly the bytes that were sent.
        assertArrayEquals(file, Files.readAllBytes(onFtp("9", first, ".jpg").toPath()));
        upload("sheng", "9", rid, "b.png", bytes(10));
        // In ascending order the first upload comes first. The second got eorder 2, keeps its
        // original file name as ename, and records the uploader's user code.
        mvc.perform(getAs("sheng", "/utils/images?eid=" + rid + "&sort=eorder&order=asc"))
            .andExpect(jsonPath("$.data.objList.length()").value(2))
            .andExpect(jsonPath("$.data.objList[0].iid").value(first))
            .andExpect(jsonPath("$.data.objList[1].eorder").value(2))
            .andExpect(jsonPath("$.data.objList[1].ename").value("b.png"))
            .andExpect(jsonPath("$.data.objList[1].userCode").value("U0000001"));
    }

    @Test
    void anUploadTheFtpServerRefusesAnswersTheError() throws Exception {
        // A module number from 900000 to 989999, so a plain file can take the place of that
        // module's folder.
        String module = String.valueOf(900000 + new Random().nextInt(90000));
        File taken = new File(FTP_ROOT + "/images/" + module);
        // createNewFile returns false if the path already exists, so the test stops instead of
        // deleting something it did not make. With a file in the folder's place, the upload cannot
        // store its image.
        assertTrue(taken.createNewFile());
        try {
            // uploadFile reports the failure as code 500 in its JSON. saveAttachmentsB lets the
            // exception out, and MockMvc rethrows it wrapped in NestedServletException.
            mvc.perform(uploadRequest("sheng", module, uid(), "a.jpg", bytes(10))).andExpect(jsonPath("$.code").value(500));
            assertThrows(NestedServletException.class, () -> mvc.perform(multipart("/utils/images/saveAttachmentsB")
                .file(new MockMultipartFile("file", "a.jpg", null, bytes(10))).param("type", module).param("rid", uid())
                .param("filename", "a.jpg").header("Authorization", basic("sheng", PASSWORD))));
        } finally {
            // Removed in finally so a failed assertion does not leave the file in the FTP root.
            taken.delete();
        }
    }

    @Test
    void emptyUploadAnswersTheError() throws Exception {
        // A multipart request with no file part at all gets code 500 and the missing-file message.
        mvc.perform(multipart("/utils/images/uploadFile").param("type", "9").param("rid", uid())
                .header("Authorization", basic("sheng", PASSWORD)))
            .andExpect(jsonPath("$.code").value(500))
            .andExpect(jsonPath("$.message").value("上传的文件不存在，请重新上传"));
    }

    @Test
    void saveAttachmentsBKeepsTheRecordAndItsFileAndChecksTheFile() throws Exception {
        String rid = uid();
        byte[] file = bytes(150000);
        // saveAttachmentsB takes the file as the part named file. The filename and eremark
        // parameters become ename and eremark of the record, and the first image of a record gets
        // eorder 1.
        mvc.perform(multipart("/utils/images/saveAttachmentsB").file(new MockMultipartFile("file", "x.jpg", null, file))
                .param("type", "9").param("rid", rid).param("filename", "x.jpg").param("eremark", "note")
                .header("Authorization", basic("sheng", PASSWORD)))
            .andExpect(jsonPath("$.code").value(0));
        String list = mvc.perform(getAs("sheng", "/utils/images?eid=" + rid))
            .andExpect(jsonPath("$.data.objList[0].ename").value("x.jpg"))
            .andExpect(jsonPath("$.data.objList[0].eorder").value(1))
            .andExpect(jsonPath("$.data.objList[0].eremark").value("note"))
            .andReturn().getResponse().getContentAsString();
        String iid = JSON.parseObject(list).getJSONObject("data").getJSONArray("objList").getJSONObject(0).getString("iid");
        // downloadTY answers with the stored file's raw bytes as the body, not JSON.
        mvc.perform(getAs("sheng", "/utils/images/downloadTY/" + iid)).andExpect(content().bytes(file));
        // A plain form post with no multipart body gets the same missing-file message.
        mvc.perform(post("/utils/images/saveAttachmentsB").param("type", "9").param("rid", rid)
                .header("Authorization", basic("sheng", PASSWORD)))
            .andExpect(jsonPath("$.message").value("上传的文件不存在，请重新上传"));
    }

    @Test
    void imagesOfARecordComeWithTheirBytesFromFtp() throws Exception {
        String rid = uid();
        byte[] file = bytes(4000);
        String iid = upload("sheng", "9", rid, "c.jpg", file);
        // efj carries the file's bytes in standard Base64.
        String b64 = Base64.getEncoder().encodeToString(file);
        // getAttachmentsBTY/{module}/{rid} lists the record's images with their content filled in.
        mvc.perform(getAs("sheng", "/utils/images/getAttachmentsBTY/9/" + rid))
            .andExpect(jsonPath("$.data.fjList[0].iid").value(iid))
            .andExpect(jsonPath("$.data.fjList[0].efj").value(b64));
        // Fetching leaves a copy at HOME/{iid}.jpg.
        assertArrayEquals(file, Files.readAllBytes(Paths.get(HOME, iid + ".jpg")));
        // Reading one image by its iid also returns its content as efj.
        mvc.perform(getAs("sheng", "/utils/images/" + iid)).andExpect(jsonPath("$.data.efj").value(b64));
    }

    @Test
    void downloadTYSendsALargeFileWhole() throws Exception {
        // 16 * 1024 * 1024 = 16777216 bytes. assertTimeoutPreemptively runs the download on
        // another thread and aborts it after 60 s, and every byte must arrive.
        byte[] file = bytes(16 * 1024 * 1024);
        String iid = upload("sheng", "9", uid(), "big.jpg", file);
        assertTimeoutPreemptively(Duration.ofSeconds(60), () ->
            mvc.perform(getAs("sheng", "/utils/images/downloadTY/" + iid)).andExpect(content().bytes(file)));
        // The large file is removed from the FTP folder afterwards; its record stays.
        onFtp("9", iid, ".jpg").delete();
    }

    /** A natural village (names are checked unique) of the town, made by zhen through /sjcj/villagejbxx; its vid. */
    static String village(MockMvc mvc, String town, String name) throws Exception {
        // The id comes from the top-level vid of the answer, not from data.
        return JSON.parseObject(mvc.perform(post("/sjcj/villagejbxx").header("Authorization", basic("zhen", PASSWORD))
                .param("type", "new").param("town", town).param("administrativevillage", "I13行政村")
                .param("naturalvillage", name).param("districtcode", "320321000000"))
            .andReturn().getResponse().getContentAsString()).getString("vid");
    }

    /** A farmhouse in the village with a new head of household, made by zhen; its fid. */
    static String farmhouse(MockMvc mvc, String vid) throws Exception {
        Random r = new Random();
        // 17 digits: 320102, a birth year 1950–1999, month 01–12, day 01–28 and a three-digit
        // sequence, so every built date exists.
        String id = "320102" + (1950 + r.nextInt(50)) + String.format("%02d%02d%03d", 1 + r.nextInt(12), 1 + r.nextInt(28), r.nextInt(1000));
        // Weights for the check character of an 18-character identity number. The weighted sum of
        // the 17 digits mod 11 picks the character from 10X98765432; for example, a remainder of 2
        // gives X.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        // fname becomes the head of household; the fid is read from the top level of the answer.
        return JSON.parseObject(mvc.perform(post("/sjcj/farmhousejbxx").header("Authorization", basic("zhen", PASSWORD))
                .param("vid", vid).param("pid", id + "10X98765432".charAt(sum % 11)).param("fname", "I13户主"))
            .andReturn().getResponse().getContentAsString()).getString("fid");
    }

    @Test
    void listShowsTheUnitsImagesWithTheirFarmhouse() throws Exception {
        // zhen makes the village and the farmhouse, and zhen uploads the image below.
        String fid = farmhouse(mvc, village(mvc, uid(), uid()));
        // Module 1 with the fid as rid ties the image to the farmhouse.
        upload("zhen", "1", fid, "f.jpg", bytes(20));
        mvc.perform(getAs("sheng", "/utils/images?eid=" + fid))
            .andExpect(jsonPath("$.data.objList[0].fslog").value("丰县I13行政村I13户主"));
        // cun gets an empty list for the same fid.
        mvc.perform(getAs("cun", "/utils/images?eid=" + fid)).andExpect(jsonPath("$.data.objList.length()").value(0));
    }

    @Test
    void deleteRemovesTheRecordAndTheFtpFile() throws Exception {
        String rid = uid();
        String iid = upload("sheng", "9", rid, "d.jpg", bytes(30));
        // Deleting as the uploader answers isOk true in data.
        mvc.perform(delete("/utils/images/" + iid).header("Authorization", basic("sheng", PASSWORD)))
            .andExpect(jsonPath("$.data.isOk").value(true));
        // Both the file in the FTP folder and the record in the list are gone.
        assertFalse(onFtp("9", iid, ".jpg").exists());
        mvc.perform(getAs("sheng", "/utils/images?eid=" + rid)).andExpect(jsonPath("$.data.objList.length()").value(0));
    }

    @Test
    void deleteIsRefusedOutsideTheUsersUnits() throws Exception {
        String rid = uid();
        String iid = upload("sheng", "9", rid, "e.jpg", bytes(30));
        // cun's delete answers code 500, and both the file and the record stay.
        mvc.perform(delete("/utils/images/" + iid).header("Authorization", basic("cun", PASSWORD)))
            .andExpect(jsonPath("$.code").value(500));
        assertTrue(onFtp("9", iid, ".jpg").exists());
        mvc.perform(getAs("sheng", "/utils/images?eid=" + rid)).andExpect(jsonPath("$.data.objList.length()").value(1));
    }

    @Test
    void anEmptyCachedFileIsReadAsEmpty() throws Exception {
        String rid = uid();
        String iid = upload("sheng", "9", rid, "g.jpg", bytes(40));
        // Overwrites the fetched copy with zero bytes while the FTP file still holds 40.
        Files.write(Paths.get(HOME, iid + ".jpg"), new byte[0]);
        // Both reads give an empty efj, which shows they use the local copy at HOME and do not
        // fetch again. The test fails if the two reads take longer than 20 s.
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
            mvc.perform(getAs("sheng", "/utils/images/" + iid)).andExpect(jsonPath("$.data.efj").value(""));
            mvc.perform(getAs("sheng", "/utils/images/getAttachmentsBTY/9/" + rid)).andExpect(jsonPath("$.data.fjList[0].efj").value(""));
        });
    }

    @Test
    void aFileSavedWithoutANameOrExtensionIsListedAndDownloaded() throws Exception {
        String rid = uid();
        byte[] file = bytes(50);
        // Saved without a filename parameter.
        mvc.perform(multipart("/utils/images/saveAttachmentsB").file(new MockMultipartFile("file", "h.jpg", null, file))
                .param("type", "9").param("rid", rid).header("Authorization", basic("sheng", PASSWORD)))
            .andExpect(jsonPath("$.code").value(0));
        // Saved with a filename that has no extension.
        mvc.perform(multipart("/utils/images/saveAttachmentsB").file(new MockMultipartFile("file", "h.jpg", null, file))
                .param("type", "9").param("rid", rid).param("filename", "photo").header("Authorization", basic("sheng", PASSWORD)))
            .andExpect(jsonPath("$.code").value(0));
        String b64 = Base64.getEncoder().encodeToString(file);
        // Both images are listed under the record with their full content.
        String list = mvc.perform(getAs("sheng", "/utils/images/getAttachmentsBTY/9/" + rid))
            .andExpect(jsonPath("$.data.fjList[0].efj").value(b64))
            .andExpect(jsonPath("$.data.fjList[1].efj").value(b64))
            .andReturn().getResponse().getContentAsString();
        String iid = JSON.parseObject(list).getJSONObject("data").getJSONArray("fjList").getJSONObject(0).getString("iid");
        // The first listed image downloads with the original bytes.
        mvc.perform(getAs("sheng", "/utils/images/downloadTY/" + iid)).andExpect(content().bytes(file));
    }
}
