/*
 * Adds the day field to SensorData. The value is stored as given, with no check that it is a real
 * date.
 */
package com.huawei.hiresearch.common.model.base;

/**
 * Day-level sensor record. date is a local day as an int in yyyyMMdd form, e.g. 20231114.
 */
public class BaseData extends SensorData {
    /**
     * 0 when the no-argument constructor is used and setDate has not been called.
     */
    private int date;

    public BaseData() {
    }

    public BaseData(int date) {
        this.date = date;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }
}
