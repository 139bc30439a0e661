/*
 * Holds the sample type, return code and sample time shared by realtime sensor samples.
 */
package com.huawei.hiresearch.common.model.base;

/**
 * Base of the realtime samples. The time field is named timestamp, not timeStamp, because
 * subclasses declare their own timeStamp field and Gson refuses two fields of one name.
 */
public class RealTimeBase extends SensorData {
    private int type;

    /**
     * Has a setter but no getter in this class.
     */
    private int returnCode;

    private long timestamp;

    public RealTimeBase() {
    }

    public RealTimeBase(int type) {
        this.type = type;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * Reads the timestamp field; the getter and setter names keep the camel-case form the
     * subclasses use.
     */
    public long getTimeStamp() {
        return timestamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timestamp = timeStamp;
    }
}
