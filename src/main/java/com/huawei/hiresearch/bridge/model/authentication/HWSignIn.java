/*
 * Sign-in request body that adds the Huawei account open ID, access token and auth code to the
 * project code kept by SignIn.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * 华为账号登录入参
 *
 */
public class HWSignIn extends SignIn {
    /**
     * The field names are upper-case, but Gson writes them as hwOpenId, hwAccessToken and
     * hwAuthCode.
     */
    @SerializedName(value = "hwOpenId")
    private String HWOpenId = null;
    @SerializedName(value = "hwAccessToken")
    private String HWAccessToken = null;
    @SerializedName(value = "hwAuthCode")
    private String HWAuthCode = null;

    /**
     * Leaves all three fields null; Gson omits null fields by default, so they are absent from the
     * JSON.
     */
    public HWSignIn() {
    }

    public HWSignIn(String projectCode, String HWOpenId, String HWAccessToken, String HWAuthCode) {
        super(projectCode);
        this.HWOpenId = HWOpenId;
        this.HWAccessToken = HWAccessToken;
        this.HWAuthCode = HWAuthCode;
    }

    public String getHwOpenId() {
        return HWOpenId;
    }

    public String getHwAccessToken() {
        return HWAccessToken;
    }

    public String getHwAuthCode() {
        return HWAuthCode;
    }
}
