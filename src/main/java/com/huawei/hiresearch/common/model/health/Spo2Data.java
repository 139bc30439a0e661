/*
 * Copies a day's maximum, minimum, mean and latest blood-oxygen values into a single HwBloodoxygen
 * record, keyed by device code and date.
 */
package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseData;
import com.huawei.hiresearch.common.model.metadata.health.HwBloodoxygen;

import java.util.ArrayList;
import java.util.List;

public class Spo2Data extends BaseData implements IMetadataConvertExt {

    private int maxSpo2; //血氧最大值
    private int minSpo2; //血氧最小值
    private int meanSpo2; //平均值
    private int lastSpo2; //当前SpO2

    public int getMaxSpo2() {
        return maxSpo2;
    }

    public int getMinSpo2() {
        return minSpo2;
    }

    public int getMeanSpo2() {
        return meanSpo2;
    }

    public int getLastSpo2() {
        return lastSpo2;
    }

    public void setMaxSpo2(int maxSpo2) {
        this.maxSpo2 = maxSpo2;
    }

    public void setMinSpo2(int minSpo2) {
        this.minSpo2 = minSpo2;
    }

    public void setMeanSpo2(int meanSpo2) {
        this.meanSpo2 = meanSpo2;
    }

    public void setLastSpo2(int lastSpo2) {
        this.lastSpo2 = lastSpo2;
    }

    @Override
    public List<HwBloodoxygen> convert(String deviceCode) {
        // Always builds one record. Values pass through as ints without range checks, so unset
        // fields arrive as 0.
        List<HwBloodoxygen> list = new ArrayList<>();
        HwBloodoxygen spo2 = new HwBloodoxygen();
        spo2.setDate(getDate());
        spo2.setMaxSpo2(getMaxSpo2());
        spo2.setMinSpo2(getMinSpo2());
        spo2.setMeanSpo2(getMeanSpo2());
        spo2.setLastSpo2(getLastSpo2());
        // Uses the same id pattern as HeartRateData and SleepData, deviceCode + getDate(). Two
        // objects with the same device and date therefore share an id.
        spo2.setUniqueid(deviceCode + getDate());
        list.add(spo2);
        return list;
    }
}
