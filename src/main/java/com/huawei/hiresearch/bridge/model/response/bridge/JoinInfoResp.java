/*
 * Typed response whose data is a JoinInfo. setData is overridden only to return this subtype, so a
 * status-code constructor call and setData can be chained in one expression.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.JoinInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * Response carrying JoinInfo.
 */
public class JoinInfoResp extends HttpMessageDataResponse<JoinInfo> {
    public JoinInfoResp() {
    }

    public JoinInfoResp(int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
    }

    @Override
    public JoinInfoResp setData(JoinInfo data) {
        super.setData(data);
        return this;
    }
}
