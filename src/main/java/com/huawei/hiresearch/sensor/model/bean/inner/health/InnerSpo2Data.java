/*
 * Merges the max, min, mean and last blood oxygen values for one period into one bean. It is built
 * from a base record through the copy constructor and four setters, since its fields carry no
 * @KitDataField, and convert hands the date and the four values to Spo2Data.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.Spo2Data;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.convert.ConvertibleSensorData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 合并后的血氧数据（同一时间段的最大、最小、平均、最后一次血氧）
 */
public class InnerSpo2Data extends InnerDeviceBasicData implements ConvertibleSensorData<Spo2Data> {
    private int maxSpo2;

    private int minSpo2;

    private int meanSpo2;

    private int lastSpo2;

    public InnerSpo2Data(InnerDeviceBasicData src) {
        super(src);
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

    /**
     * Only the date and the four values pass on; period and device stay behind, and an unset value
     * arrives as 0.
     */
    @Override
    public Spo2Data convert() {
        Spo2Data data = new Spo2Data();
        data.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        data.setMaxSpo2(maxSpo2);
        data.setMinSpo2(minSpo2);
        data.setMeanSpo2(meanSpo2);
        data.setLastSpo2(lastSpo2);
        return data;
    }

    /**
     * Same period (start and end time) means the same record.
     */
    @Override
    public boolean equals(Object o) {
        // Device and values are ignored, so a set or map keyed by these beans keeps one entry per
        // period, whatever each entry holds.
        return o instanceof InnerSpo2Data && ((InnerSpo2Data) o).getDataStartTime() == getDataStartTime()
                && ((InnerSpo2Data) o).getDataEndTime() == getDataEndTime();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getDataStartTime()) * 31 + Long.hashCode(getDataEndTime());
    }
}
