package com.huawei.hiresearch.bridge.rest.exceptions;

/**
 * A refusal of the research server: the HTTP status, the server's code and message, and the
 * endpoint that refused.
 */
public class BridgeServiceException extends RuntimeException {
    private final String code;
    private final String endpoint;
    private int statusCode = 500;

    public BridgeServiceException(String code, String message, Throwable cause, String endpoint) {
        super(message, cause);
        this.code = code;
        this.endpoint = endpoint;
    }

    public String getCode() {
        return code;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
