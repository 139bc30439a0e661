/*
 * Typed response whose data is a TopicInfo. setData is overridden only for a covariant return,
 * letting a response be created and filled in one chained expression.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * Response carrying TopicInfo.
 */
public class TopicInfoResp extends HttpMessageDataResponse<TopicInfo> {
    public TopicInfoResp() {
    }

    public TopicInfoResp(int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
    }

    @Override
    public TopicInfoResp setData(TopicInfo data) {
        super.setData(data);
        return this;
    }
}
