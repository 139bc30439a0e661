/*
 * Adds an HTTP status code to the code, message and success flag kept by MessageResponse. The
 * four-argument constructor is the only one that sets statusCode, so the no-argument and
 * code/message constructors keep the ReturnCode success default.
 */
package com.huawei.hiresearch.bridge.model.response.base;

import com.huawei.hiresearch.bridge.util.ReturnCode;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 * HTTP响应通用MESSAGE基类
 *
 */
public class HttpMessageResponse extends MessageResponse {

    /**
     *默认200
     */
    private int statusCode = ReturnCode.SUCCESS_STATUSCODE;

    public HttpMessageResponse() {

    }

    public HttpMessageResponse(int statusCode, String code, String message, Boolean isSucc) {
        super(code, message, isSucc);
        this.statusCode = statusCode;
    }

    public HttpMessageResponse(String code, String message) {
        super(code, message);
    }

    public HttpMessageResponse(String code, String message, Boolean isSucc) {
        super(code, message, isSucc);
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Plain setter with no range check, so any int is kept as given.
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
