/*
 * Mutable bean for one task window of a schedule strategy. The setters store values unchecked, so
 * nothing in this class keeps endTime at or after startTime or interval non-negative.
 */
package com.huawei.hiresearch.bridge.model.schedule;

import java.util.List;

/**
 * One time window of a schedule strategy: [startTime, endTime] in epoch ms, the interval that
 * moves it to its next occurrence (0 = no next one) and the strategy's activities.
 */
public class ScheduleTask {
    private List<String> activities;

    private String taskType;

    /**
     * Primitive longs default to 0 when the value is absent, which for interval means no next
     * occurrence.
     */
    private long startTime;

    private long endTime;

    private long interval;

    public ScheduleTask() {
    }

    /**
     * Returned by reference; null until setActivities is called.
     */
    public List<String> getActivities() {
        return activities;
    }

    public void setActivities(List<String> activities) {
        this.activities = activities;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
