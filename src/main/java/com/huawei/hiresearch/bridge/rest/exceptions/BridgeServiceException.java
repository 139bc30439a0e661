/*
 * Carries a server refusal as an unchecked exception so it can pass through RxJava chains without
 * being declared. The interceptor builds it, and the services read its status, code and message
 * back into failed responses.
 */
package com.huawei.hiresearch.bridge.rest.exceptions;

import com.huawei.hiresearch.bridge.util.ReturnCode;

/**
 * A refusal of the research server: the HTTP status and the server's code and message; the
 * endpoint that refused is passed in but not kept.
 */
public class BridgeServiceException extends RuntimeException {
    private final String code;
    /**
     * Holds the default until setStatusCode is called. The interceptor always sets the real HTTP
     * status after building the exception.
     */
    private int statusCode = ReturnCode.ERROR_DEFAULT_STATUSCODE;

    public BridgeServiceException(String code, String message, Throwable cause, String endpoint) {
        super(message, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
