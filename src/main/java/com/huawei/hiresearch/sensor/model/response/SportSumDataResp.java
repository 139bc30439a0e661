package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.sport.SportSumData;

import java.util.List;

/**
 * Fixes MessageDataResponse's payload type to a list of SportSumData records and adds no members.
 */
public class SportSumDataResp extends MessageDataResponse<List<SportSumData>> {
}
