/*
 * Holds one sample of the maximum blood oxygen value and its unit, under its own sample id. It has
 * the same field ids and layout as the last-value class, so HealthService can query both kinds the
 * same way and merge them.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health.spo2;

import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.IPointData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 继承点数据接口 ，最大血氧
 *
 */
@KitDataSample(id = 47201)
public class InnerMaxSpo2Data extends InnerDeviceBasicData implements IPointData {

    //最大血氧
    @KitDataField(id = 131, dataType = 1)
    private int value;

    /**
     * The unit is read alongside the value through field id 132.
     */
    @KitDataField(id = 132, dataType = 1)
    private int unit;

    public InnerMaxSpo2Data() {

    }

    public InnerMaxSpo2Data(int value, int unit) {
        this.value = value;
        this.unit = unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }


    /**
     * Returns the value given to the constructor or to setValue, or zero if neither was called.
     */
    @Override
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * 获取点数据的单位
     *
     * @return 单位
     */
    @Override
    public int getUnit() {
        return unit;
    }
}
