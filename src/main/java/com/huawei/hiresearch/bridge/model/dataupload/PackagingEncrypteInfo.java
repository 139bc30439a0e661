package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * 创建上传时服务器返回的打包加密信息：上传ID、归档IV和加密后的归档密钥
 *
 */
public class PackagingEncrypteInfo {
    private String uploadId;
    private String ivParameter;
    private EncryptedSecertInfo encryptedSecert;

    public PackagingEncrypteInfo() {
    }

    public PackagingEncrypteInfo(String uploadId, String ivParameter, EncryptedSecertInfo encryptedSecert) {
        this.uploadId = uploadId;
        this.ivParameter = ivParameter;
        this.encryptedSecert = encryptedSecert;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getIvParameter() {
        return ivParameter;
    }

    public void setIvParameter(String ivParameter) {
        this.ivParameter = ivParameter;
    }

    public EncryptedSecertInfo getEncryptedSecert() {
        return encryptedSecert;
    }

    public void setEncryptedSecert(EncryptedSecertInfo encryptedSecert) {
        this.encryptedSecert = encryptedSecert;
    }
}
