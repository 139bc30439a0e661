package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.health.BloodPressureData;

import java.util.List;

/**
 * Fixes MessageDataResponse's payload type to a list of BloodPressureData records and adds no
 * members.
 */
public class BloodPressureResp extends MessageDataResponse<List<BloodPressureData>> {
}
