/*
 * Read-only model of the server's packaging data; its IV sits beside the nested
 * EncryptedSecertInfo, which carries an IV of its own, so the two IVs are separate fields.
 */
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

    public String getUploadId() {
        return uploadId;
    }

    public String getIvParameter() {
        return ivParameter;
    }

    public EncryptedSecertInfo getEncryptedSecert() {
        return encryptedSecert;
    }
}
