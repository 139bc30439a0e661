/*
 * Typed response carrying DataUploadAssumedInfo as its data. The setData override only narrows the
 * return type to this class, so callers can construct and fill it in one chained expression.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 初始化上传的响应
 *
 */
public class AssumedResp extends HttpMessageDataResponse<DataUploadAssumedInfo> {
    public AssumedResp() {
    }

    public AssumedResp(int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
    }

    @Override
    public AssumedResp setData(DataUploadAssumedInfo data) {
        super.setData(data);
        return this;
    }
}
