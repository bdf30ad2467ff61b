/*
 * Drives the task-assignment endpoints under /task/taskassignment as the county user xian, with
 * COUNTY and TOWN as the unit codes the seed data is expected to hold. Each test instance picks a
 * random year from 3000 to 8999, and the AfterEach hook deletes that year's rows from
 * T_TASKASSIGNMENT over JDBC, so every test starts with the year empty and leaves nothing behind.
 * assign must run before tid and before most reads, since those look up the rows it makes.
 * Together the tests cover the once-per-year assignment, the list search, the creation of current
 * tasks, by-id and batch changes, and the encrypted list2 feed.
 */
package com.evrirel.task;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.evrirel.ProgramTest;
import com.jayway.jsonpath.JsonPath;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ThreadLocalRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class TaskassignmentControllerTest extends ProgramTest {

    private static final String TASKS = "/task/taskassignment";
    private static final String COUNTY = "320321000000";
    private static final String TOWN = "320321001000";

    /** A year no other test gives tasks; its tasks are removed after each test. */
    private final long year = 3000 + ThreadLocalRandom.current().nextInt(6000);

    @AfterEach
    void dropTheYearsTasks() {
        // Runs after every test, whether it passed or failed, and deletes by tyear alone, so rows
        // made by assign and those made by getCurrentTasks both go.
        new JdbcTemplate(wac.getBean(DataSource.class)).update("delete from T_TASKASSIGNMENT where tyear = ?", year);
    }

    @Test
    void postGivesTheCountyAndItsTownsTheirTasksOncePerYear() throws Exception {
        // With detailnum 7 the county's row is expected to get unitOrder 7 and the town's row 0.
        assign(7);
        mvc.perform(getAs("xian", TASKS + "?tyear=" + year))
            .andExpect(jsonPath("$.data[*].unitCode", containsInAnyOrder(COUNTY, TOWN)))
            .andExpect(jsonPath("$.data[?(@.unitCode=='" + COUNTY + "')].unitOrder", hasItem(7)))
            .andExpect(jsonPath("$.data[?(@.unitCode=='" + TOWN + "')].unitOrder", hasItem(0)));
        // A second assignment for the same year is refused with isOk false and the message built
        // from the year, so a year is given out only once.
        mvc.perform(as("xian", post(TASKS)).param("tyear", "" + year).param("districtcode", COUNTY))
            .andExpect(jsonPath("$.data.isOk").value(false))
            .andExpect(jsonPath("$.data.msg").value(year + "年任务已分配"));
    }

    @Test
    void listSearchesTheChosenUnitByName() throws Exception {
        // third picks the town whose units are searched, and unitName is a name fragment; only
        // unit 320321001001 is expected to match, and the rows carry no state field.
        mvc.perform(getAs("xian", TASKS + "?third=" + TOWN + "&unitName=东"))
            .andExpect(jsonPath("$.data[*].unitCode", containsInAnyOrder("320321001001")))
            .andExpect(jsonPath("$.data[0].state").doesNotExist());
    }

    @Test
    void currentTasksGiveTheUnitsTaskFirstAndMakeTheMissingSubTasks() throws Exception {
        String uri = TASKS + "/getCurrentTasks/" + TOWN + "/" + year;
        // Before assign the town has no task for the year, so the whole body is exactly the 500
        // not-found reply with no data.
        mvc.perform(getAs("xian", uri)).andExpect(content().string("{\"code\":500,\"message\":\"当前对象不存在\"}"));
        assign(7);
        // After assign the town's own task comes first, followed by one task per sub-unit, with
        // the sub-unit's userCode and userName filled in.
        String first = mvc.perform(getAs("xian", uri))
            .andExpect(jsonPath("$.data[*].districtcode", contains(TOWN, "320321001001", "320321001002")))
            .andExpect(jsonPath("$.data[1].userCode").value("62"))
            .andExpect(jsonPath("$.data[1].userName").value("东村"))
            .andReturn().getResponse().getContentAsString();
        String again = mvc.perform(getAs("xian", uri)).andReturn().getResponse().getContentAsString();
        // Equal tids on the second call show that the missing sub-tasks are made once and then
        // reused, not made again on every call.
        assertEquals(JsonPath.<Object>read(first, "$.data[*].tid"), JsonPath.read(again, "$.data[*].tid"));
    }

    @Test
    void tasksAreSavedReadChangedAndDeletedById() throws Exception {
        assign(7);
        String county = tid(COUNTY);
        String town = tid(TOWN);
        // An empty detailnum string is stored as 0, as the read of the town shows.
        mvc.perform(as("xian", put(TASKS + "/saveSubTasks"))
                .param("list", "[{\"tid\":\"" + county + "\",\"detailnum\":\"5\"},{\"tid\":\"" + town + "\",\"detailnum\":\"\"}]"))
            .andExpect(jsonPath("$.data.isOk").value(true));
        mvc.perform(getAs("xian", TASKS + "/" + county))
            .andExpect(jsonPath("$.data.detailnum").value(5))
            .andExpect(jsonPath("$.data.userCode").value("U0000003"));
        mvc.perform(getAs("xian", TASKS + "/" + town)).andExpect(jsonPath("$.data.detailnum").value(0));
        // The entry without a tid makes the reply isOk false with the not-found message, yet the
        // next read shows the town at 4, so entries that do have a tid are still saved.
        mvc.perform(as("xian", put(TASKS + "/saveSubTasks"))
                .param("list", "[{\"detailnum\":\"3\"},{\"tid\":\"" + town + "\",\"detailnum\":\"4\"}]"))
            .andExpect(jsonPath("$.data.isOk").value(false)).andExpect(jsonPath("$.data.msg").value("当前对象不存在"));
        mvc.perform(getAs("xian", TASKS + "/" + town)).andExpect(jsonPath("$.data.detailnum").value(4));
        // The put replies with the changed task itself, so its detailnum can be checked without a
        // separate read.
        mvc.perform(as("xian", put(TASKS + "/" + town)).param("detailnum", "9").param("tyear", "" + year))
            .andExpect(jsonPath("$.data.detailnum").value(9));
        mvc.perform(getAs("xian", TASKS + "/" + town)).andExpect(jsonPath("$.data.detailnum").value(9));
        mvc.perform(as("xian", delete(TASKS + "/" + town))).andExpect(jsonPath("$.code").value(0));
        mvc.perform(getAs("xian", TASKS + "/" + town)).andExpect(jsonPath("$.data").doesNotExist());
        // After the delete a put still answers HTTP 200, but the body is the 500 not-found reply.
        mvc.perform(as("xian", put(TASKS + "/" + town)).param("detailnum", "9"))
            .andExpect(status().isOk()).andExpect(content().string("{\"code\":500,\"message\":\"当前对象不存在\"}"));
    }

    @Test
    void list2GivesTheCountysTasksEncryptedToTheRightSecretOnly() throws Exception {
        assign(7);
        // exchange.secret authorises list2 and exchange.aesKey is the passphrase from which the
        // decryption key is derived.
        Properties settings = PropertiesLoaderUtils.loadAllProperties("system.properties");
        String uri = TASKS + "/list2?parentUnitCode=" + TOWN + "&tyear=" + year + "&secret=";
        // No Authorization header is sent; list2 is let through by the secret query parameter
        // alone.
        String sealed = mvc.perform(get(uri + settings.getProperty("exchange.secret")))
            .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        byte[] raw = Base64.getDecoder().decode(sealed);
        // SHA-256 of the UTF-8 passphrase gives 32 bytes, so the cipher below runs AES with a
        // 256-bit key.
        byte[] key = MessageDigest.getInstance("SHA-256")
            .digest(settings.getProperty("exchange.aesKey").getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The decoded body is laid out as a 12-byte GCM nonce followed by the ciphertext and its
        // 128-bit tag; doFinal checks the tag and throws if the key or the data do not match.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, raw, 0, 12));
        String tasks = new String(cipher.doFinal(raw, 12, raw.length - 12), StandardCharsets.UTF_8);
        // Although parentUnitCode names the town, the decrypted list is expected to hold both the
        // county's and the town's tasks.
        assertThat(JsonPath.read(tasks, "$[*].districtcode"), containsInAnyOrder(COUNTY, TOWN));
        // A wrong secret still answers 200, but with an empty body instead of an error.
        mvc.perform(get(uri + "wrong")).andExpect(status().isOk()).andExpect(content().string(""));
    }

    /** POST: the county user gives the year's tasks to the county (detailnum) and its towns. */
    private void assign(long detailnum) throws Exception {
        mvc.perform(as("xian", post(TASKS)).param("tyear", "" + year).param("districtcode", COUNTY)
                .param("detailnum", "" + detailnum))
            .andExpect(jsonPath("$.data.isOk").value(true));
    }

    private String tid(String unitCode) throws Exception {
        String list = mvc.perform(getAs("xian", TASKS + "?tyear=" + year)).andReturn().getResponse().getContentAsString();
        // The JsonPath filter always yields a list, so the first match is taken; get(0) throws if
        // assign has not run for this year.
        return JsonPath.<List<String>>read(list, "$.data[?(@.unitCode=='" + unitCode + "')].tid").get(0);
    }

    private static MockHttpServletRequestBuilder as(String user, MockHttpServletRequestBuilder request) {
        return request.header("Authorization", basic(user, PASSWORD));
    }
}
