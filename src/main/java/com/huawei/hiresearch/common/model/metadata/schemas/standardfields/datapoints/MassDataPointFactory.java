/*
 * Static overloads that build a MassDataPoint typed by the boxed value (Double, Long or Integer)
 * with a MassUnit chosen by the caller.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints;

import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;

public class MassDataPointFactory {

    /**
     * Reached by double arguments such as 65.5; an int like 65 resolves to the Integer overload
     * instead.
     */
    public static MassDataPoint<Double> newDataPoint(Double value,MassUnit massUnit){
        return new MassDataPoint<>(value, massUnit);
    }

    public static MassDataPoint<Long> newDataPoint(Long value, MassUnit massUnit){
        return new MassDataPoint<>(value, massUnit);
    }

    public static MassDataPoint<Integer> newDataPoint(Integer value,MassUnit massUnit){
        return new MassDataPoint<>(value, massUnit);
    }
}
