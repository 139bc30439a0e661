/*
 * Typed response whose data is one DataUploadResultInfo, the request ID and object key of a file.
 * setData returns this subtype so it can be chained after the constructor.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 文件上传结果
 *
 */
public class DataUploadResultResp extends HttpMessageDataResponse<DataUploadResultInfo> {
    public DataUploadResultResp() {
    }

    public DataUploadResultResp(int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
    }

    @Override
    public DataUploadResultResp setData(DataUploadResultInfo data) {
        super.setData(data);
        return this;
    }
}
