/*
 * Records a step count as a sports Measure, with an optional statistic denominator. A Builder
 * takes the count, an optional setter adds the denominator, and build() passes the Builder to the
 * private constructor, which copies both values. getSchemaId returns the fixed SCHEMA_ID and is
 * kept out of fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatisticDenominator;

public class StepCount extends Measure {
    /**
     * Boxed Long, so an absent count can be null rather than defaulting to 0 as the primitive
     * awakening count in SleepStatistics does.
     */
    private Long stepCount;
    /**
     * Written by fastjson with the enum's toString() value.
     */
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

    private StepCount(Builder builder){
        super(builder);
        this.stepCount = builder.stepCount;
        this.descriptiveStatisticDenominator = builder.descriptiveStatisticDenominator;
    }

    public Long getStepCount(){
        return stepCount;
    }

    public DescriptiveStatisticDenominator getDescriptiveStatisticDenominator() {
        return descriptiveStatisticDenominator;
    }

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_SPORTS,"StepCount");

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId(){
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<StepCount, StepCount.Builder> {

        private Long stepCount;
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

        /**
         * Accepts null or negative counts unchanged; nothing here validates the value.
         */
        public Builder(Long stepCount){
            this.stepCount = stepCount;
        }

        public StepCount.Builder setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator descriptiveStatisticDenominator) {
            this.descriptiveStatisticDenominator = descriptiveStatisticDenominator;
            return this;
        }

        @Override
        public StepCount build(){
            return new StepCount(this);
        }

    }
}
