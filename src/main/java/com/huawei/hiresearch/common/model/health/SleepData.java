/*
 * Maps one sleep session onto a single HwSleepStatistics record. The session's start and end
 * times, inherited from BaseDurationData, become the fall-asleep and wake-up times. The scores,
 * stage durations, total time and wake-up count are copied across unchanged. The record is keyed
 * by device code and date, so each device and date maps to one id.
 */
package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseDurationData;
import com.huawei.hiresearch.common.model.metadata.health.HwSleepStatistics;

import java.util.ArrayList;
import java.util.List;

public class SleepData extends BaseDurationData implements IMetadataConvertExt {
    private int sleepScore; //睡眠质量分数
    private int lightSleep; //分钟
    private int deepSleep;//分钟
    private int dreamTime;//分钟
    private int deepSleepScore;//深睡分数
    private int nightSleepTime;//分钟
    private int sleepTotalTime;//分钟
    private int wakeUpTimes;//次数

    public int getSleepScore() {
        return sleepScore;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public int getDreamTime() {
        return dreamTime;
    }

    public int getDeepSleepScore() {
        return deepSleepScore;
    }

    public int getNightSleepTime() {
        return nightSleepTime;
    }

    public int getSleepTotalTime() {
        return sleepTotalTime;
    }

    public int getWakeUpTimes() {
        return wakeUpTimes;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public void setDreamTime(int dreamTime) {
        this.dreamTime = dreamTime;
    }

    public void setDeepSleepScore(int deepSleepScore) {
        this.deepSleepScore = deepSleepScore;
    }

    public void setNightSleepTime(int nightSleepTime) {
        this.nightSleepTime = nightSleepTime;
    }

    public void setSleepTotalTime(int sleepTotalTime) {
        this.sleepTotalTime = sleepTotalTime;
    }

    public void setWakeUpTimes(int wakeUpTimes) {
        this.wakeUpTimes = wakeUpTimes;
    }

    @Override
    public List<HwSleepStatistics> convert(String deviceCode) {
        List<HwSleepStatistics> list = new ArrayList<>();
        // Always builds exactly one record with no checks, so unset fields arrive as 0.
        HwSleepStatistics sleep = new HwSleepStatistics();

        sleep.setDate(getDate());
        // The minute counters are not derived from these two times, and neither is checked against
        // the other, so the caller must set both.
        sleep.setFallasleeptime(getStartTime());
        sleep.setWakeuptime(getEndTime());
        sleep.setSleepscore(getSleepScore());
        sleep.setLightsleepTime(getLightSleep());
        sleep.setDeepsleepTime(getDeepSleep());
        sleep.setDreamtime(getDreamTime());
        sleep.setDeepSleepScore(getDeepSleepScore());
        // The stored total is whatever sleepTotalTime holds; it is not recomputed from the light,
        // deep and dream minutes.
        sleep.setAllsleeptime(getSleepTotalTime());
        sleep.setWakeupCnt(getWakeUpTimes());

        sleep.setUniqueid(deviceCode + getDate());
        list.add(sleep);
        return list;
    }

}
