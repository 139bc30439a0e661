/*
 * Session state returned after sign-in, mapped from JSON by Gson through the annotated keys. It
 * records whether the user is authenticated and consented, the session and reauth tokens, the
 * expiry, the health and auth codes, and two binding flags. It has no behaviour beyond getters,
 * setters and a Gson-based toString.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

public class UserSessionInfo {
    /**
     * Most wrapper fields start as null, so a missing key stays null, and callers that unbox to a
     * primitive must check first.
     */
    @SerializedName(value = "authenticated")
    private Boolean authenticated = null;

    @SerializedName(value = "sessionToken")
    private String sessionToken = null;

    @SerializedName(value = "expireAt")
    private Long expireAt = null;

    @SerializedName(value = "reauthToken")
    private String reauthToken = null;

    @SerializedName(value = "consented")
    private Boolean consented = null;

    @SerializedName(value = "healthCode")
    private String healthCode = null;

    @SerializedName(value = "authCode")
    private String authCode = null;

    /**
     * The two binding flags default to false instead of null, so JSON without these keys reads as
     * not bound.
     */
    @SerializedName(value = "hwAccountBinded")
    private Boolean hwAccountBinded = false;

    @SerializedName(value = "mobileBinded")
    private Boolean mobileBinded = false;
    /**
     * This field has no annotation, so Gson uses the field name status. As a primitive int it
     * reads 0 when absent.
     */
    private int status;

    public UserSessionInfo() {

    }

    /**
     * The all-arguments constructor sets every field except status, which stays 0.
     */
    public UserSessionInfo(Boolean authenticated, String sessionToken, String reauthToken,
                           Boolean consented, String healthCode, String authCode,
                           Boolean hwAccountBinded, Boolean mobileBinded, Long expireAt) {
        this.authenticated = authenticated;
        this.sessionToken = sessionToken;
        this.reauthToken = reauthToken;
        this.consented = consented;
        this.healthCode = healthCode;
        this.authCode = authCode;
        this.hwAccountBinded = hwAccountBinded;
        this.mobileBinded = mobileBinded;
        this.expireAt = expireAt;
    }

    public Boolean getAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(Boolean authenticated) {
        this.authenticated = authenticated;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public Long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(Long expireAt) {
        this.expireAt = expireAt;
    }

    public Boolean getConsented() {
        return consented;
    }

    public void setConsented(Boolean consented) {
        this.consented = consented;
    }

    public String getHealthCode() {
        return healthCode;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getReauthToken() {
        return reauthToken;
    }

    /**
     * Can still be null if the constructor or setter passes null, despite the false default.
     */
    public Boolean getHwAccountBinded() {
        return hwAccountBinded;
    }

    public void setReauthToken(String reauthToken) {
        this.reauthToken = reauthToken;
    }

    public void setHwAccountBinded(Boolean hwAccountBinded) {
        this.hwAccountBinded = hwAccountBinded;
    }

    public Boolean getMobileBinded() {
        return mobileBinded;
    }

    public void setMobileBinded(Boolean mobileBinded) {
        this.mobileBinded = mobileBinded;
    }

    @Override
    public String toString() {
        // 使用GsonUtils将对象转换为JSON字符串
        return GsonUtils.toString(this);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
