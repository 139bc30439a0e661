package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.health.HeartRateData;

import java.util.List;

/**
 * Fixes MessageDataResponse's payload type to a list of HeartRateData records and adds no members.
 */
public class HeartRateDataResp extends MessageDataResponse<List<HeartRateData>> {
}
