/*
 * Gson result wrapping the consent list under the informedConsents key; the list is null when that
 * key is missing.
 */
package com.huawei.hiresearch.bridge.model.consent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The latest informed consents of the study.
 */
public class InformedConsentsRet {
    @SerializedName("informedConsents")
    private List<InformedConsent> informedConsents;

    public InformedConsentsRet() {
    }

    public List<InformedConsent> getInformedConsents() {
        return informedConsents;
    }
}
