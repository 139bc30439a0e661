/*
 * Heart rate value of any numeric type T with a HeartRateUnit, which defaults to beats per minute.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.DataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.units.HeartRateUnit;

/**
 * 心率
 */
public class HeartRateDataPoint<T> extends DataPoint<T, HeartRateUnit> {
    /**
     * Delegates to DataPoint with HeartRateUnit.BEATS_PER_MINUTE as the unit.
     */
    public HeartRateDataPoint(T value) {
        super(value,HeartRateUnit.BEATS_PER_MINUTE);
    }

    public HeartRateDataPoint(T value, HeartRateUnit heartRateUnit) {
        super(value, heartRateUnit);
    }
}
