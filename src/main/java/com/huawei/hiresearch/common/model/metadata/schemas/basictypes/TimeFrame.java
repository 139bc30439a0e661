package com.huawei.hiresearch.common.model.metadata.schemas.basictypes;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

/**
 * Represents a frame of time during which the sample was taken.
 */
public class TimeFrame implements SchemaSupport {
    /**
     * A frame holds either timestamp alone or startTime with endTime; the unused fields stay null.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_BASICTYPES, "time_frame");

    /**
     * The time of an instantaneous measurement, or null if the frame is given
     * by a start and end time.
     */
    private Long timestamp;

    /**
     * The start time of the measurement frame.
     */
    private Long startTime;

    /**
     * The end time of the measurement frame.
     */
    private Long endTime;

    /**
     * TimeFrame.
     *
     * @param startTime start time
     * @param endTime   end time
     */
    public TimeFrame(long startTime, long endTime) {
        // The timestamp stays null, which marks this as a ranged frame.
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * create a instantaneous measurement.
     *
     * @param timestamp time stamp
     */
    public TimeFrame(long timestamp) {
        // startTime and endTime stay null for an instantaneous frame.
        this.timestamp = timestamp;
    }

    /**
     * get the start time of the measurement frame.
     *
     * @return start time
     */
    public Long getStartTime() {
        // Returns null for a frame built from a single timestamp.
        return startTime;
    }

    /**
     * get the end time of the measurement frame.
     *
     * @return end time
     */
    public Long getEndTime() {
        // Returns null for a frame built from a single timestamp.
        return endTime;
    }

    /**
     * get the time of an instantaneous measurement, or null if the frame is
     * given by a start and end time.
     *
     * @return time stamp
     */
    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }
}
