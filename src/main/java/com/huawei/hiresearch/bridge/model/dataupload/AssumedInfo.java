package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * 存储服务的临时凭证
 *
 */
public class AssumedInfo {
    private String accessKeyId;
    private EncryptedSecertInfo encryptedKeySecret;
    private String securityToken;
    private String endpoint;

    public AssumedInfo() {
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public EncryptedSecertInfo getEncryptedKeySecret() {
        return encryptedKeySecret;
    }

    public void setEncryptedKeySecret(EncryptedSecertInfo encryptedKeySecret) {
        this.encryptedKeySecret = encryptedKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
