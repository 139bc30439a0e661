/*
 * Blood pressure reading as a Double value paired with a BloodPressureUnit; the one-argument
 * constructor supplies millimetres of mercury, so callers name a unit only when it differs.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.DataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodPressureUnit;

/**
 * 血压
 */
public class BloodPressureDataPoint extends DataPoint<Double, BloodPressureUnit>{

    public BloodPressureDataPoint(Double value) {
        super(value, BloodPressureUnit.MM_OF_MERCURY);
    }

    public BloodPressureDataPoint(Double value, BloodPressureUnit bloodPressureUnit) {
        super(value, bloodPressureUnit);
    }
}
