/*
 * Holds a set of sleep statistics for upload as hw_sleep_statistics, with generatetime named as
 * primaryKey in the duplication annotation, and builds such records from SDK SleepData. The list
 * convert passes each element to the single-item convert. That method fills ten of the twenty
 * fields from SleepData getters and leaves the rest at their defaults. Every field also has a
 * plain getter and setter, so callers can fill the remaining fields after conversion.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.health.SleepData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.ArrayList;
import java.util.List;

@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_sleep_statistics", version = "1")
@HiResearchRemoveDuplication(primaryKey = "generatetime", useHealthCode = true)
public class HwSleepStatistics extends HiResearchBaseMetadata {
    /**
     * Copied by convert from SleepData.getDate through setDate.
     */
    @SuppressWarnings("all") private int date;
    /**
     * Named as primaryKey in the class's duplication annotation; setGeneratetime is the only
     * method in this class that writes it.
     */
    @SuppressWarnings("all") private long generatetime;
    /**
     * Filled by convert from SleepData.getStartTime; wakeuptime is filled from getEndTime, so
     * together the two hold the SDK record's start and end.
     */
    @SuppressWarnings("all") private long fallasleeptime;
    @SuppressWarnings("all") private long wakeuptime;
    /**
     * Filled by convert from SleepData.getSleepScore.
     */
    @SuppressWarnings("all") private int sleepscore;
    @SuppressWarnings("all") private int sleeplatency;
    @SuppressWarnings("all") private long gobedtime;
    @SuppressWarnings("all") private String validdata;
    @SuppressWarnings("all") private int sleepefficiency;
    /**
     * lightsleepTime and deepsleepTime come from getLightSleep and getDeepSleep; they are int,
     * unlike the long fields fallasleeptime, wakeuptime and gobedtime.
     */
    @SuppressWarnings("all") private int lightsleepTime;
    @SuppressWarnings("all") private int deepsleepTime;
    /**
     * Filled from getDeepSleepScore and kept apart from sleepscore, which comes from
     * getSleepScore.
     */
    @SuppressWarnings("all") private int deepSleepScore;
    /**
     * Filled by convert from getDreamTime.
     */
    @SuppressWarnings("all") private int dreamtime;
    @SuppressWarnings("all") private int awaketime;
    /**
     * Filled from getSleepTotalTime; convert does not recompute it from the light, deep and dream
     * fields, so it holds the SDK's value even when those parts do not add up to it.
     */
    @SuppressWarnings("all") private int allsleeptime;
    /**
     * Filled by convert from getWakeUpTimes.
     */
    @SuppressWarnings("all") private int wakeupCnt;
    @SuppressWarnings("all") private int deepsleeppart;
    @SuppressWarnings("all") private int snorefreq;
    @SuppressWarnings("all") private int daysleeptime;
    @SuppressWarnings("all") private String sleepsuggestion;

    /**
     * 睡眠统计数据从SDK的Model转换成上传服务器Model.
     * @param src List<SleepData>
     * @return List<HwSleepStatistics>
     */
    public static List<HwSleepStatistics> convert(List<SleepData> src) {
        // A null src yields an empty list; a null element yields a null entry at the same
        // position.
        List<HwSleepStatistics> dest = new ArrayList<>();
        if (src != null) {
            for (SleepData sl : src) {
                dest.add(convert(sl));
            }
        }
        return dest;
    }

    /**
     * 从SDK的SleepData转换成HwSleepStatistics.
     * @param src SleepData
     * @return HwSleepStatistics
     */
    public static HwSleepStatistics convert(SleepData src) {
        if (src == null) {
            return null;
        }
        // Fields not assigned below stay 0 or null in the result. These are generatetime,
        // sleeplatency, gobedtime, validdata, sleepefficiency, awaketime, deepsleeppart,
        // snorefreq, daysleeptime and sleepsuggestion.
        HwSleepStatistics dest = new HwSleepStatistics();
        // date is written through setDate while the other copies write fields directly; both paths
        // store the value unchanged.
        dest.setDate(src.getDate());
        dest.fallasleeptime = src.getStartTime();
        dest.wakeuptime = src.getEndTime();
        dest.sleepscore = src.getSleepScore();
        dest.lightsleepTime = src.getLightSleep();
        dest.deepsleepTime = src.getDeepSleep();
        dest.dreamtime = src.getDreamTime();
        dest.deepSleepScore = src.getDeepSleepScore();
        dest.allsleeptime = src.getSleepTotalTime();
        dest.wakeupCnt = src.getWakeUpTimes();

        return dest;
    }

    /**
     * Leaves every field at 0 or null; convert starts from this state and fills only the fields it
     * maps.
     */
    @SuppressWarnings("all") public HwSleepStatistics() {}

    public int getDate() {
        return date;
    }

    public long getGeneratetime() {
        return generatetime;
    }

    public long getFallasleeptime() {
        return fallasleeptime;
    }

    public long getWakeuptime() {
        return wakeuptime;
    }

    public int getSleepscore() {
        return sleepscore;
    }

    public int getSleeplatency() {
        return sleeplatency;
    }

    public long getGobedtime() {
        return gobedtime;
    }

    public String getValiddata() {
        return validdata;
    }

    public int getSleepefficiency() {
        return sleepefficiency;
    }

    public int getLightsleepTime() {
        return lightsleepTime;
    }

    public int getDeepsleepTime() {
        return deepsleepTime;
    }

    public int getDeepSleepScore() {
        return deepSleepScore;
    }

    public int getDreamtime() {
        return dreamtime;
    }

    public int getAwaketime() {
        return awaketime;
    }

    public int getAllsleeptime() {
        return allsleeptime;
    }

    public int getWakeupCnt() {
        return wakeupCnt;
    }

    public int getDeepsleeppart() {
        return deepsleeppart;
    }

    public int getSnorefreq() {
        return snorefreq;
    }

    public int getDaysleeptime() {
        return daysleeptime;
    }

    public String getSleepsuggestion() {
        return sleepsuggestion;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setGeneratetime(long generatetime) {
        this.generatetime = generatetime;
    }

    public void setFallasleeptime(long fallasleeptime) {
        this.fallasleeptime = fallasleeptime;
    }

    public void setWakeuptime(long wakeuptime) {
        this.wakeuptime = wakeuptime;
    }

    public void setSleepscore(int sleepscore) {
        this.sleepscore = sleepscore;
    }

    public void setSleeplatency(int sleeplatency) {
        this.sleeplatency = sleeplatency;
    }

    public void setGobedtime(long gobedtime) {
        this.gobedtime = gobedtime;
    }

    public void setValiddata(String validdata) {
        this.validdata = validdata;
    }

    public void setSleepefficiency(int sleepefficiency) {
        this.sleepefficiency = sleepefficiency;
    }

    public void setLightsleepTime(int lightsleepTime) {
        this.lightsleepTime = lightsleepTime;
    }

    public void setDeepsleepTime(int deepsleepTime) {
        this.deepsleepTime = deepsleepTime;
    }

    public void setDeepSleepScore(int deepSleepScore) {
        this.deepSleepScore = deepSleepScore;
    }

    public void setDreamtime(int dreamtime) {
        this.dreamtime = dreamtime;
    }

    public void setAwaketime(int awaketime) {
        this.awaketime = awaketime;
    }

    public void setAllsleeptime(int allsleeptime) {
        this.allsleeptime = allsleeptime;
    }

    public void setWakeupCnt(int wakeupCnt) {
        this.wakeupCnt = wakeupCnt;
    }

    public void setDeepsleeppart(int deepsleeppart) {
        this.deepsleeppart = deepsleeppart;
    }

    public void setSnorefreq(int snorefreq) {
        this.snorefreq = snorefreq;
    }

    public void setDaysleeptime(int daysleeptime) {
        this.daysleeptime = daysleeptime;
    }

    public void setSleepsuggestion(String sleepsuggestion) {
        this.sleepsuggestion = sleepsuggestion;
    }
}
