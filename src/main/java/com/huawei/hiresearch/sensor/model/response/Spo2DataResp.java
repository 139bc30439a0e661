package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.health.Spo2Data;

import java.util.List;

/**
 * Fixes MessageDataResponse's payload type to a list of Spo2Data records and adds no members.
 */
public class Spo2DataResp extends MessageDataResponse<List<Spo2Data>> {
}
