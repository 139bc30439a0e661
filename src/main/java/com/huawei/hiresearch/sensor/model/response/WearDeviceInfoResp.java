package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.model.bean.device.WearDeviceInfo;

import java.util.List;

/**
 * Fixes MessageDataResponse's payload type to a list of WearDeviceInfo records and adds no
 * members.
 */
public class WearDeviceInfoResp extends MessageDataResponse<List<WearDeviceInfo>> {
}
