/*
 * Carries a sensor type code and a start and end time for one record that covers a span rather
 * than an instant.
 */
package com.huawei.hiresearch.common.model.base;

/**
 * A record spanning a time range, in epoch milliseconds. The type field is named sensorType
 * because subclasses declare their own type field.
 */
public class BaseDurationData extends BaseData {
    /**
     * Has no getter here, so it is set only through the three-argument constructor; the
     * no-argument one leaves it 0.
     */
    private int sensorType;

    private long startTime;

    private long endTime;

    public BaseDurationData() {
        super();
    }

    /**
     * The constructor does not check that startTime is at or before endTime.
     */
    public BaseDurationData(int sensorType, long startTime, long endTime) {
        this.sensorType = sensorType;
        this.startTime = startTime;
        this.endTime = endTime;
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
}
