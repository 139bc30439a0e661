/*
 * One sleep record bound from eight int kit fields; convert passes the period, a date from the
 * start time and all eight values to SleepData.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.SleepData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.convert.ConvertibleSensorData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 一次睡眠记录（时长单位：分钟）
 */
@KitDataSample(id = 50002)
public class InnerSleepData extends InnerDeviceBasicData implements ConvertibleSensorData<SleepData> {
    /**
     * Decimal record values are cut to int, e.g. 87.6 gives 87.
     */
    @KitDataField(id = 211, dataType = 1)
    private int sleepScore;

    @KitDataField(id = 212, dataType = 1)
    private int lightSleep;

    @KitDataField(id = 213, dataType = 1)
    private int deepSleep;

    @KitDataField(id = 214, dataType = 1)
    private int dreamTime;

    @KitDataField(id = 215, dataType = 1)
    private int deepSleepScore;

    @KitDataField(id = 216, dataType = 1)
    private int nightSleepTime;

    @KitDataField(id = 217, dataType = 1)
    private int sleepTotalTime;

    @KitDataField(id = 218, dataType = 1)
    private int wakeUpTimes;

    /**
     * Start and end are kept, but the device fields are not copied; a field absent from the record
     * reaches the model as 0.
     */
    @Override
    public SleepData convert() {
        SleepData data = new SleepData();
        data.setStartTime(getDataStartTime());
        data.setEndTime(getDataEndTime());
        // The date derives from the start time alone; the end time plays no part in it.
        data.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        data.setSleepScore(sleepScore);
        data.setLightSleep(lightSleep);
        data.setDeepSleep(deepSleep);
        data.setDreamTime(dreamTime);
        data.setDeepSleepScore(deepSleepScore);
        data.setNightSleepTime(nightSleepTime);
        data.setSleepTotalTime(sleepTotalTime);
        data.setWakeUpTimes(wakeUpTimes);
        return data;
    }
}
