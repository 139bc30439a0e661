/*
 * Holds one sample of the last blood oxygen value and its unit. The sample id and the two field
 * ids in the annotations tag the type and its fields, and the two getters expose them through the
 * point data interface. HealthService queries this class as one of four blood oxygen kinds before
 * merging them.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health.spo2;

import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.IPointData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 实现点数据接口，最后一次血氧的值
 *
 */
@KitDataSample(id = 47204)
public class InnerLastSpo2Data extends InnerDeviceBasicData implements IPointData {
    //最后一次血氧的值
    @KitDataField(id = 131, dataType = 1)
    private int value;

    /**
     * The unit is tagged with field id 132 and the same data type as the value, so the two are
     * read as a pair.
     */
    @KitDataField(id = 132, dataType = 1)
    private int unit;


    /**
     * Leaves value and unit at zero until the setters fill them.
     */
    public InnerLastSpo2Data() {

    }

    public InnerLastSpo2Data(int value, int unit) {
        this.value = value;
        this.unit = unit;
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

    /**
     * 获取点数据的表达的具体数值，所有的PointData都是简单具体值类型的数据，因此提取统一接口。例如体重。
     *
     * @return 数值
     */
    @Override
    public int getValue() {
        return value;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
