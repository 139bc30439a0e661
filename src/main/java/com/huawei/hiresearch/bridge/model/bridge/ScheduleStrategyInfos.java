/*
 * Gson result holding the total count and the list of schedule strategies.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The study's schedule strategies.
 */
public class ScheduleStrategyInfos {
    @SerializedName("total")
    private int total;
    /**
     * Null when the key is missing; the getter returns the stored list itself, so edits made by
     * callers change this object.
     */
    @SerializedName("scheduleStrategyList")
    private List<ScheduleStrategyInfo> scheduleStrategyList;

    public ScheduleStrategyInfos() {
    }

    public int getTotal() {
        return total;
    }

    public List<ScheduleStrategyInfo> getScheduleStrategyList() {
        return scheduleStrategyList;
    }
}
