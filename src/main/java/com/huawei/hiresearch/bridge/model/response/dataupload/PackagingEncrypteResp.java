/*
 * Typed response whose data is the PackagingEncrypteInfo returned when an upload is created. The
 * setData override only narrows its return type, so construction and filling chain in one
 * expression.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 创建上传的响应
 *
 */
public class PackagingEncrypteResp extends HttpMessageDataResponse<PackagingEncrypteInfo> {
    public PackagingEncrypteResp() {
    }

    public PackagingEncrypteResp(int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
    }

    @Override
    public PackagingEncrypteResp setData(PackagingEncrypteInfo data) {
        super.setData(data);
        return this;
    }
}
