/*
 * Typed response carrying ScheduleStrategyInfos as its data. Its setData override delegates to the
 * parent and returns this subtype, so callers can chain it right after the status-code
 * constructor.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ScheduleStrategyInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * Response carrying ScheduleStrategyInfos.
 */
public class ScheduleStrategyInfosResp extends HttpMessageDataResponse<ScheduleStrategyInfos> {
    public ScheduleStrategyInfosResp() {
    }

    public ScheduleStrategyInfosResp(int statusCode, String code, String message, Boolean isSucc) {
        super(statusCode, code, message, isSucc);
    }

    @Override
    public ScheduleStrategyInfosResp setData(ScheduleStrategyInfos data) {
        super.setData(data);
        return this;
    }
}
