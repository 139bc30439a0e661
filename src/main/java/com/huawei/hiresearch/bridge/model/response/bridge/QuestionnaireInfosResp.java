/*
 * Typed response carrying QuestionnaireInfos as its data. The setData override changes nothing but
 * the return type, letting construction and filling happen in a single chained expression.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * Response carrying QuestionnaireInfos.
 */
public class QuestionnaireInfosResp extends HttpMessageDataResponse<QuestionnaireInfos> {
    public QuestionnaireInfosResp() {
    }

    public QuestionnaireInfosResp(int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
    }

    @Override
    public QuestionnaireInfosResp setData(QuestionnaireInfos data) {
        super.setData(data);
        return this;
    }
}
