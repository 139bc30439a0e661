/*
 * Result of uploading one file: where it went (bucket, object key and cloud type), which local
 * file and upload it came from, and the request id and status code. Most fields are fixed at
 * construction, but the request id and status code have setters, so they can change afterwards.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * 一个文件的上传结果
 *
 */
public class DataUploadResultInfo {
    private String bucketName;
    private String objectKey;
    private String cloudType;
    private String filePath;
    private String uploadId;
    private String requestId;
    private int statusCode;

    /**
     * Leaves every string field null and statusCode at 0.
     */
    public DataUploadResultInfo() {
    }

    public DataUploadResultInfo(String bucketName, String objectKey, String cloudType, String filePath,
            String uploadId, String requestId, int statusCode) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.cloudType = cloudType;
        this.filePath = filePath;
        this.uploadId = uploadId;
        this.requestId = requestId;
        this.statusCode = statusCode;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
