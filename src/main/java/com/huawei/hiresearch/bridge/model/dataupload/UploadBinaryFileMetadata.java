/*
 * Upload file description that adds a plainText flag to the inherited name, length, signature and
 * type. True marks the attachment as stored without encryption.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * 附件文件的描述，另带是否为明文（未加密）
 *
 */
public class UploadBinaryFileMetadata extends UploadFileMetadata {
    private boolean plainText;

    public UploadBinaryFileMetadata() {
    }

    public UploadBinaryFileMetadata(String fileName, long contentLength, String contentSignature, String contentType,
            boolean plainText) {
        super(fileName, contentLength, contentSignature, contentType);
        this.plainText = plainText;
    }
}
