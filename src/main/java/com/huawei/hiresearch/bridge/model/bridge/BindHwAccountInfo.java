/*
 * Request body for binding a Huawei account, carrying the open ID, access token and auth code
 * under the same hw-prefixed keys that HWSignIn uses.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 绑定华为账号
 */
public class BindHwAccountInfo {
    @SerializedName("hwOpenId")
    private String hwOpenId;
    @SerializedName("hwAccessToken")
    private String hwAccessToken;
    @SerializedName("hwAuthCode")
    private String hwAuthCode;

    /**
     * Leaves all three fields null.
     */
    public BindHwAccountInfo() {
    }

    /**
     * Values are stored as given, with no null or empty checks.
     */
    public BindHwAccountInfo(String hwOpenId, String hwAccessToken, String hwAuthCode) {
        this.hwOpenId = hwOpenId;
        this.hwAccessToken = hwAccessToken;
        this.hwAuthCode = hwAuthCode;
    }

    public String getHwOpenId() {
        return hwOpenId;
    }

    public String getHwAccessToken() {
        return hwAccessToken;
    }

    public String getHwAuthCode() {
        return hwAuthCode;
    }
}
