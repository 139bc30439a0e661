/*
 * Holds a detailed sport session as a plain bean. Each field is set and read only through its own
 * accessor, with no conversion, validation or link between fields. The class annotations register
 * the record type and name startTime as the duplication key, with the health code flag set. The
 * series maps are held as single strings, so any parsing of their contents happens outside this
 * class.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * this is a detail of sports information
 *
 */
@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_sport_detail", version = "1")
@HiResearchRemoveDuplication(primaryKey = "startTime", useHealthCode = true)
public class HwSportDetail extends HiResearchBaseMetadata {
    /**
     * endTime and startTime are independent longs; nothing here keeps startTime before endTime.
     */
    private long endTime;
    private int date;
    /**
     * startTime is the field that the duplication annotation names as the primary key.
     */
    private long startTime;
    private String timeZone;
    /**
     * The totals are ints stored as given. No unit is attached to them, unlike the wrapped
     * distance and calories in the single-sport record.
     */
    private int totalDistance;
    private int totalCalories;
    private int totalTime;
    private long deviceCode;
    private int sportType;
    /**
     * The four map fields each hold their series as one String; their format is not parsed or
     * checked here.
     */
    private String heartRateMap;
    private String stepRateMap;
    private String trackSpeedMap;
    private String partTimeMap;
    /**
     * singlemotionstarttime and singlemotionendtime are stored separately from startTime and
     * endTime; no code here relates the two pairs.
     */
    private long singlemotionstarttime;
    /**
     * The pace values are doubles here, while the single-sport record keeps avgPace as a float.
     */
    private double avgpace;
    private long singlemotionendtime;
    private double bestpace;
    /**
     * The heart rate summaries are raw ints with no unit wrapper and no check that the minimum is
     * at most the maximum.
     */
    private int avgheartrate;
    private int maxheartrate;
    private int minheartrate;
    private int creepingwave;

    /**
     * Default constructor
     */
    public HwSportDetail() {
        super();
    }

    /**
     * Every getter and setter reads or writes exactly one field. Setters accept any value,
     * including null for the String fields.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalCalories() {
        return totalCalories;
    }

    public void setTotalCalories(int totalCalories) {
        this.totalCalories = totalCalories;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public long getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(long deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public String getHeartRateMap() {
        return heartRateMap;
    }

    public void setHeartRateMap(String heartRateMap) {
        this.heartRateMap = heartRateMap;
    }

    public String getStepRateMap() {
        return stepRateMap;
    }

    public void setStepRateMap(String stepRateMap) {
        this.stepRateMap = stepRateMap;
    }

    public String getTrackSpeedMap() {
        return trackSpeedMap;
    }

    public String getPartTimeMap() {
        return partTimeMap;
    }

    public void setPartTimeMap(String partTimeMap) {
        this.partTimeMap = partTimeMap;
    }

    public void setTrackSpeedMap(String trackSpeedMap) {
        this.trackSpeedMap = trackSpeedMap;
    }

    public long getSinglemotionstarttime() {
        return singlemotionstarttime;
    }

    public void setSinglemotionendtime(long singlemotionendtime) {
        this.singlemotionendtime = singlemotionendtime;
    }

    public double getAvgpace() {
        return avgpace;
    }

    public void setAvgpace(double avgpace) {
        this.avgpace = avgpace;
    }

    public void setSinglemotionstarttime(long singlemotionstarttime) {
        this.singlemotionstarttime = singlemotionstarttime;
    }

    public long getSinglemotionendtime() {
        return singlemotionendtime;
    }

    public double getBestpace() {
        return bestpace;
    }

    public void setBestpace(double bestpace) {
        this.bestpace = bestpace;
    }

    public int getAvgheartrate() {
        return avgheartrate;
    }

    public void setAvgheartrate(int avgheartrate) {
        this.avgheartrate = avgheartrate;
    }

    public int getMaxheartrate() {
        return maxheartrate;
    }

    public void setMaxheartrate(int maxheartrate) {
        this.maxheartrate = maxheartrate;
    }

    public int getMinheartrate() {
        return minheartrate;
    }

    public void setMinheartrate(int minheartrate) {
        this.minheartrate = minheartrate;
    }

    public int getCreepingwave() {
        return creepingwave;
    }

    public void setCreepingwave(int creepingwave) {
        this.creepingwave = creepingwave;
    }
}
