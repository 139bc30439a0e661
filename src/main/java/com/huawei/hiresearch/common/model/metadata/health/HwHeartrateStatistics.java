/*
 * Holds one set of heart-rate statistics for upload as hw_heartrate_statistics, with date named as
 * primaryKey in the class's duplication annotation, and builds such records from SDK
 * HeartRateData. The list convert passes each element to the single-item convert. That method
 * copies the date unchanged and turns the maximum, minimum and resting values into HeartRate
 * objects. Maximum and minimum are tagged with the matching DescriptiveStatistic; the resting
 * value carries no statistic and, unlike HwHeartrate, no time frame.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatistic;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.HeartRateDataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.HeartRateDataPointFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;

import java.util.ArrayList;
import java.util.List;

@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_heartrate_statistics", version = "1")
@HiResearchRemoveDuplication(primaryKey = "date", useHealthCode = true)
public class HwHeartrateStatistics extends HiResearchBaseMetadata {
    /**
     * 记录心率统计数据产生的日期
     */
    @SuppressWarnings("all") private int date;

    /** 最大心率的标准表示. */
    private HeartRate maxHeartRate;

    /** 最小心率的标准表示. */
    private HeartRate minHeartRate;

    /** 静息心率的标准表示. */
    private HeartRate restHeartRate;

    @SuppressWarnings("all") public HwHeartrateStatistics() {}

    /**
     * Stores the three HeartRate references as given; nothing is checked, so null is kept for any
     * of them.
     */
    public HwHeartrateStatistics(int date, HeartRate maxHeartRate, HeartRate minHeartRate, HeartRate restHeartRate) {
        this.date = date;
        this.maxHeartRate = maxHeartRate;
        this.minHeartRate = minHeartRate;
        this.restHeartRate = restHeartRate;
    }

    /**
     * 心率统计数据从SDK的Model转换成上传服务器Model.
     * @param src List<HeartRateData>
     * @return List<HwHeartrateStatistics>
     */
    public static List<HwHeartrateStatistics> convert(List<HeartRateData> src) {
        // A null src yields an empty list; a null element yields a null entry, which keeps
        // positions aligned with src.
        List<HwHeartrateStatistics> dest = new ArrayList<>();
        if (src != null) {
            for (HeartRateData hrData : src) {
                dest.add(convert(hrData));
            }
        }
        return dest;
    }

    /**
     * 从SDK的HeartRateData转换成HwHeartrateStatistics.
     * @param src HeartRateData
     * @return HwHeartrateStatistics
     */
    public static HwHeartrateStatistics convert(HeartRateData src) {
        if (src == null) {
            return null;
        }
        HwHeartrateStatistics dest = new HwHeartrateStatistics();
        // The date is taken as given from src, not derived from a timestamp as HwHeartrate does.
        dest.date = src.getDate();
        HeartRateDataPoint maxHrdp = HeartRateDataPointFactory.newDataPoint(src.getMaxHeartRate());
        // MAXIMUM tags this value as a maximum statistic, so it can be told apart from the
        // minimum, which is built the same way below with MINIMUM.
        dest.setMaxHeartRate(
                new HeartRate.Builder(maxHrdp).setDescriptiveStatistic(DescriptiveStatistic.MAXIMUM).build());
        HeartRateDataPoint minHrdp = HeartRateDataPointFactory.newDataPoint(src.getMinHeartRate());
        dest.setMinHeartRate(
                new HeartRate.Builder(minHrdp).setDescriptiveStatistic(DescriptiveStatistic.MINIMUM).build());
        HeartRateDataPoint<Float> restHrdp = HeartRateDataPointFactory.newDataPoint(src.getRestHeartRate());
        // Neither setDescriptiveStatistic nor setTimeFrame is called here, so the resting
        // HeartRate keeps whatever defaults the builder gives.
        dest.setRestHeartRate(new HeartRate.Builder(restHrdp).build());

        return dest;
    }

    public int getDate() {
        return date;
    }

    public HeartRate getMaxHeartRate() {
        return maxHeartRate;
    }

    public HeartRate getMinHeartRate() {
        return minHeartRate;
    }

    public HeartRate getRestHeartRate() {
        return restHeartRate;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setMaxHeartRate(HeartRate maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMinHeartRate(HeartRate minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public void setRestHeartRate(HeartRate restHeartRate) {
        this.restHeartRate = restHeartRate;
    }
}
