/*
 * Typed response wrapping the user's PersonalInfo, as returned by getPersonalInfo. setData is
 * overridden only for a covariant return, letting construction and setData chain together.
 */
package com.huawei.hiresearch.bridge.model.response.personal;

import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * Response carrying PersonalInfo.
 */
public class PersonalInfoResp extends HttpMessageDataResponse<PersonalInfo> {
    public PersonalInfoResp() {
    }

    public PersonalInfoResp(int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
    }

    @Override
    public PersonalInfoResp setData(PersonalInfo data) {
        super.setData(data);
        return this;
    }
}
