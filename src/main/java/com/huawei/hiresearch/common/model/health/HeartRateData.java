/*
 * Holds a day's maximum, minimum and resting heart rate and converts them into one
 * HwHeartrateStatistics record. Each value is wrapped as a heart-rate data point and built into a
 * HeartRate. The maximum and minimum are tagged with the matching descriptive statistic, while the
 * resting value carries none. The record is keyed by device code and the inherited date.
 */
package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseData;
import com.huawei.hiresearch.common.model.metadata.health.HwHeartrateStatistics;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatistic;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.HeartRateDataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.HeartRateDataPointFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;

import java.util.ArrayList;
import java.util.List;

public class HeartRateData extends BaseData implements IMetadataConvertExt {
    private int maxHeartRate; // 最大心率
    private int minHeartRate; //最小心率
    private float restHeartRate; //静息心率

    /**
     * Leaves all three rates at 0. convert still emits a record with those zeros, because it
     * checks nothing.
     */
    public HeartRateData() {
    }

    public HeartRateData(int maxHeartRate, int minHeartRate, float restHeartRate) {
        this.maxHeartRate = maxHeartRate;
        this.minHeartRate = minHeartRate;
        this.restHeartRate = restHeartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public float getRestHeartRate() {
        return restHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public void setRestHeartRate(float restHeartRate) {
        this.restHeartRate = restHeartRate;
    }

    @Override
    public List<HwHeartrateStatistics> convert(String deviceCode) {
        List<HwHeartrateStatistics> list = new ArrayList<>();
        HwHeartrateStatistics heart = new HwHeartrateStatistics();
        heart.setDate(getDate());
        // The single hr variable is reassigned for each rate. Each builder has already received
        // its point before the next assignment, so the three HeartRate objects each get their own
        // value.
        HeartRateDataPoint hr = HeartRateDataPointFactory.newDataPoint(getMaxHeartRate());
        heart.setMaxHeartRate(new HeartRate.Builder(hr)
                .setDescriptiveStatistic(DescriptiveStatistic.MAXIMUM).build());
        hr = HeartRateDataPointFactory.newDataPoint(getMinHeartRate());
        heart.setMinHeartRate(new HeartRate.Builder(hr)
                .setDescriptiveStatistic(DescriptiveStatistic.MINIMUM).build());

        hr = HeartRateDataPointFactory.newDataPoint(getRestHeartRate());
        heart.setRestHeartRate(new HeartRate.Builder(hr).build());

        // Gives one id per device and date, so converting two objects with the same date and
        // deviceCode produces the same id.
        heart.setUniqueid(deviceCode + getDate());
        list.add(heart);
        return list;
    }
}
