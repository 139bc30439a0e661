package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.sport.SingleSportData;

import java.util.List;

/**
 * Fixes MessageDataResponse's payload type to a list of SingleSportData records and adds no
 * members.
 */
public class SingleSportDataResp extends MessageDataResponse<List<SingleSportData>> {
}
