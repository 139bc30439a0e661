/*
 * Sport totals for one period, built from a base record through the copy constructor and filled by
 * setters, because none of its own fields carries @KitDataField. Equality and hashing use only the
 * period.
 */
package com.huawei.hiresearch.sensor.model.bean.inner;

import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 合并后的每日运动概括（步数、距离、卡路里、中高强度）
 */
public class InnerSportSumData extends InnerDeviceBasicData {
    private int steps;

    private int distance;

    private int calories;

    private int intensity;

    /**
     * Copies the period and device from the source; the four totals stay 0 until set.
     */
    public InnerSportSumData(InnerDeviceBasicData src) {
        super(src);
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    /**
     * Same period (start and end time) means the same day.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof InnerSportSumData && ((InnerSportSumData) o).getDataStartTime() == getDataStartTime()
                && ((InnerSportSumData) o).getDataEndTime() == getDataEndTime();
    }

    @Override
    public int hashCode() {
        // Uses the same two times as equals; e.g. start 10 and end 20 give 10 * 31 + 20 = 330.
        return Long.hashCode(getDataStartTime()) * 31 + Long.hashCode(getDataEndTime());
    }
}
