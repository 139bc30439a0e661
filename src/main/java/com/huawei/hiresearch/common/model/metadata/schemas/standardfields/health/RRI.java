/*
 * RRI measurement assembled through its nested Builder, which takes the required RRIDataPoint and
 * an optional relation to physical activity. build() passes the builder to a private constructor
 * that copies both values after Measure initialises from it. A protected no-argument constructor
 * also exists and leaves both fields null.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.RelationshipToPhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.RRIDataPoint;

/**
 * RRI。标准模式
 */
public class RRI extends Measure{

    /**
     * Shared by all instances; it combines the health namespace with the name RRI.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_HEALTH,"RRI");

    //RRI
    private RRIDataPoint rri;

    //采集时与运动状态的关系
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private RelationshipToPhysicalActivity relationshipToPhysicalActivity;


    /**
     * Calls Measure's no-argument constructor implicitly and is open only to subclasses and to
     * this package.
     */
    protected RRI(){

    }

    private RRI(Builder builder) {
        super(builder);
        rri=builder.rri;
        relationshipToPhysicalActivity=builder.relationshipToPhysicalActivity;
    }

    public RRIDataPoint getRri() {
        return rri;
    }

    public RelationshipToPhysicalActivity getRelationshipToPhysicalActivity() {
        return relationshipToPhysicalActivity;
    }

    /**
     * Excluded from fastjson output by serialize = false.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<RRI,Builder>{

        //RRI
        private  RRIDataPoint rri;

        //采集时与运动状态的关系
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private  RelationshipToPhysicalActivity relationshipToPhysicalActivity;


        /**
         * The interval is stored as given; passing new RRIDataPoint(812L) records 812 milliseconds
         * through that class's default unit.
         */
        public Builder(RRIDataPoint rri){
            this.rri=rri;
        }

        /**
         * Optional; when it is set, the built RRI serializes the value through the enum's
         * toString().
         */
        public Builder setRelationshipToPhysicalActivity(RelationshipToPhysicalActivity relationshipToPhysicalActivity) {
            this.relationshipToPhysicalActivity = relationshipToPhysicalActivity;
            return this;
        }

        @Override
        public RRI build() {
            return new RRI(this);
        }
    }

}
