/*
 * Typed response carrying the UploadDataTypeCheckResultInfo returned by the data-type check. The
 * setData override delegates to the parent and returns this subtype, so creation and setData chain
 * in one expression.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.UploadDataTypeCheckResultInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * Response carrying UploadDataTypeCheckResultInfo.
 */
public class UploadDataTypeCheckResultResp extends HttpMessageDataResponse<UploadDataTypeCheckResultInfo> {
    public UploadDataTypeCheckResultResp() {
    }

    public UploadDataTypeCheckResultResp(int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
    }

    @Override
    public UploadDataTypeCheckResultResp setData(UploadDataTypeCheckResultInfo data) {
        super.setData(data);
        return this;
    }
}
