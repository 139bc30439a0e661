/*
 * One body composition reading: the converter fills its double and int fields from the record, and
 * convert copies them, with time, date and device, into BodyCompositionData.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.BodyCompositionData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.convert.ConvertibleSensorData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 一次身体成分测量
 */
@KitDataSample(id = 50004)
public class InnerBodyCompositionData extends InnerDeviceBasicData implements ConvertibleSensorData<BodyCompositionData> {
    /**
     * Double fields take any numeric record value through doubleValue, so an int 70 becomes 70.0.
     */
    @KitDataField(id = 231, dataType = 4)
    private double weight;

    @KitDataField(id = 232, dataType = 4)
    private double bmi;

    @KitDataField(id = 233, dataType = 4)
    private double bodyFat;

    @KitDataField(id = 234, dataType = 4)
    private double moisture;

    @KitDataField(id = 235, dataType = 4)
    private double moistureRate;

    @KitDataField(id = 236, dataType = 4)
    private double muscles;

    @KitDataField(id = 237, dataType = 4)
    private double boneMineral;

    @KitDataField(id = 238, dataType = 4)
    private double protein;

    @KitDataField(id = 239, dataType = 4)
    private double fatLevel;

    @KitDataField(id = 240, dataType = 4)
    private double bmr;

    @KitDataField(id = 241, dataType = 4)
    private double impedance;

    /**
     * Int fields truncate a decimal, e.g. 35.9 becomes 35.
     */
    @KitDataField(id = 242, dataType = 1)
    private int bodyAge;

    @KitDataField(id = 243, dataType = 1)
    private int bodyScore;

    /**
     * Every measurement is copied unchanged; one absent from the record stays 0 or 0.0, the same
     * as a stored zero.
     */
    @Override
    public BodyCompositionData convert() {
        BodyCompositionData data = new BodyCompositionData();
        // Both the timestamp and the date derive from the start time; the end time is dropped.
        data.setTimeStamp(getDataStartTime());
        data.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        data.setDeviceUniqueCode(getDeviceUniqueCode());
        data.setDeviceName(getDeviceName());
        data.setDeviceModel(getDeviceModel());
        data.setWeight(weight);
        data.setBmi(bmi);
        data.setBodyFat(bodyFat);
        data.setMoisture(moisture);
        data.setMoistureRate(moistureRate);
        data.setMuscles(muscles);
        data.setBoneMineral(boneMineral);
        data.setProtein(protein);
        data.setFatLevel(fatLevel);
        data.setBmr(bmr);
        data.setImpedance(impedance);
        data.setBodyAge(bodyAge);
        data.setBodyScore(bodyScore);
        return data;
    }
}
