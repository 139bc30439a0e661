/*
 * Request body binding a mobile number, carrying the number and its verification code under the
 * same keys that MobileJoinInfo and VerificationCodeInfo use.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 绑定手机号
 */
public class MobileBindInfo {
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("verificationCode")
    private String verificationCode;

    public MobileBindInfo() {
    }

    /**
     * Both values are stored without validation.
     */
    public MobileBindInfo(String mobile, String verificationCode) {
        this.mobile = mobile;
        this.verificationCode = verificationCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVerificationCode() {
        return verificationCode;
    }
}
