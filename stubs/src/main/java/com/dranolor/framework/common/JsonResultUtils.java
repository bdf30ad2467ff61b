/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry):
 * writes a handler's JSON answer straight to the HttpServletResponse with fastjson.
 */
package com.dranolor.framework.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class JsonResultUtils {

    static final SerializerFeature[] FEATURES = {
            SerializerFeature.WriteDateUseDateFormat, SerializerFeature.DisableCircularReferenceDetect};

    private JsonResultUtils() {
    }

    public static void writeOriginalJson(String json, HttpServletResponse response) {
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/json;charset=UTF-8");
        try {
            response.getWriter().write(json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void writeResponseDataAsJson(ResponseData data, HttpServletResponse response) {
        writeOriginalJson(JSON.toJSONString(data, FEATURES), response);
    }

    public static void writeSingleDataJson(Object data, HttpServletResponse response) {
        writeResponseDataAsJson(ResponseData.makeResponseData(data), response);
    }

    public static void writeSingleDataJson(Object data, HttpServletResponse response, SerializeFilter filter) {
        writeOriginalJson(JSON.toJSONString(ResponseData.makeResponseData(data), filter, FEATURES), response);
    }

    public static void writeSuccessJson(HttpServletResponse response) {
        writeResponseDataAsJson(ResponseData.makeSuccessResponse(), response);
    }

    public static void writeBlankJson(HttpServletResponse response) {
        writeSuccessJson(response);
    }

    public static void writeErrorMessageJson(String message, HttpServletResponse response) {
        writeResponseDataAsJson(ResponseData.makeErrorMessage(message), response);
    }
}
