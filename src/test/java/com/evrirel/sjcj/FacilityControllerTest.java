/*
 * Integration tests drive the facility endpoints through MockMvc as the county user (xian), the
 * sheng user and secret-holding exchange callers, checking what each request stores and returns.
 * Each test makes its own facilities through create, which posts as xian and reads back the new
 * fid. Names and hids carry UNIQUE, so searches by fname find only this run's rows in a shared
 * database. The exchange endpoints list2 and getSHFacility answer with an encrypted body that open
 * turns back into text, so assertions can look for the created fids in it. A wrong secret must
 * give an empty body.
 */
package com.evrirel.sjcj;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.evrirel.ProgramTest;
import com.evrirel.check.po.Projectcheck;
import com.evrirel.check.service.ProjectcheckManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class FacilityControllerTest extends ProgramTest {

    /**
     * The first eight characters of a random UUID are all hex digits, since the first dash comes
     * after them; the value is fixed once per class load and appended to each name and hid.
     */
    private static final String UNIQUE = UUID.randomUUID().toString().substring(0, 8);

    /** Creates a facility as the county user; the rest of the fields as name, value pairs. */
    private String create(String fname, String... fields) throws Exception {
        // fyear is always 2025, which the list2 and getSHFacility tests rely on when they query
        // that year; fname is sent even when no other fields are given.
        MockHttpServletRequestBuilder req = post("/sjcj/facility")
            .header("Authorization", basic("xian", PASSWORD)).param("fname", fname).param("fyear", "2025");
        // fields must hold an even count, or fields[i + 1] throws ArrayIndexOutOfBoundsException;
        // for example ("ftype", "gg", "money", "12.5") adds two params.
        for (int i = 0; i < fields.length; i += 2) {
            req.param(fields[i], fields[i + 1]);
        }
        String body = mvc.perform(req).andReturn().getResponse().getContentAsString();
        // Gives null when the reply has no fid key; a body that is not JSON makes parseObject
        // throw.
        return JSON.parseObject(body).getString("fid");
    }

    /** The exchange answer: Base64 of IV and AES/GCM cipher text under the SHA-256 of exchange.aesKey. */
    private static String open(String answer, Properties settings) throws Exception {
        // The AES key is the 32-byte SHA-256 digest of the configured text, so AES-256 is used
        // whatever the length of exchange.aesKey.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(settings.getProperty("exchange.aesKey").getBytes(StandardCharsets.UTF_8));
        byte[] data = Base64.getDecoder().decode(answer);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 bytes of the decoded answer are the GCM IV and the tag is 128 bits; a wrong
        // key or altered data makes doFinal throw AEADBadTagException.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
        // Bytes from index 12 on hold the cipher text followed by the tag; the plain text is read
        // as UTF-8.
        return new String(cipher.doFinal(Arrays.copyOfRange(data, 12, data.length)), StandardCharsets.UTF_8);
    }

    @Test
    void postCreatesForTheSignedInUnitThenUpdatesOnlyTheGivenFields() throws Exception {
        String fname = "i14c" + UNIQUE;
        String fid = create(fname, "ftype", "gg", "money", "12.5");
        // An update from another user that sends only fid and money; the later read as xian shows
        // fname and ftype kept and unitCode and userCode still those of the creating user.
        mvc.perform(post("/sjcj/facility").header("Authorization", basic("sheng", PASSWORD)).param("fid", fid).param("money", "20"))
            .andExpect(jsonPath("$.money").value(20.0));
        mvc.perform(getAs("xian", "/sjcj/facility/{fid}", fid))
            .andExpect(jsonPath("$.data.fname").value(fname))
            .andExpect(jsonPath("$.data.ftype").value("gg"))
            .andExpect(jsonPath("$.data.money").value(20.0))
            .andExpect(jsonPath("$.data.unitCode").value("320321000000"))
            .andExpect(jsonPath("$.data.userCode").value("U0000003"));
    }

    @Test
    void getGivesTheTownOfTheVillage() throws Exception {
        // The reply's town is expected to be the parent unit of the given village code.
        String fid = create("i14g" + UNIQUE, "relation", "3", "administrativevillage", "320321001002");
        mvc.perform(getAs("xian", "/sjcj/facility/{fid}", fid))
            .andExpect(jsonPath("$.data.town").value("320321001000"));
        // An unknown fid still answers code 0, just without data.
        mvc.perform(getAs("xian", "/sjcj/facility/{fid}", "i14none" + UNIQUE))
            .andExpect(jsonPath("$.code").value(0))
            .andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void aVillageWithNoParentUnitIsListedAndGivenWithoutItsTown() throws Exception {
        String fname = "i14p" + UNIQUE;
        // A village code with no unit above it: listing and get must not fail, they only leave the
        // town out.
        String fid = create(fname, "relation", "3", "administrativevillage", "999999999999");
        mvc.perform(getAs("xian", "/sjcj/facility").param("fname", fname))
            .andExpect(jsonPath("$.data.objList.length()").value(1))
            .andExpect(jsonPath("$.data.objList[0].townName").doesNotExist());
        mvc.perform(getAs("xian", "/sjcj/facility/{fid}", fid))
            .andExpect(jsonPath("$.data.fid").value(fid))
            .andExpect(jsonPath("$.data.town").doesNotExist());
    }

    @Test
    void listNamesSubtypeAndUnitsAndBlanksTheNameTheRelationDoesNotUse() throws Exception {
        String fname = "i14l" + UNIQUE;
        // With relation 3 the village name is filled and hidName is blank; the second facility,
        // with relation 1 and a hid, blanks administrativevillageName instead. The same ftype2
        // code 02 gets a different name under ftype jc and gg, so the subtype name depends on
        // ftype.
        create(fname, "ftype", "jc", "ftype2", "02", "relation", "3", "administrativevillage", "320321001001");
        mvc.perform(getAs("xian", "/sjcj/facility").param("fname", fname))
            .andExpect(jsonPath("$.data.objList.length()").value(1))
            .andExpect(jsonPath("$.data.objList[0].ftype2Name").value("供水"))
            .andExpect(jsonPath("$.data.objList[0].administrativevillageName").value("东村"))
            .andExpect(jsonPath("$.data.objList[0].hidName").value(""))
            .andExpect(jsonPath("$.data.objList[0].districtcodeName").value("徐州市丰县"))
            .andExpect(jsonPath("$.data.objList[0].townName").value("示范镇"));
        String fname2 = "i14l2" + UNIQUE;
        create(fname2, "ftype", "gg", "ftype2", "02", "relation", "1", "hid", "i14h" + UNIQUE);
        mvc.perform(getAs("xian", "/sjcj/facility").param("fname", fname2))
            .andExpect(jsonPath("$.data.objList[0].ftype2Name").value("卫生室"))
            .andExpect(jsonPath("$.data.objList[0].administrativevillageName").value(""));
    }

    @Test
    void listKeepsTheUnitsUnderTheParentAndTheYears() throws Exception {
        String fname = "i14u" + UNIQUE;
        create(fname);
        // isContain T with a parent unit takes units under that parent; fyears joins years with
        // 'a', so 2024a2025 covers the 2025 set by create.
        mvc.perform(getAs("sheng", "/sjcj/facility").param("fname", fname).param("isContain", "T")
                .param("parentUnitCode", "320300000000").param("fyears", "2024a2025"))
            .andExpect(jsonPath("$.data.objList.length()").value(1));
        // A parent unit below the creating county unit leaves the facility out.
        mvc.perform(getAs("sheng", "/sjcj/facility").param("fname", fname).param("isContain", "T")
                .param("parentUnitCode", "320321001000"))
            .andExpect(jsonPath("$.data.objList.length()").value(0));
        // 2023a2024 does not include 2025, so nothing matches.
        mvc.perform(getAs("sheng", "/sjcj/facility").param("fname", fname).param("fyears", "2023a2024"))
            .andExpect(jsonPath("$.data.objList.length()").value(0));
    }

    @Test
    void deleteRemovesTheFacility() throws Exception {
        String fname = "i14d" + UNIQUE;
        String fid = create(fname);
        mvc.perform(delete("/sjcj/facility/{fid}", fid).header("Authorization", basic("xian", PASSWORD)))
            .andExpect(jsonPath("$.code").value(0));
        mvc.perform(getAs("xian", "/sjcj/facility").param("fname", fname))
            .andExpect(jsonPath("$.data.objList.length()").value(0));
    }

    @Test
    void list2GivesTheUnitsFacilitiesEncryptedAndNothingForAWrongSecret() throws Exception {
        // The test reads exchange.secret to send and exchange.aesKey to open the answer from
        // system.properties on the classpath.
        Properties settings = PropertiesLoaderUtils.loadAllProperties("system.properties");
        String fid = create("i14x" + UNIQUE);
        // No Authorization header is sent; the secret parameter is the only credential.
        String answer = mvc.perform(get("/sjcj/facility/list2").param("secret", settings.getProperty("exchange.secret"))
                .param("parentUnitCode", "320300000000").param("fyear", "2025"))
            .andReturn().getResponse().getContentAsString();
        assertTrue(open(answer, settings).contains(fid));
        // A wrong secret gives an empty body rather than an error code.
        mvc.perform(get("/sjcj/facility/list2").param("secret", "wrong").param("parentUnitCode", "320300000000").param("fyear", "2025"))
            .andExpect(content().string(""));
    }

    @Test
    void getSHFacilityKeepsNewHousingFacilitiesWhoseCheckHasTheStatus() throws Exception {
        Properties settings = PropertiesLoaderUtils.loadAllProperties("system.properties");
        ProjectcheckManager checks = wac.getBean(ProjectcheckManager.class);
        String[] fids = new String[3];
        // Three facilities: relation 1 with check status 03, relation 2 with 01, relation 3 with
        // 03. Only the first has relation 1 and the asked status, so only fids[0] must come back.
        String[] statuses = {"03", "01", "03"};
        for (int i = 0; i < 3; i++) {
            String hid = "i14s" + i + UNIQUE;
            fids[i] = create("i14s" + UNIQUE, "relation", i == 2 ? "3" : String.valueOf(i + 1), "hid", hid);
            Projectcheck check = new Projectcheck();
            check.setHid(hid);
            check.setStatus(statuses[i]);
            // Each hid gets a Projectcheck saved directly through the manager bean, so the
            // endpoint can match facility and check by hid.
            checks.saveNewObject(check);
        }
        String answer = mvc.perform(get("/sjcj/facility/getSHFacility").param("secret", settings.getProperty("exchange.secret"))
                .param("parentUnitCode", "320321000000").param("fyear", "2025").param("newhousestatus", "03"))
            .andReturn().getResponse().getContentAsString();
        String facilities = open(answer, settings);
        assertTrue(facilities.contains(fids[0]));
        assertFalse(facilities.contains(fids[1]) || facilities.contains(fids[2]));
        // Without newhousestatus, fids[0] is absent from the answer.
        answer = mvc.perform(get("/sjcj/facility/getSHFacility").param("secret", settings.getProperty("exchange.secret"))
                .param("parentUnitCode", "320321000000").param("fyear", "2025"))
            .andReturn().getResponse().getContentAsString();
        assertFalse(open(answer, settings).contains(fids[0]));
        mvc.perform(get("/sjcj/facility/getSHFacility").param("secret", "wrong").param("parentUnitCode", "320321000000")
                .param("fyear", "2025").param("newhousestatus", "03"))
            .andExpect(content().string(""));
    }
}
