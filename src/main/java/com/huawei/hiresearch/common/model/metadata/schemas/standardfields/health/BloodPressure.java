/*
 * Blood pressure measurement assembled through its nested Builder. The builder constructor takes
 * the systolic and diastolic points and an optional setter adds body posture. build() passes the
 * builder to a private constructor that lets Measure initialise and then copies the three values,
 * which are exposed through getters.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.PositionDuringMeasurement;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.BloodPressureDataPoint;

/**
 * 血压。标准模式
 * 收缩压、舒张压
 */
public class BloodPressure extends Measure {

    /**
     * One schema id shared by every instance, built from the NAMESPACE_HEALTH constant inherited
     * through Measure and the name BloodPressure.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_HEALTH,"BloodPressure");

    //收缩压
    private BloodPressureDataPoint systolicBloodPressure;

    //舒张压
    private BloodPressureDataPoint diastolicBloodPressure;

    //血压采集时测量者位置状态，站立、坐位、卧位，见枚举类
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private PositionDuringMeasurement bodyPosture;


    private BloodPressure(Builder builder) {
        // Measure initialises from the builder first; the data point objects are then shared with
        // the builder by reference, not copied.
        super(builder);
        systolicBloodPressure=builder.systolicBloodPressure;
        diastolicBloodPressure=builder.diastolicBloodPressure;
        bodyPosture=builder.bodyPosture;
    }

    public BloodPressureDataPoint getSystolicBloodPressure() {
        return systolicBloodPressure;
    }

    public BloodPressureDataPoint getDiastolicBloodPressure() {
        return diastolicBloodPressure;
    }

    public PositionDuringMeasurement getBodyPosture() {
        return bodyPosture;
    }

    /**
     * serialize = false keeps the schema id out of fastjson output, so it is available only
     * through this getter or SCHEMA_ID.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }


    public static class Builder extends Measure.Builder<BloodPressure,Builder>{
        //收缩压
        private  BloodPressureDataPoint systolicBloodPressure;

        //舒张压
        private  BloodPressureDataPoint diastolicBloodPressure;

        //血压采集时测量者位置状态，站立、坐位、卧位，见枚举类
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private  PositionDuringMeasurement bodyPosture;


        /**
         * Both readings are required by this constructor and are stored as given.
         */
        public Builder(BloodPressureDataPoint systolicBloodPressure, BloodPressureDataPoint diastolicBloodPressure) {
            this.systolicBloodPressure=systolicBloodPressure;
            this.diastolicBloodPressure=diastolicBloodPressure;
        }



        /**
         * This is the only way to set bodyPosture, despite the different name; if it is never
         * called, the built object holds null here.
         */
        public Builder setPositionDuringMeasurement(PositionDuringMeasurement bodyPosture) {
            this.bodyPosture = bodyPosture;
            return this;
        }

        @Override
        public BloodPressure build() {
            return new BloodPressure(this);
        }
    }
}
