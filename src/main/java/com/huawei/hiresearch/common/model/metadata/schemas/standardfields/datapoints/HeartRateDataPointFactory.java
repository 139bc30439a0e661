/*
 * Static overloads that build a HeartRateDataPoint whose type argument follows the boxed value
 * type. Four one-argument versions use the beats-per-minute default, and four more take an
 * explicit HeartRateUnit.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints;

import com.huawei.hiresearch.common.model.metadata.schemas.units.HeartRateUnit;

/**
 * heartRateDataPoint工厂类，帮助构造不同类型的heartRateDataPoint
 */
public class HeartRateDataPointFactory {

    /**
     * Chosen for int arguments, so newDataPoint(72) gives HeartRateDataPoint<Integer>, while 72L
     * picks the Long form and 72.0 the Double form.
     */
    public static HeartRateDataPoint<Integer> newDataPoint(Integer value) {
        return new HeartRateDataPoint<>(value);
    }
    public static HeartRateDataPoint<Long> newDataPoint(Long value) {
        return new HeartRateDataPoint<>(value);
    }
    public static HeartRateDataPoint<Double> newDataPoint(Double value) {
        return new HeartRateDataPoint<>(value);
    }
    /**
     * Needs a float value such as 72f; a bare decimal is a double and goes to the Double overload.
     */
    public static HeartRateDataPoint<Float> newDataPoint(Float value) {
        return new HeartRateDataPoint<>(value);
    }




    /**
     * Type selection works as above, but the unit comes from the caller.
     */
    public static HeartRateDataPoint<Integer> newDataPoint(Integer value,HeartRateUnit heartRateUnit) {
        return new HeartRateDataPoint<>(value, heartRateUnit);

    }
    public static HeartRateDataPoint<Long> newDataPoint(Long value,HeartRateUnit heartRateUnit) {
        return new HeartRateDataPoint<>(value,heartRateUnit);

    }
    public static HeartRateDataPoint<Double> newDataPoint(Double value,HeartRateUnit heartRateUnit) {
        return new HeartRateDataPoint<>(value,heartRateUnit);

    }
    public static HeartRateDataPoint<Float> newDataPoint(Float value,HeartRateUnit heartRateUnit) {
        return new HeartRateDataPoint<>(value,heartRateUnit);
    }
}
