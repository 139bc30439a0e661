package com.huawei.hiresearch.sensor.model.bean.inner.sport.single;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;

/**
 * 跑步运动
 */
@KitDataSample(id = 30002)
public class InnerRunData extends InnerSingleSportData {
}
