/*
 * Plain mutable bean describing one compressed file ready for upload. It has no logic or checks,
 * and each field stays null or 0 until it is set.
 */
package com.huawei.hiresearch.common.model;

/**
 * 本地压缩文件的描述，续传时由调用方保存
 *
 */
public class LocalUploadFileMetadata {
    private String uploadId;
    private String filePath;
    private String fileName;
    /**
     * A long, so sizes above the int range fit.
     */
    private long contentLength;
    /**
     * Stored as given; nothing here compares it with the file.
     */
    private String contentSignature;
    private String contentType;

    public LocalUploadFileMetadata() {
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public String getContentSignature() {
        return contentSignature;
    }

    public void setContentSignature(String contentSignature) {
        this.contentSignature = contentSignature;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
