/*
 * Runs when the servlet container starts and wires two contexts: the root context from
 * NormalServiceConfig, started by ContextLoaderListener, and the MVC context held by the
 * DispatcherServlet, which can see the root beans.
 */
package com.dranolor.nfgl.config;

import javax.servlet.FilterRegistration;
import javax.servlet.ServletContext;
import javax.servlet.ServletRegistration;

import org.springframework.web.WebApplicationInitializer;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.filter.CharacterEncodingFilter;
import org.springframework.web.filter.DelegatingFilterProxy;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * What the servlet container starts: the root context (NormalServiceConfig), the DispatcherServlet
 * with NormalSpringMvcConfig, UTF-8 request encoding and the sign-in filter.
 */
public class NormalWebApplicationInitializer implements WebApplicationInitializer {

    @Override
    public void onStartup(ServletContext servletContext) {
        AnnotationConfigWebApplicationContext rootContext = new AnnotationConfigWebApplicationContext();
        rootContext.register(NormalServiceConfig.class);
        servletContext.addListener(new ContextLoaderListener(rootContext));

        FilterRegistration.Dynamic encoding = servletContext.addFilter("encodingFilter",
            new CharacterEncodingFilter("UTF-8", true));
        // isMatchAfter false puts this filter ahead of signInFilter, which is mapped with true, so
        // parameters are decoded as UTF-8 before sign-in reads them.
        encoding.addMappingForUrlPatterns(null, false, "/*");
        // The proxy looks up a bean named signInFilter in the root context, so that bean must
        // exist there.
        FilterRegistration.Dynamic signIn = servletContext.addFilter("signInFilter",
            new DelegatingFilterProxy("signInFilter"));
        signIn.addMappingForUrlPatterns(null, true, "/*");

        AnnotationConfigWebApplicationContext mvcContext = new AnnotationConfigWebApplicationContext();
        mvcContext.register(NormalSpringMvcConfig.class);
        ServletRegistration.Dynamic dispatcher = servletContext.addServlet("dispatcher",
            new DispatcherServlet(mvcContext));
        // Load-on-startup builds the MVC context when the application starts rather than on the
        // first request.
        dispatcher.setLoadOnStartup(1);
        dispatcher.addMapping("/");
    }
}
