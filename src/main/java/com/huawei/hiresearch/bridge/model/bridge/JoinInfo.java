/*
 * Read-only Gson model of a join result.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 加入研究项目的结果: the user's health code in the study and the consent state.
 */
public class JoinInfo {
    @SerializedName("healthCode")
    private String healthCode;
    /**
     * Boxed Boolean, so a missing consented key yields null rather than false; callers must check
     * for null before unboxing.
     */
    @SerializedName("consented")
    private Boolean consented;

    public JoinInfo() {
    }

    public String getHealthCode() {
        return healthCode;
    }

    public Boolean getConsented() {
        return consented;
    }
}
