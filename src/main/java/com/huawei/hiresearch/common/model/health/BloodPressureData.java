/*
 * Holds one device-read blood pressure sample and turns it into the upload record type through the
 * conversion interface.
 */
package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseDeviceData;
import com.huawei.hiresearch.common.model.metadata.health.HwBloodpressure;

import java.util.ArrayList;
import java.util.List;

/**
 * One blood pressure reading (mmHg) with its pulse, taken at timeStamp.
 */
public class BloodPressureData extends BaseDeviceData implements IMetadataConvertExt {
    /**
     * Epoch milliseconds; convert passes it, with the device code, to HwBloodpressure.convert,
     * where it forms part of the record id.
     */
    private long timeStamp;
    private float systolic; //收缩压
    private float diastolic; //舒张压
    /**
     * Beats per minute as a whole number, while both pressures are floats.
     */
    private int pulse; //脉搏

    public long getTimeStamp() {
        return timeStamp;
    }

    public float getSystolic() {
        return systolic;
    }

    public float getDiastolic() {
        return diastolic;
    }

    public int getPulse() {
        return pulse;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setSystolic(float systolic) {
        this.systolic = systolic;
    }

    public void setDiastolic(float diastolic) {
        this.diastolic = diastolic;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    /**
     * One record, made by HwBloodpressure.convert; its id is deviceCode plus timeStamp.
     */
    @Override
    public List<HwBloodpressure> convert(String deviceCode) {
        // The list always holds exactly one record, because each instance is a single reading.
        List<HwBloodpressure> list = new ArrayList<>();
        list.add(HwBloodpressure.convert(this, deviceCode));
        return list;
    }
}
