package com.huawei.hiresearch.sensor.model.bean.inner.sport.single;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;

/**
 * 步行运动
 */
@KitDataSample(id = 30001)
public class InnerWalkData extends InnerSingleSportData {
}
