/*
 * Typed response wrapping an Avatar with its upload and download URLs. The setData override only
 * returns this subtype, so a response can be built and filled in one chain.
 */
package com.huawei.hiresearch.bridge.model.response.personal;

import com.huawei.hiresearch.bridge.model.personal.Avatar;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * Response carrying Avatar.
 */
public class AvatarResp extends HttpMessageDataResponse<Avatar> {
    public AvatarResp() {
    }

    public AvatarResp(int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
    }

    @Override
    public AvatarResp setData(Avatar data) {
        super.setData(data);
        return this;
    }
}
