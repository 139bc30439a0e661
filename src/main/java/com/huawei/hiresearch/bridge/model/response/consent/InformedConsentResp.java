/*
 * Typed response whose data is a whole List of InformedConsent rather than a single item. setData
 * returns this subtype, so a list can be set in the same expression that builds the response.
 */
package com.huawei.hiresearch.bridge.model.response.consent;

import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

import java.util.List;

/**
 * Response carrying the list of informed consents.
 */
public class InformedConsentResp extends HttpMessageDataResponse<List<InformedConsent>> {
    public InformedConsentResp() {
    }

    public InformedConsentResp(int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
    }

    @Override
    public InformedConsentResp setData(List<InformedConsent> data) {
        super.setData(data);
        return this;
    }
}
