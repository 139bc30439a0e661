/*
 * Request body that sends consents back under the informedConsents key, reusing the
 * InformedConsent type that InformedConsentsRet receives.
 */
package com.huawei.hiresearch.bridge.model.consent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The informed consents the user signs.
 */
public class UserInformedConsentReqList {
    @SerializedName("informedConsents")
    private List<InformedConsent> informedConsents;

    public UserInformedConsentReqList() {
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public UserInformedConsentReqList(List<InformedConsent> informedConsents) {
        this.informedConsents = informedConsents;
    }

    public List<InformedConsent> getInformedConsents() {
        return informedConsents;
    }
}
