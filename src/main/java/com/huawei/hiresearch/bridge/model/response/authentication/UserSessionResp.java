/*
 * Typed response whose data is the user's UserSessionInfo. setData is overridden only to narrow
 * its return type to this class, so building reads as one chain, for example new
 * UserSessionResp(200, code, msg, true).setData(info).
 */
package com.huawei.hiresearch.bridge.model.response.authentication;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * Response carrying UserSessionInfo.
 */
public class UserSessionResp extends HttpMessageDataResponse<UserSessionInfo> {
    public UserSessionResp() {
    }

    public UserSessionResp(int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
    }

    @Override
    public UserSessionResp setData(UserSessionInfo data) {
        super.setData(data);
        return this;
    }
}
