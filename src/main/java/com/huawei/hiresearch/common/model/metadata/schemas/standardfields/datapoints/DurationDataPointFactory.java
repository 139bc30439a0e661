/*
 * Static overloads that fix the type argument of DurationDataPoint from the boxed type of the
 * value, so a Double, Long or Integer argument yields DurationDataPoint<Double>, <Long> or
 * <Integer>.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints;

import com.huawei.hiresearch.common.model.metadata.schemas.units.DurationUnit;

/**
 * durationDataPoint工厂类，帮助构造不同类型的durationDataPoint
 */
public class DurationDataPointFactory {

    /**
     * A literal such as 5 is an int and resolves to the Integer overload; write 5.0 to reach this
     * one.
     */
    public static DurationDataPoint<Double> newDataPoint(Double value,DurationUnit durationUnit){
        return new DurationDataPoint<>(value,durationUnit);
    }

    public static DurationDataPoint<Long> newDataPoint(Long value, DurationUnit durationUnit){
        return new DurationDataPoint<>(value,durationUnit);
    }

    public static DurationDataPoint<Integer> newDataPoint(Integer value, DurationUnit durationUnit){
        return new DurationDataPoint<>(value,durationUnit);
    }
}
