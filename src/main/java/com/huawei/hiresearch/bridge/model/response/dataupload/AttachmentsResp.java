/*
 * Typed response carrying a BinaryDataUploadAssumedInfo as its single data item. setData is
 * overridden only to return this subtype, so creating the response and setting its data chain into
 * one expression.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 添加附件的响应（只取第一个附件）
 *
 */
public class AttachmentsResp extends HttpMessageDataResponse<BinaryDataUploadAssumedInfo> {
    public AttachmentsResp() {
    }

    public AttachmentsResp(int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
    }

    @Override
    public AttachmentsResp setData(BinaryDataUploadAssumedInfo data) {
        super.setData(data);
        return this;
    }
}
