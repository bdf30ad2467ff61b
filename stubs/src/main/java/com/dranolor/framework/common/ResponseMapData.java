/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry):
 * a success answer whose data is a map of named entries,
 * {"code":0,"message":"OK","data":{"objList":[...],"pageDesc":{...}}}.
 */
package com.dranolor.framework.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResponseMapData extends ResponseData {

    private final Map<String, Object> data = new LinkedHashMap<>();

    public void addResponseData(String name, Object value) {
        data.put(name, value);
    }

    @Override
    public Map<String, Object> getData() {
        return data;
    }
}
