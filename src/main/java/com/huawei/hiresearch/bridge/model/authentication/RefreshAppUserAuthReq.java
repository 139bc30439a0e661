/*
 * Write-only request body: the token is set before sending and serialized by Gson as refreshToken.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the session refresh: the reauth token of the current session.
 */
public class RefreshAppUserAuthReq {
    @SerializedName("refreshToken")
    private String refreshToken;

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
