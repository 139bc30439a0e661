/*
 * A JoinReq subtype that joins with both a Huawei open ID and a mobile number plus its SMS code,
 * combining the fields of HWJoinInfo and MobileJoinInfo.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 加入研究项目（华为账号，手机号和验证码）
 */
public class HWMobileJoinIn extends JoinReq {
    @SerializedName("hwOpenId")
    private String hwOpenId;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("verificationCode")
    private String verificationCode;

    public HWMobileJoinIn() {
    }

    /**
     * Arguments are stored as given; the no-argument constructor leaves all three null.
     */
    public HWMobileJoinIn(String hwOpenId, String mobile, String verificationCode) {
        this.hwOpenId = hwOpenId;
        this.mobile = mobile;
        this.verificationCode = verificationCode;
    }

    public String getHwOpenId() {
        return hwOpenId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVerificationCode() {
        return verificationCode;
    }
}
