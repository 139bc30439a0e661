/*
 * Stand-in for the object storage SDK's upload result: HTTP status and request id.
 */
package com.obs.services.model;

public class CompleteMultipartUploadResult {
    private final int statusCode;
    private final String requestId;

    public CompleteMultipartUploadResult(int statusCode, String requestId) {
        this.statusCode = statusCode;
        this.requestId = requestId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getRequestId() {
        return requestId;
    }
}
