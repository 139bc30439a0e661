/*
 * One day of blood sugar readings in eight time slots, bound from float kit fields and copied by
 * convert into BloodSugarData with the date and device fields.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health.bloodsugar;

import com.huawei.hiresearch.common.model.health.BloodSugarData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.convert.ConvertibleSensorData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 一天的血糖记录（各时段）
 */
@KitDataSample(id = 50005)
public class InnerBloodSugarData extends InnerDeviceBasicData implements ConvertibleSensorData<BloodSugarData> {
    /**
     * Each slot is a float; the converter narrows any number with floatValue, so a JSON 5.6 read
     * as a double becomes 5.6f.
     */
    @KitDataField(id = 251, dataType = 3)
    private float earlyMorning;

    @KitDataField(id = 252, dataType = 3)
    private float beforeBreakfast;

    @KitDataField(id = 253, dataType = 3)
    private float afterBreakfast;

    @KitDataField(id = 254, dataType = 3)
    private float beforeLunch;

    @KitDataField(id = 255, dataType = 3)
    private float afterLunch;

    @KitDataField(id = 256, dataType = 3)
    private float beforeDinner;

    @KitDataField(id = 257, dataType = 3)
    private float afterDinner;

    @KitDataField(id = 258, dataType = 3)
    private float beforeSleep;

    /**
     * No timestamp is set, only the date from the start time; a slot absent from the record
     * arrives as 0.0f, the same as a stored zero.
     */
    @Override
    public BloodSugarData convert() {
        BloodSugarData data = new BloodSugarData();
        data.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        data.setDeviceUniqueCode(getDeviceUniqueCode());
        data.setDeviceName(getDeviceName());
        data.setDeviceModel(getDeviceModel());
        data.setEarlyMorning(earlyMorning);
        data.setBeforeBreakfast(beforeBreakfast);
        data.setAfterBreakfast(afterBreakfast);
        data.setBeforeLunch(beforeLunch);
        data.setAfterLunch(afterLunch);
        data.setBeforeDinner(beforeDinner);
        data.setAfterDinner(afterDinner);
        data.setBeforeSleep(beforeSleep);
        return data;
    }
}
