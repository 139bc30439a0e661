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

    public EncryptedSecertInfo(String ivParameter, String encryptedSecret) {
        this.ivParameter = ivParameter;
        this.encryptedSecret = encryptedSecret;
    }

    public String getIvParameter() {
        return ivParameter;
    }

    public void setIvParameter(String ivParameter) {
        this.ivParameter = ivParameter;
    }

    public String getEncryptedSecret() {
        return encryptedSecret;
    }

    public void setEncryptedSecret(String encryptedSecret) {
        this.encryptedSecret = encryptedSecret;
    }
}
