/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry):
 * the Spring MVC setup that the program's NormalSpringMvcConfig extends. JSON goes through
 * fastjson (UTF-8, dates as yyyy-MM-dd HH:mm:ss); a handler marked @WrapUpResponseBody has
 * its return value sent as ResponseData.
 * Not a @Configuration itself, so that the root context's scan of com.dranolor.framework
 * leaves it out; the DispatcherServlet's NormalSpringMvcConfig brings it in as its superclass.
 */
package com.dranolor.framework.config;

import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.support.config.FastJsonConfig;
import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;
import com.dranolor.framework.common.ResponseData;
import com.dranolor.framework.core.controller.WrapUpResponseBody;
import org.springframework.context.annotation.Bean;
import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

@EnableWebMvc
public class BaseSpringMvcConfig implements WebMvcConfigurer {

    @Override
    public void configureMessageConverters(List<HttpMessageConverter<?>> converters) {
        converters.add(new StringHttpMessageConverter(StandardCharsets.UTF_8));
        FastJsonConfig config = new FastJsonConfig();
        config.setCharset(StandardCharsets.UTF_8);
        config.setDateFormat("yyyy-MM-dd HH:mm:ss");
        config.setSerializerFeatures(SerializerFeature.DisableCircularReferenceDetect);
        FastJsonHttpMessageConverter json = new FastJsonHttpMessageConverter();
        json.setFastJsonConfig(config);
        json.setSupportedMediaTypes(
                Collections.singletonList(new MediaType("application", "json", StandardCharsets.UTF_8)));
        converters.add(json);
    }

    @Bean
    public WrapUpResponseBodyAdvice wrapUpResponseBodyAdvice() {
        return new WrapUpResponseBodyAdvice();
    }

    /** Sends the return value of a @WrapUpResponseBody handler as ResponseData. */
    @ControllerAdvice
    public static class WrapUpResponseBodyAdvice implements ResponseBodyAdvice<Object> {

        @Override
        public boolean supports(MethodParameter returnType,
                                Class<? extends HttpMessageConverter<?>> converterType) {
            return returnType.hasMethodAnnotation(WrapUpResponseBody.class);
        }

        @Override
        public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType contentType,
                                      Class<? extends HttpMessageConverter<?>> converterType,
                                      ServerHttpRequest request, ServerHttpResponse response) {
            // the root context may hold this advice too: wrap once
            return body instanceof ResponseData ? body : ResponseData.makeResponseData(body);
        }
    }
}
