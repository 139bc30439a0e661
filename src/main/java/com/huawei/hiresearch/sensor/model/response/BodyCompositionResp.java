package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.health.BodyCompositionData;

import java.util.List;

/**
 * Fixes MessageDataResponse's payload type to a list of BodyCompositionData records and adds no
 * members.
 */
public class BodyCompositionResp extends MessageDataResponse<List<BodyCompositionData>> {
}
