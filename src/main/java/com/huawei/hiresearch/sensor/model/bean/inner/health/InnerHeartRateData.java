/*
 * Daily heart rate statistics bound from kit fields; convert keeps only the three rates and a date
 * taken from the start time.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.convert.ConvertibleSensorData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 每日心率统计
 */
@KitDataSample(id = 50001)
public class InnerHeartRateData extends InnerDeviceBasicData implements ConvertibleSensorData<HeartRateData> {
    @KitDataField(id = 201, dataType = 1)
    private int maxHeartRate;

    @KitDataField(id = 202, dataType = 1)
    private int minHeartRate;

    /**
     * Float, unlike the two int rates.
     */
    @KitDataField(id = 203, dataType = 3)
    private float restHeartRate;

    @Override
    public HeartRateData convert() {
        // The constructor takes max, min and rest in that order; swapping the first two arguments
        // swaps the values without error, since both are int.
        HeartRateData data = new HeartRateData(maxHeartRate, minHeartRate, restHeartRate);
        data.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        return data;
    }
}
