/*
 * Shared body of the walk, run and ride beans, which add only a KitDataSample id, so all three
 * bind the same twelve kit fields plus the base period and device and convert identically into
 * SingleSportData. Being abstract, it cannot itself be passed to the converter; a concrete
 * subclass must be.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.sport.single;

import com.huawei.hiresearch.common.model.sport.SingleSportData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.convert.ConvertibleSensorData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 一次单项运动的概括；子类以KitDataSample区分步行、跑步、骑行
 */
public abstract class InnerSingleSportData extends InnerDeviceBasicData implements ConvertibleSensorData<SingleSportData> {
    @KitDataField(id = 301, dataType = 1)
    private int type;

    @KitDataField(id = 302, dataType = 1)
    private int distance;

    @KitDataField(id = 303, dataType = 1)
    private int calories;

    @KitDataField(id = 304, dataType = 1)
    private int totalTime;

    /**
     * avgSpeed and stepDistance are double while avgPace, totalAltitude and totalDescent are
     * float; the converter narrows by field type, so a long decimal loses digits in the float
     * fields.
     */
    @KitDataField(id = 305, dataType = 4)
    private double avgSpeed;

    @KitDataField(id = 306, dataType = 3)
    private float avgPace;

    @KitDataField(id = 307, dataType = 1)
    private int avgStepRage;

    @KitDataField(id = 308, dataType = 4)
    private double stepDistance;

    @KitDataField(id = 309, dataType = 1)
    private int step;

    @KitDataField(id = 310, dataType = 1)
    private int avgHeartRate;

    @KitDataField(id = 311, dataType = 3)
    private float totalAltitude;

    @KitDataField(id = 312, dataType = 3)
    private float totalDescent;

    /**
     * Copies the period, a date from the start time, the device fields and all twelve values;
     * apart from the bound type field, nothing records whether it was a walk, run or ride.
     */
    @Override
    public SingleSportData convert() {
        SingleSportData data = new SingleSportData();
        data.setStartTime(getDataStartTime());
        data.setEndTime(getDataEndTime());
        data.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        data.setDeviceUniqueCode(getDeviceUniqueCode());
        data.setDeviceName(getDeviceName());
        data.setDeviceModel(getDeviceModel());
        data.setType(type);
        data.setDistance(distance);
        data.setCalories(calories);
        data.setTotalTime(totalTime);
        data.setAvgSpeed(avgSpeed);
        data.setAvgPace(avgPace);
        data.setAvgStepRage(avgStepRage);
        data.setStepDistance(stepDistance);
        data.setStep(step);
        data.setAvgHeartRate(avgHeartRate);
        data.setTotalAltitude(totalAltitude);
        data.setTotalDescent(totalDescent);
        return data;
    }
}
