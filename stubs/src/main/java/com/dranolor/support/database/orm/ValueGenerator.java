/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry), written from its
 * callers in this project: marks an entity field whose empty value BaseDaoImpl fills on save.
 */
package com.dranolor.support.database.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ValueGenerator {
    GeneratorType strategy();
}
