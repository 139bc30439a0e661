/*
 * Summarizes one sleep period as a health Measure. Callers create a Builder with the fall-asleep
 * and wake-up time frames, chain optional setters for bedtime, latency, sleep-stage durations and
 * the awakening count, then call build(). build() passes the Builder to the private constructor,
 * which copies each value across. This class declares getters but no setters, so the values it
 * adds are fixed once built. SCHEMA_ID pairs the health namespace with the type name, and
 * getSchemaId returns it while keeping it out of fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.DurationDataPoint;

/**睡眠统计*/
public class SleepStatistics extends Measure {
    //入睡时间(睡眠开始时间)
    private TimeFrame fallAsleepTime;
    //匹配用户在一天内完成一次睡眠的时间
    private TimeFrame wakeupTime;
    //就寝时间(进入睡眠前识别到上床睡觉的动作)
    private TimeFrame goBedTime;
    //入睡潜伏期(进入睡眠前识别到上床睡觉的动作到入睡的间隔)
    private DurationDataPoint latencyTime;
    //夜间总浅睡眠时长
    private DurationDataPoint lightSleepTime;
    //夜间总深睡眠时长
    private DurationDataPoint deepSleepTime;
    //做梦时长
    private DurationDataPoint dreamTime;
    //夜间入睡期间清醒时长
    private DurationDataPoint awakeTime;
    //夜间睡眠总时长
    private DurationDataPoint allSleepTime;
    //白天总睡眠时长
    private DurationDataPoint daySleepTime;
    //醒来次数
    private int numberOfAwakenings;

    /**
     * Private, so the Builder's build() is the only way to create an instance. super(builder) runs
     * first so Measure can take the fields common to all measures from the same builder before the
     * sleep-specific ones are copied.
     */
    private SleepStatistics(Builder builder) {
        super(builder);
        this.fallAsleepTime = builder.fallAsleepTime;
        this.wakeupTime = builder.wakeupTime;
        this.goBedTime = builder.goBedTime;
        this.latencyTime = builder.latencyTime;
        this.lightSleepTime = builder.lightSleepTime;
        this.deepSleepTime = builder.deepSleepTime;
        this.dreamTime = builder.dreamTime;
        this.awakeTime = builder.awakeTime;
        this.allSleepTime = builder.allSleepTime;
        this.daySleepTime = builder.daySleepTime;
        // Copied as a primitive int: if setNumberOfAwakenings was never called this is 0,
        // indistinguishable from a night with no awakenings.
        this.numberOfAwakenings = builder.numberOfAwakenings;
    }

    public TimeFrame getFallAsleepTime() {
        return fallAsleepTime;
    }

    public TimeFrame getWakeupTime() {
        return wakeupTime;
    }

    public TimeFrame getGoBedTime() {
        return goBedTime;
    }

    public DurationDataPoint getLatencyTime() {
        return latencyTime;
    }

    public DurationDataPoint getLightSleepTime() {
        return lightSleepTime;
    }

    public DurationDataPoint getDeepSleepTime() {
        return deepSleepTime;
    }

    public DurationDataPoint getAwakeTime() {
        return awakeTime;
    }

    public DurationDataPoint getDreamTime() {
        return dreamTime;
    }

    public DurationDataPoint getAllSleepTime() {
        return allSleepTime;
    }

    public DurationDataPoint getDaySleepTime() {
        return daySleepTime;
    }

    public int getNumberOfAwakenings() {
        return numberOfAwakenings;
    }

    /**
     * Identifies this schema as the name "SleepStatistics" under NAMESPACE_HEALTH; every instance
     * shares it because getSchemaId returns this one constant.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_HEALTH,"SleepStatistics");

    /**
     * serialize = false makes fastjson leave the schema id out of the JSON written for an
     * instance, while Java callers can still read it.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId(){
        return SCHEMA_ID;
    }

    /**
     * Collects values before construction; the type arguments tie Measure.Builder to
     * SleepStatistics as the product and to this class as the builder type. Its fields mirror the
     * outer class one for one.
     */
    public static class Builder extends Measure.Builder<SleepStatistics, SleepStatistics.Builder> {
        private TimeFrame fallAsleepTime;
        private TimeFrame wakeupTime;
        private TimeFrame goBedTime;
        private DurationDataPoint latencyTime;
        private DurationDataPoint lightSleepTime;
        private DurationDataPoint deepSleepTime;
        private DurationDataPoint dreamTime;
        private DurationDataPoint awakeTime;
        private DurationDataPoint allSleepTime;
        private DurationDataPoint daySleepTime;
        private int numberOfAwakenings;

        /**
         * The two time frames are the only constructor arguments; every other field starts as
         * null, or 0 for numberOfAwakenings, until its setter runs. Neither argument is checked
         * for null.
         */
        public Builder(TimeFrame fallAsleepTime,TimeFrame wakeupTime){
            this.fallAsleepTime = fallAsleepTime;
            this.wakeupTime = wakeupTime;
        }

        /**
         * Replaces the value given to the constructor; each setter returns this so calls can be
         * chained before build().
         */
        public SleepStatistics.Builder setFallAsleepTime(TimeFrame fallAsleepTime) {
            this.fallAsleepTime = fallAsleepTime;
            return this;
        }

        public SleepStatistics.Builder setWakeupTime(TimeFrame wakeupTime) {
            this.wakeupTime = wakeupTime;
            return this;
        }

        public SleepStatistics.Builder setGoBedTime(TimeFrame goBedTime) {
            this.goBedTime = goBedTime;
            return this;
        }

        public SleepStatistics.Builder setLatencyTime(DurationDataPoint latencyTime) {
            this.latencyTime = latencyTime;
            return this;
        }

        public SleepStatistics.Builder setLightSleepTime(DurationDataPoint lightSleepTime) {
            this.lightSleepTime = lightSleepTime;
            return this;
        }

        public SleepStatistics.Builder setDeepSleepTime(DurationDataPoint deepSleepTime) {
            this.deepSleepTime = deepSleepTime;
            return this;
        }

        public SleepStatistics.Builder setDreamTime(DurationDataPoint dreamTime) {
            this.dreamTime = dreamTime;
            return this;
        }

        public SleepStatistics.Builder setAwakeTime(DurationDataPoint awakeTime) {
            this.awakeTime = awakeTime;
            return this;
        }

        public SleepStatistics.Builder setAllSleepTime(DurationDataPoint allSleepTime) {
            this.allSleepTime = allSleepTime;
            return this;
        }

        public SleepStatistics.Builder setDaySleepTime(DurationDataPoint daySleepTime) {
            this.daySleepTime = daySleepTime;
            return this;
        }

        /**
         * Stored as given, with no range check, so a negative count passes through to the built
         * object.
         */
        public SleepStatistics.Builder setNumberOfAwakenings(int numberOfAwakenings) {
            this.numberOfAwakenings = numberOfAwakenings;
            return this;
        }

        @Override
        public SleepStatistics build(){
            // Each call creates a new SleepStatistics from the builder's current values, so one
            // builder can produce several objects, and later setter calls do not change the values
            // held by objects already built.
            return new SleepStatistics(this);
        }

    }
}
