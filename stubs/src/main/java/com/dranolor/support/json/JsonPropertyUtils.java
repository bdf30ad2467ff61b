/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry), written from its
 * callers in this project: a fastjson filter that writes only the named properties of a class
 * (all of them when no names are given).
 */
package com.dranolor.support.json;

import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;

public final class JsonPropertyUtils {
    private JsonPropertyUtils() {
    }

    public static SimplePropertyPreFilter getIncludePropPreFilter(Class<?> clazz, String[] fields) {
        return new SimplePropertyPreFilter(clazz, fields == null ? new String[0] : fields);
    }
}
