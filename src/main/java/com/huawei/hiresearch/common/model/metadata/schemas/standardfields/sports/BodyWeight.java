/*
 * Wraps a body weight data point in the shared Measure form, built only through the nested
 * Builder, and names its schema.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.MassDataPoint;

public class BodyWeight extends Measure {
    private MassDataPoint bodyWeight;

    /**
     * Private, so instances come only from Builder.build; super(builder) takes the common Measure
     * fields.
     */
    private BodyWeight(Builder builder) {
        super(builder);
        this.bodyWeight = builder.bodyWeight;
    }

    public MassDataPoint getBodyWeight() {
        return bodyWeight;
    }

    /**
     * Every BodyWeight shares this one id in the health namespace.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_HEALTH, "BodyWeight");

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * The second type argument is the builder itself, so the inherited Measure setters return this
     * Builder type.
     */
    public static class Builder extends Measure.Builder<BodyWeight, BodyWeight.Builder> {
        //体重
        private MassDataPoint bodyWeight;

        /**
         * The weight is required at construction, unlike the optional Measure fields that are set
         * later.
         */
        public Builder(MassDataPoint bodyWeight) {
            this.bodyWeight = bodyWeight;
        }

        @Override
        public BodyWeight build() {
            return new BodyWeight(this);
        }
    }
}
