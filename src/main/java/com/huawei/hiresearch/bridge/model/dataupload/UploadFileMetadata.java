/*
 * Request body for starting an upload, describing the file by name, byte length, content signature
 * and content type. Fields are set only through the four-argument constructor and have no getters
 * here.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * 初始化上传的请求体：待上传文件的描述
 *
 */
public class UploadFileMetadata {
    private String fileName;
    private long contentLength;
    private String contentSignature;
    private String contentType;

    public UploadFileMetadata() {
    }

    public UploadFileMetadata(String fileName, long contentLength, String contentSignature, String contentType) {
        this.fileName = fileName;
        this.contentLength = contentLength;
        this.contentSignature = contentSignature;
        this.contentType = contentType;
    }
}
