/*
 * One blood pressure reading, bound from kit fields and turned by convert into the common
 * BloodPressureData.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.BloodPressureData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.convert.ConvertibleSensorData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 一次血压测量
 */
@KitDataSample(id = 50003)
public class InnerBloodPressureData extends InnerDeviceBasicData implements ConvertibleSensorData<BloodPressureData> {
    /**
     * Float fields receive the record value through floatValue, so 120 arrives as 120.0f.
     */
    @KitDataField(id = 221, dataType = 3)
    private float systolic;

    @KitDataField(id = 222, dataType = 3)
    private float diastolic;

    @KitDataField(id = 223, dataType = 1)
    private int pulse;

    /**
     * The timestamp and the date both come from the start time; the end time is not carried, and a
     * field missing from the record passes on as 0.
     */
    @Override
    public BloodPressureData convert() {
        BloodPressureData data = new BloodPressureData();
        data.setTimeStamp(getDataStartTime());
        data.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        data.setDeviceUniqueCode(getDeviceUniqueCode());
        data.setDeviceName(getDeviceName());
        data.setDeviceModel(getDeviceModel());
        data.setSystolic(systolic);
        data.setDiastolic(diastolic);
        data.setPulse(pulse);
        return data;
    }
}
