/*
 * Blood sugar reading holding a Double value with a BloodSugarUnit.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.DataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodSugarUnit;

/**
 * 血糖
 */
public class BloodSugarDataPoint extends DataPoint<Double, BloodSugarUnit> {

    /**
     * There is no default unit here, so every caller must pass one explicitly.
     */
    public BloodSugarDataPoint(Double value, BloodSugarUnit bloodSugarUnit) {
        super(value, bloodSugarUnit);
    }
}
