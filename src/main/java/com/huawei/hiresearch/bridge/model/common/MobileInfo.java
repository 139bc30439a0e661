/*
 * Request body holding only the mobile number the SMS code goes to, sent under the key mobile.
 */
package com.huawei.hiresearch.bridge.model.common;

import com.google.gson.annotations.SerializedName;

/**
 * 发送短信验证码
 */
public class MobileInfo {
    @SerializedName("mobile")
    private String mobile;

    public MobileInfo() {
    }

    public MobileInfo(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
