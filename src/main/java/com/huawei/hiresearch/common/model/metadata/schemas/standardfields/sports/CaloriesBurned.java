/*
 * Records energy burned as a sports Measure, optionally tied to an activity name and a statistic
 * denominator. A Builder takes the required calories data point, optional setters fill in the
 * rest, and build() hands the Builder to the private constructor, which copies its values.
 * getSchemaId returns the fixed SCHEMA_ID and is left out of fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatisticDenominator;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.CaloriesBurnedDataPoint;

public class CaloriesBurned extends Measure {
    private CaloriesBurnedDataPoint caloriesBurned;
    private String activityName;
    /**
     * WriteEnumUsingToString makes fastjson write this enum using its toString() result instead of
     * its constant name.
     */
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private DescriptiveStatisticDenominator descriptiveStatisticDenominator;


    /**
     * Reached only through Builder.build(); Measure's shared fields are taken from the same
     * builder first.
     */
    private CaloriesBurned(Builder builder) {
        super(builder);
        this.caloriesBurned = builder.caloriesBurned;
        this.activityName = builder.activityName;
        this.descriptiveStatisticDenominator = builder.descriptiveStatisticDenominator;
    }

    public CaloriesBurnedDataPoint getCaloriesBurned() {
        return caloriesBurned;
    }

    public String getActivityName() {
        return activityName;
    }

    public DescriptiveStatisticDenominator getDescriptiveStatisticDenominator() {
        return descriptiveStatisticDenominator;
    }

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_SPORTS, "CaloriesBurned");

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<CaloriesBurned, CaloriesBurned.Builder> {
        //卡路里消耗
        private CaloriesBurnedDataPoint caloriesBurned;
        //运动名称
        private String activityName;
        /**
         * This annotation affects only JSON written for a Builder object itself; the built
         * instance relies on the matching annotation on its own field.
         */
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

        /**
         * The calories data point is the only required value; activityName and the denominator
         * stay null unless their setters are called.
         */
        public Builder(CaloriesBurnedDataPoint caloriesBurned) {
            this.caloriesBurned = caloriesBurned;
        }

        public Builder setActivityName(String activityName) {
            this.activityName = activityName;
            return this;
        }

        public Builder setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator descriptiveStatisticDenominator) {
            this.descriptiveStatisticDenominator = descriptiveStatisticDenominator;
            return this;
        }

        @Override
        public CaloriesBurned build() {
            return new CaloriesBurned(this);
        }
    }
}
