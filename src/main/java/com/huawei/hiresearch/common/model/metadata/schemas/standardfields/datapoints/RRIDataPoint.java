/*
 * R-R interval value stored as a Long with a DurationUnit, which defaults to milliseconds.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.DataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.units.DurationUnit;

/**
 * RRI(心电图中R波的间隔长短)
 */
public class RRIDataPoint extends DataPoint<Long, DurationUnit> {

    /**
     * Shorthand for the two-argument form with DurationUnit.MILLISECOND, so 812L means 812 ms.
     */
    public RRIDataPoint(Long value) {
        super(value, DurationUnit.MILLISECOND);
    }

    public RRIDataPoint(Long value, DurationUnit durationUnit) {
        super(value, durationUnit);
    }

}
