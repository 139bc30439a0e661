package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.health.SleepData;

import java.util.List;

/**
 * Fixes MessageDataResponse's payload type to a list of SleepData records and adds no members.
 */
public class SleepDataResp extends MessageDataResponse<List<SleepData>> {
}
