/*
 * Request body pairing a mobile number with the SMS code to check, using the same keys as
 * MobileJoinInfo and MobileBindInfo.
 */
package com.huawei.hiresearch.bridge.model.common;

import com.google.gson.annotations.SerializedName;

/**
 * 校验短信验证码
 */
public class VerificationCodeInfo {
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("verificationCode")
    private String verificationCode;

    public VerificationCodeInfo() {
    }

    /**
     * Stores both values as given; neither is trimmed or validated.
     */
    public VerificationCodeInfo(String mobile, String verificationCode) {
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
