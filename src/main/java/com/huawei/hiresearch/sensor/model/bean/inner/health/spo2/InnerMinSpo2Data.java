/*
 * Minimum blood oxygen point sample; value and unit are bound from the same field ids as the other
 * point beans.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health.spo2;

import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.IPointData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 点数据，最小血氧
 */
@KitDataSample(id = 47202)
public class InnerMinSpo2Data extends InnerDeviceBasicData implements IPointData {
    @KitDataField(id = 131, dataType = 1)
    private int value;

    @KitDataField(id = 132, dataType = 1)
    private int unit;

    /**
     * Returns the bound int as it is; no scaling by unit happens here.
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
