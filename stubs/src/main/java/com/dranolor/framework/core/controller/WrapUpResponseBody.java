/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry):
 * a handler annotated with it has its return value sent as ResponseData JSON
 * (done by BaseSpringMvcConfig.WrapUpResponseBodyAdvice).
 */
package com.dranolor.framework.core.controller;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface WrapUpResponseBody {
}
