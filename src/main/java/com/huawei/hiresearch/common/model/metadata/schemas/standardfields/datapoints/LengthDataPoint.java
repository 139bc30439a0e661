/*
 * Length value of any numeric type T, such as a height, paired with a LengthUnit that the caller
 * always supplies.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.DataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;

/**
 * 长度,如,身高、体长
 */
public class LengthDataPoint<T> extends DataPoint<T, LengthUnit> {

    public LengthDataPoint(T value, LengthUnit lengthUnit) {
        super(value,lengthUnit);
    }
}
