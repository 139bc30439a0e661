package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.health.BloodSugarData;

import java.util.List;

/**
 * Fixes MessageDataResponse's payload type to a list of BloodSugarData records and adds no
 * members.
 */
public class BloodSugarDataResp extends MessageDataResponse<List<BloodSugarData>> {
}
