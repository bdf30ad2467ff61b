/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry), written from its
 * callers in this project: on an entity field, names the dictionary catalog (value) that
 * translates the field's code and the JSON key (fieldName) that receives the translation.
 */
package com.dranolor.framework.core.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DictionaryMap {
    String value();

    String fieldName();
}
