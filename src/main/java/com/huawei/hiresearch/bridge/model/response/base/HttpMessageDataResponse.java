/*
 * Adds a typed data payload to the HTTP status, code, message and success fields. Every
 * constructor passes those fields on to HttpMessageResponse, and only the five-argument one also
 * sets data, so the others leave it null until setData is called.
 */
package com.huawei.hiresearch.bridge.model.response.base;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 * HTTP响应数据（带泛型）
 *
 */
public class HttpMessageDataResponse<T> extends HttpMessageResponse {
    private T data;

    /**
     * Leaves data null and the status code at the superclass default.
     */
    public HttpMessageDataResponse() {

    }

    public HttpMessageDataResponse(String code, String message) {
        super(code, message);
    }

    public HttpMessageDataResponse(String code, String message, Boolean isSucc) {
        super(code, message, isSucc);
    }

    public HttpMessageDataResponse(int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
    }

    public HttpMessageDataResponse(T data, int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
        this.data = data;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    /**
     * Gets the place of data.
     *
     */
    public T getData() {
        return data;
    }

    /*
     * Sets the new place of the data.
     *
     * @param data the new value of the data.
     * 
     */
    public HttpMessageDataResponse<T> setData(T data) {
        // Returns this so setData can be chained onto construction or another call.
        this.data = data;
        return this;
    }
}
