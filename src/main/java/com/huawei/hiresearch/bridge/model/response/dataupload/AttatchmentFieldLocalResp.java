/*
 * Typed response carrying one AttatchmentFieldLocalInfo. Unlike its sibling responses it does not
 * override setData, so setData returns the parent's type, not this class.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.common.model.metadata.AttatchmentFieldLocalInfo;

/**
 * 一个附件字段的压缩结果
 *
 */
public class AttatchmentFieldLocalResp extends HttpMessageDataResponse<AttatchmentFieldLocalInfo> {
    public AttatchmentFieldLocalResp() {
    }

    public AttatchmentFieldLocalResp(int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
    }
}
