/*
 * Typed response whose data is the AssumedInfo that CommonProvider.getAssumeRole returns. setData
 * is overridden only to return this subtype, allowing construction and filling in one chained
 * expression.
 */
package com.huawei.hiresearch.bridge.model.response.common;

import com.huawei.hiresearch.bridge.model.dataupload.AssumedInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * Response carrying AssumedInfo.
 */
public class AssumeRoleResp extends HttpMessageDataResponse<AssumedInfo> {
    public AssumeRoleResp() {
    }

    public AssumeRoleResp(int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
    }

    @Override
    public AssumeRoleResp setData(AssumedInfo data) {
        super.setData(data);
        return this;
    }
}
