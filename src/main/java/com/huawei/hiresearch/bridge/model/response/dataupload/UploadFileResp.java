/*
 * Typed response whose data is one LocalUploadFileMetadata describing a compressed local file.
 * setData is overridden to return this subtype, allowing chaining directly after the constructor.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

/**
 * 压缩结果：本地压缩文件信息
 *
 */
public class UploadFileResp extends HttpMessageDataResponse<LocalUploadFileMetadata> {
    public UploadFileResp() {
    }

    public UploadFileResp(int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
    }

    @Override
    public UploadFileResp setData(LocalUploadFileMetadata data) {
        super.setData(data);
        return this;
    }
}
