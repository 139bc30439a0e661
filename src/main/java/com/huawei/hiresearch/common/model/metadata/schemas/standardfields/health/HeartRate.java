/*
 * Heart rate measurement assembled through its nested Builder. The builder constructor takes the
 * heart rate data point, and two optional setters add its relation to physical activity and to
 * sleep. build() passes the builder to a private constructor that copies the three values after
 * Measure initialises from it. The schema id is excluded from fastjson output, and the two enums
 * are written using their toString().
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.RelationshipToPhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.RelationshipToSleep;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.HeartRateDataPoint;

/**
 * 心率。标准模式
 */
public class HeartRate extends Measure {
    /**
     * Shared by all instances; it combines the health namespace with the name HeartRate.
     */
    public static final  SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_HEALTH,"HeartRate");

    //心率
    private HeartRateDataPoint heartRate;

    //测量时，与物理活动的相对关系
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private RelationshipToPhysicalActivity relationshipToPhysicalActivity;

    //测量时，与睡眠的相对关系
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private RelationshipToSleep relationshipToSleep;

    //构造函数
    private HeartRate(Builder builder){
        // Measure reads the builder first; the fields are then copied by reference.
        super(builder);
        heartRate=builder.heartRate;
        relationshipToPhysicalActivity=builder.relationshipToPhysicalActivity;
        relationshipToSleep=builder.relationshipToSleep;
    }

    /**
     * Returned as a raw HeartRateDataPoint, so callers do not know the numeric type of the value
     * at compile time.
     */
    public HeartRateDataPoint getHeartRate() {
        return heartRate;
    }

    public RelationshipToPhysicalActivity getRelationshipToPhysicalActivity() {
        return relationshipToPhysicalActivity;
    }

    public RelationshipToSleep getRelationshipToSleep() {
        return relationshipToSleep;
    }

    public static class Builder extends Measure.Builder<HeartRate,Builder>{
        //心率
        private HeartRateDataPoint heartRate;

        //测量时，与物理活动的相对关系
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private RelationshipToPhysicalActivity relationshipToPhysicalActivity;

        //测量时，与睡眠的相对关系
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private RelationshipToSleep relationshipToSleep;

        /**
         * Accepts a HeartRateDataPoint with any type argument, such as one from
         * HeartRateDataPointFactory.newDataPoint(72).
         */
        public Builder(HeartRateDataPoint heartRate){
            this.heartRate=heartRate;
        }

        public Builder setRelationshipToPhysicalActivity(RelationshipToPhysicalActivity relationshipToPhysicalActivity) {
            this.relationshipToPhysicalActivity = relationshipToPhysicalActivity;
            return this;
        }

        /**
         * Optional; if it is never called, the built HeartRate holds null here.
         */
        public Builder setRelationshipToSleep(RelationshipToSleep relationshipToSleep) {
            this.relationshipToSleep = relationshipToSleep;
            return this;
        }

        @Override
        public HeartRate build() {
            return new HeartRate(this);
        }
    }

    /**
     * Kept out of fastjson output through serialize = false.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }


}
