/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry), written from its
 * callers in this project: turns objects into JSON (bean properties, dates as
 * yyyy-MM-dd HH:mm:ss) and adds, for each field marked @DictionaryMap, the dictionary value of
 * its code under the annotation's fieldName.
 */
package com.dranolor.framework.core.dao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.dranolor.framework.components.CodeRepositoryUtil;

import java.lang.reflect.Field;
import java.util.Collection;

public final class DictionaryMapUtils {
    private DictionaryMapUtils() {
    }

    public static JSONArray objectsToJSONArray(Collection<?> objects) {
        JSONArray array = new JSONArray();
        if (objects == null) {
            return array;
        }
        for (Object o : objects) {
            if (o == null) {
                array.add(null);
                continue;
            }
            JSONObject json = JSON.parseObject(JSON.toJSONStringWithDateFormat(o, "yyyy-MM-dd HH:mm:ss"),
                    Feature.OrderedField);
            for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    DictionaryMap dm = f.getAnnotation(DictionaryMap.class);
                    if (dm == null) {
                        continue;
                    }
                    f.setAccessible(true);
                    try {
                        putValue(json, dm, f.get(o));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            array.add(json);
        }
        return array;
    }

    /** Adds the dictionary values that the @DictionaryMap fields of type name to JSON rows of that type. */
    static void mapJsonArray(JSONArray array, Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                DictionaryMap dm = f.getAnnotation(DictionaryMap.class);
                if (dm == null) {
                    continue;
                }
                for (Object o : array) {
                    if (o instanceof JSONObject) {
                        putValue((JSONObject) o, dm, ((JSONObject) o).get(f.getName()));
                    }
                }
            }
        }
    }

    private static void putValue(JSONObject json, DictionaryMap dm, Object code) {
        if (code != null) {
            json.put(dm.fieldName(), CodeRepositoryUtil.getValue(dm.value(), String.valueOf(code)));
        }
    }
}
