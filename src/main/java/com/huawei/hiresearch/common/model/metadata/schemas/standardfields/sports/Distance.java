/*
 * Records a travelled distance as a sports Measure, with an optional statistic denominator. A
 * Builder takes the required length data point, and setDescriptiveStatisticDenominator may add the
 * denominator. build() then passes the Builder to the private constructor, which copies both.
 * getSchemaId returns the fixed SCHEMA_ID and is omitted from fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatisticDenominator;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.LengthDataPoint;

public class Distance extends Measure {
    private LengthDataPoint distance;
    /**
     * Serialized through the enum's toString() rather than its constant name.
     */
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

    private Distance(Builder builder) {
        super(builder);
        this.distance = builder.distance;
        this.descriptiveStatisticDenominator = builder.descriptiveStatisticDenominator;
    }

    public LengthDataPoint getDistance() {
        return distance;
    }

    public DescriptiveStatisticDenominator getDescriptiveStatisticDenominator() {
        return descriptiveStatisticDenominator;
    }

    /**
     * One shared id: the name "Distance" under NAMESPACE_SPORTS.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_SPORTS, "Distance");

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<Distance, Distance.Builder> {

        private LengthDataPoint distance;
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private DescriptiveStatisticDenominator descriptiveStatisticDenominator;

        /**
         * No null check: a null distance is stored and returned by getDistance as is.
         */
        public Builder(LengthDataPoint distance) {
            this.distance = distance;
        }

        public Builder setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator descriptiveStatisticDenominator) {
            this.descriptiveStatisticDenominator = descriptiveStatisticDenominator;
            return this;
        }

        @Override
        public Distance build() {
            return new Distance(this);
        }
    }
}
