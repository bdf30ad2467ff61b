/*
 * Spring MVC configuration that registers only @Controller types, including @RestController ones,
 * from controller packages under com.evrirel, and makes aspect proxies subclass the target class.
 */
package com.dranolor.nfgl.config;

import com.dranolor.framework.config.BaseSpringMvcConfig;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.stereotype.Controller;

@ComponentScan(
    basePackages = "com.evrirel.**.controller",
    includeFilters = @ComponentScan.Filter({Controller.class}),
    useDefaultFilters = false)
@EnableAspectJAutoProxy(proxyTargetClass = true)
public class NormalSpringMvcConfig extends BaseSpringMvcConfig {

}
