/*
 * Holds an encrypted secret and its IV as two strings; nothing here decodes or decrypts them.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * 加密后的密钥及其IV（均为Base64）
 *
 */
public class EncryptedSecertInfo {
    private String ivParameter;
    private String encryptedSecret;

    public EncryptedSecertInfo() {
    }

    public String getIvParameter() {
        return ivParameter;
    }

    public String getEncryptedSecret() {
        return encryptedSecret;
    }
}
