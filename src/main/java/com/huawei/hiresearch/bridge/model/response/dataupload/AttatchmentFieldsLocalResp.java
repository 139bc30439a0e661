/*
 * Typed response whose data is a List of AttatchmentFieldLocalInfo, one per attachment field. It
 * does not override setData, so chained setData calls return the parent's type.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.common.model.metadata.AttatchmentFieldLocalInfo;

import java.util.List;

/**
 * 所有附件字段的压缩结果
 *
 */
public class AttatchmentFieldsLocalResp extends HttpMessageDataResponse<List<AttatchmentFieldLocalInfo>> {
    public AttatchmentFieldsLocalResp() {
    }

    public AttatchmentFieldsLocalResp(int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
    }
}
