/*
 * Blood sugar measurement assembled through its nested Builder. The builder constructor takes the
 * required BloodSugarDataPoint, and three optional setters add the specimen source and the timing
 * relative to meals and sleep. build() passes the builder to a private constructor that copies all
 * four values after Measure takes its share. fastjson writes the three context enums using their
 * toString(), and it leaves the schema id out of the JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.RelationshipToMeal;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.RelationshipToSleep;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SpecimenSource;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.BloodSugarDataPoint;

/**
 * 血糖。标准模式
 */
public class BloodSugar extends Measure {

    /**
     * Shared by all instances; it combines the health namespace with the name BloodSugar.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_HEALTH,"BloodSugar");

    //血糖
    private BloodSugarDataPoint bloodSugar;

    //血液取样域
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private SpecimenSource specimenSource;

    //采血时，与用餐时间的相对关系
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private RelationshipToMeal relationshipToMeal;

    //采血时，与睡眠时间的相对关系
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private RelationshipToSleep relationshipToSleep;

    private BloodSugar(Builder builder) {
        // Measure initialises from the same builder first; the four fields below are then copied
        // by reference.
        super(builder);
        bloodSugar=builder.bloodSugar;
        specimenSource=builder.specimenSource;
        relationshipToMeal=builder.relationshipToMeal;
        relationshipToSleep=builder.relationshipToSleep;
    }



    public BloodSugarDataPoint getBloodSugar() {
        return bloodSugar;
    }

    public RelationshipToMeal getRelationshipToMeal() {
        return relationshipToMeal;
    }

    public RelationshipToSleep getRelationshipToSleep() {
        return relationshipToSleep;
    }

    public SpecimenSource getSpecimenSource() {
        return specimenSource;
    }

    /**
     * Excluded from fastjson output, so the id is not part of the serialized reading.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<BloodSugar,Builder>{

        //血糖
        private  BloodSugarDataPoint bloodSugar;

        //血液取样域
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private  SpecimenSource specimenSource;

        //采血时，与用餐时间的相对关系
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private  RelationshipToMeal relationshipToMeal;

        //采血时，与睡眠时间的相对关系
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private  RelationshipToSleep relationshipToSleep;


        /**
         * The reading is the only required input; the three context fields stay null until their
         * setters are called.
         */
        public Builder(BloodSugarDataPoint bloodSugar){
            this.bloodSugar=bloodSugar;
        }

        /**
         * Sets specimenSource, although the method name says specimen type.
         */
        public Builder setBloodSpecimenType(SpecimenSource specimenSource) {
            this.specimenSource = specimenSource;
            return this;
        }

        /**
         * Sets relationshipToMeal and returns this so that calls chain, as in new
         * Builder(p).setTemporalRelationshipToMeal(m).build().
         */
        public Builder setTemporalRelationshipToMeal(RelationshipToMeal relationshipToMeal) {
            this.relationshipToMeal = relationshipToMeal;
            return this;
        }

        /**
         * Sets relationshipToSleep; if it is called twice, the last value is kept.
         */
        public Builder setTemporalRelationshipToSleep(RelationshipToSleep relationshipToSleep) {
            this.relationshipToSleep = relationshipToSleep;
            return this;
        }

        @Override
        public BloodSugar build() {
            return new BloodSugar(this);
        }
    }

}
