/*
 * Read-only Gson model of one schedule strategy: an id, a request code, the schedule type, a list
 * of activities, the daily times, an expiry and an interval.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A schedule strategy: type "0" runs once, others loop; times "HH:mm", expires and interval like "2H", "1D".
 */
public class ScheduleStrategyInfo {
    @SerializedName("strategyId")
    private String strategyId;
    /**
     * A primitive int, so a missing requestCode reads as 0.
     */
    @SerializedName("requestCode")
    private int requestCode;
    @SerializedName("scheduleType")
    private String scheduleType;
    /**
     * Both lists stay null when their keys are absent; nothing here substitutes an empty list.
     */
    @SerializedName("activities")
    private List<String> activities;
    @SerializedName("times")
    private List<String> times;
    /**
     * Both expires and interval stay raw strings; this class never parses them into durations.
     */
    @SerializedName("expires")
    private String expires;
    @SerializedName("interval")
    private String interval;

    public ScheduleStrategyInfo() {
    }

    public String getStrategyId() {
        return strategyId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public List<String> getActivities() {
        return activities;
    }

    public List<String> getTimes() {
        return times;
    }

    public String getExpires() {
        return expires;
    }

    public String getInterval() {
        return interval;
    }
}
