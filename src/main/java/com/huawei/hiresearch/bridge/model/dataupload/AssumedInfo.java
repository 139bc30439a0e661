/*
 * Temporary storage credentials: an access key id, a security token, an endpoint, and a key secret
 * that arrives only in encrypted form.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * 存储服务的临时凭证
 *
 */
public class AssumedInfo {
    private String accessKeyId;
    /**
     * Holds the ciphertext and its IV; nothing in this class decrypts it.
     */
    private EncryptedSecertInfo encryptedKeySecret;
    private String securityToken;
    private String endpoint;

    public AssumedInfo() {
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public EncryptedSecertInfo getEncryptedKeySecret() {
        return encryptedKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
