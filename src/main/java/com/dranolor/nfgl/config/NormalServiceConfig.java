/*
 * Builds the root Spring context that NormalWebApplicationInitializer registers. Scanning skips
 * controllers, controller advice and other @Configuration classes, which the MVC context picks up
 * instead. system.properties feeds the Environment that dataSource reads, and transactions and
 * aspects use class-based proxies, so beans are proxied even without interfaces. Any bean that
 * takes the DataSource is built only after its first-start database check has run.
 */
package com.dranolor.nfgl.config;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.task.TaskExecutor;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;

/**
 * The root context: every com.evrirel and framework bean but the controllers, system.properties,
 * the database (schema and seed loaded when the tables are missing), transactions, a TaskExecutor
 * and the multipart resolver.
 */
@Configuration
@ComponentScan(
    basePackages = {"com.evrirel", "com.dranolor.framework"},
    excludeFilters = @ComponentScan.Filter({Controller.class, ControllerAdvice.class, Configuration.class}))
@PropertySource("classpath:system.properties")
@EnableTransactionManagement(proxyTargetClass = true)
@EnableAspectJAutoProxy(proxyTargetClass = true)
public class NormalServiceConfig {

    // Declared static because it is a BeanFactoryPostProcessor: Spring must create it before this
    // configuration class is instantiated, so that ${...} placeholders resolve.
    @Bean
    public static PropertySourcesPlaceholderConfigurer propertySourcesPlaceholderConfigurer() {
        return new PropertySourcesPlaceholderConfigurer();
    }

    @Bean
    public DataSource dataSource(Environment env) throws SQLException {
        // DriverManagerDataSource opens a fresh JDBC connection on every getConnection call, with
        // no pooling; url, user, password and driver come from the jdbc.* keys.
        DriverManagerDataSource dataSource = new DriverManagerDataSource(env.getProperty("jdbc.url"),
            env.getProperty("jdbc.user"), env.getProperty("jdbc.password"));
        dataSource.setDriverClassName(env.getProperty("jdbc.driver"));
        // Try-with-resources closes the probe connection and the metadata result set; a failed
        // connection or script throws out of this method, and the context does not start.
        try (Connection conn = dataSource.getConnection();
             ResultSet tables = conn.getMetaData().getTables(conn.getCatalog(), null, "f_unitinfo", null)) {
            // No f_unitinfo table means a fresh database, so every script runs once; an existing
            // table skips them all.
            if (!tables.next()) {
                ResourceDatabasePopulator oracleFunctions = new ResourceDatabasePopulator(
                    new ClassPathResource("oracle-standin.sql"));
                // Only a slash on a line of its own separates statements, so blocks that contain
                // semicolons run whole.
                oracleFunctions.setSeparator("\n/\n");
                oracleFunctions.populate(conn);
                // The scripts run in the order given, so the seed data can rely on tables made by
                // the two schema scripts.
                ResourceDatabasePopulator schema = new ResourceDatabasePopulator(
                    new ClassPathResource("sql/schema-system.sql"), new ClassPathResource("sql/schema.sql"),
                    new ClassPathResource("sql/seed.sql"));
                schema.setSqlScriptEncoding("UTF-8");
                schema.populate(conn);
            }
        }
        return dataSource;
    }

    @Bean
    public PlatformTransactionManager transactionManager(DataSource dataSource) {
        return new DataSourceTransactionManager(dataSource);
    }

    @Bean
    public TaskExecutor taskExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        // With the default unbounded queue, the pool never grows past these two threads; extra
        // tasks wait in the queue.
        executor.setCorePoolSize(2);
        return executor;
    }

    @Bean
    public CommonsMultipartResolver multipartResolver() {
        CommonsMultipartResolver resolver = new CommonsMultipartResolver();
        resolver.setDefaultEncoding("UTF-8");
        return resolver;
    }
}
