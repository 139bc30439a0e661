package com.huawei.hiresearch.common.model.metadata.schemas.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatistic;

/**
 * A measure.
 */
public abstract class Measure implements SchemaSupport {

    /** The time of the measurement. */
    private TimeFrame timeFrame;

    /** The descriptive statistic of the measurement, serialized by its schema value. */
    @JSONField(serialzeFeatures = {SerializerFeature.WriteEnumUsingToString})
    private DescriptiveStatistic descriptiveStatistic;

    /** Notes entered by the user. */
    private String userNotes;

    /**
     * Leaves every field null; only subclasses can call it.
     */
    protected Measure() {
    }

    /**
     * Copies whatever the builder holds, so any setter that was never called leaves its field
     * null.
     */
    protected Measure(Builder builder) {
        this.timeFrame = builder.timeFrame;
        this.descriptiveStatistic = builder.descriptiveStatistic;
        this.userNotes = builder.userNotes;
    }

    /**
     * get time frame.
     *
     * @return {@link TimeFrame}
     */
    public TimeFrame getTimeFrame() {
        return timeFrame;
    }

    /**
     * get DescriptiveStatistic.
     *
     * @return {@link DescriptiveStatistic}
     */
    public DescriptiveStatistic getDescriptiveStatistic() {
        return descriptiveStatistic;
    }

    /**
     * get user notes.
     *
     * @return user notes
     */
    public String getUserNotes() {
        return userNotes;
    }

    @Override
    public String toString() {
        // Serializes through fastjson, so the statistic is written by its schema value and the
        // schema id is left out.
        return JSON.toJSONString(this);
    }

    /**
     * Measure builder.
     *
     * @param <M> Measure
     * @param <B> Builder
     */
    public abstract static class Builder<M extends Measure, B extends Builder<M, B>> {
        /**
         * B is the concrete builder type, so chained setters keep returning the subclass builder
         * and its own setters stay reachable.
         */
        private TimeFrame timeFrame;

        private DescriptiveStatistic descriptiveStatistic;

        private String userNotes;

        /**
         * set time frame.
         *
         * @param startTime start time
         * @param endTime end time
         * @return Builder
         */
        public B setTimeFrame(long startTime, long endTime) {
            // Replaces any frame set before, including a single-timestamp one; the last
            // setTimeFrame call wins.
            timeFrame = new TimeFrame(startTime, endTime);
            // This unchecked cast only holds when a subclass declares itself as B.
            return (B) this;
        }

        /**
         * set time frame.
         *
         * @param timestamp time stamp
         * @return Builder
         */
        public B setTimeFrame(long timestamp) {
            timeFrame = new TimeFrame(timestamp);
            return (B) this;
        }

        public B setDescriptiveStatistic(DescriptiveStatistic descriptiveStatistic) {
            this.descriptiveStatistic = descriptiveStatistic;
            return (B) this;
        }

        public B setUserNotes(String userNotes) {
            this.userNotes = userNotes;
            return (B) this;
        }

        /**
         * build a Measure.
         *
         * @return Measure
         */
        public abstract M build();
    }
}
