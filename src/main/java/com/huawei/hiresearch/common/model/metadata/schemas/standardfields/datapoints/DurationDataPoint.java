/*
 * Duration value whose numeric type is left open by T and which always comes with an explicit
 * DurationUnit.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.DataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.units.DurationUnit;

/**
 * 时长。如,日出平均时长　
 */
public class DurationDataPoint<T> extends DataPoint<T, DurationUnit> {

    /**
     * Both the value and the unit pass straight to DataPoint unchanged.
     */
    public DurationDataPoint(T value, DurationUnit durationUnit) {
        super(value,durationUnit);
    }
}
