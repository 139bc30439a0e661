/*
 * Static overloads that build a LengthDataPoint whose type argument follows the boxed value type:
 * Double, Long or Integer.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints;

import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;

public class LengthDataPointFactory {

    public static LengthDataPoint<Double> newDataPoint(Double value, LengthUnit lengthUnit){
        return new LengthDataPoint<>(value,lengthUnit);
    }

    public static LengthDataPoint<Long> newDataPoint(Long value,LengthUnit lengthUnit){
        return new LengthDataPoint<>(value,lengthUnit);
    }

    /**
     * An int such as 170 lands here; 170L and 170.0 reach the Long and Double forms.
     */
    public static LengthDataPoint<Integer> newDataPoint(Integer value,LengthUnit lengthUnit){
        return new LengthDataPoint<>(value,lengthUnit);
    }
}
