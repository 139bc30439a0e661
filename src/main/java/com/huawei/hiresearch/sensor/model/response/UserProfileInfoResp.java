package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.user.UserProfileInfo;

/**
 * Fixes MessageDataResponse's payload to a single UserProfileInfo rather than a list, and adds no
 * members.
 */
public class UserProfileInfoResp extends MessageDataResponse<UserProfileInfo> {
}
