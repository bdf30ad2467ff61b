/*
 * Base for the web tests. It loads the two Spring contexts, builds a MockMvc over them before each
 * test, and gives subclasses helpers that sign requests in with HTTP Basic credentials of a seed
 * user. Subclasses send requests through mvc, usually built by getAs.
 */
package com.evrirel;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.dranolor.nfgl.config.NormalServiceConfig;
import com.dranolor.nfgl.config.NormalSpringMvcConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.servlet.Filter;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.filter.CharacterEncodingFilter;

/** The program as NormalWebApplicationInitializer joins it: root context, MVC context, sign-in filter. */
@SpringJUnitWebConfig
@ContextHierarchy({
    // The service configuration becomes the parent context and the MVC configuration its child, so
    // controllers can see the service beans.
    @ContextConfiguration(classes = NormalServiceConfig.class),
    @ContextConfiguration(classes = NormalSpringMvcConfig.class)})
public abstract class ProgramTest {

    /** The seed users' password (src/main/resources/sql/seed.sql). */
    protected static final String PASSWORD = "nfgl123";

    // This is the child web context. It serves both as the MockMvc source and as the lookup for
    // beans such as signInFilter.
    @Autowired
    protected WebApplicationContext wac;

    // A new instance is built before every test by buildMockMvc.
    protected MockMvc mvc;

    @BeforeEach
    void buildMockMvc() {
        // Filters run in the order added. The encoding filter forces UTF-8 on request and response
        // before the sign-in filter sees the request, so Chinese parameters and answers arrive
        // intact.
        mvc = MockMvcBuilders.webAppContextSetup(wac)
            .addFilters(new CharacterEncodingFilter("UTF-8", true), wac.getBean("signInFilter", Filter.class))
            .build();
    }

    // Builds an Authorization header value: "Basic " followed by the Base64 of user, colon and
    // password, all as UTF-8 bytes.
    protected static String basic(String user, String password) {
        return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /** A GET signed in as the given seed user. */
    protected static MockHttpServletRequestBuilder getAs(String user, String uri, Object... vars) {
        // vars fill the URI template's placeholders in order. The header always uses PASSWORD, so
        // only seed users can sign in this way.
        return get(uri, vars).header("Authorization", basic(user, PASSWORD));
    }
}
