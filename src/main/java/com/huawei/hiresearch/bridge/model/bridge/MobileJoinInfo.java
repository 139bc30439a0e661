/*
 * A JoinReq subtype that joins with a mobile number and the verification code sent to it; since
 * JoinReq is Serializable, so is this class.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 加入研究项目（手机号和验证码）
 */
public class MobileJoinInfo extends JoinReq {
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("verificationCode")
    private String verificationCode;

    public MobileJoinInfo() {
    }

    /**
     * Stores both values unchecked; the no-argument constructor leaves them null.
     */
    public MobileJoinInfo(String mobile, String verificationCode) {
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
