/*
 * Stand-in for the framework (com.dranolor.*, not served by any registry):
 * the JSON answer of a handler, {"code":0,"message":"OK","data":...};
 * code 0 is success, an error has a non-zero code and its message.
 */
package com.dranolor.framework.common;

public class ResponseData {

    public static final int SUCCESS_CODE = 0;
    public static final int ERROR_CODE = 500;

    private int code;
    private String message;
    private Object data;

    public ResponseData() {
        this(SUCCESS_CODE, "OK", null);
    }

    protected ResponseData(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static ResponseData makeResponseData(Object data) {
        return new ResponseData(SUCCESS_CODE, "OK", data);
    }

    public static ResponseData makeSuccessResponse() {
        return new ResponseData(SUCCESS_CODE, "OK", null);
    }

    public static ResponseData makeErrorMessage(String message) {
        return new ResponseData(ERROR_CODE, message, null);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
