package com.huawei.hiresearch.sensor.model.bean.inner.sport.single;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;

/**
 * 骑行运动
 */
@KitDataSample(id = 30003)
public class InnerRideData extends InnerSingleSportData {
}
