/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry), written from its
 * callers in this project: the value generation strategies that @ValueGenerator names.
 */
package com.dranolor.support.database.orm;

public enum GeneratorType {
    /** a 32-character UUID without dashes, filled into an empty field when the object is saved */
    UUID
}
