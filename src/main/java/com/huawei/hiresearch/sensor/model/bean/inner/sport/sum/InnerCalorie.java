/*
 * Daily calorie point sample: value and unit come from fields 131 and 132 like the other point
 * beans, and IPointData exposes them without scaling.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.sport.sum;

import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.IPointData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 点数据，每日卡路里
 */
@KitDataSample(id = 40003)
public class InnerCalorie extends InnerDeviceBasicData implements IPointData {
    @KitDataField(id = 131, dataType = 1)
    private int value;

    @KitDataField(id = 132, dataType = 1)
    private int unit;

    /**
     * Returns the int bound by the converter, or 0 when the record lacked field 131.
     */
    @Override
    public int getValue() {
        return value;
    }

    @Override
    public int getUnit() {
        return unit;
    }
}
