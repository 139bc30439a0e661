/*
 * Mass value of any numeric type T, for example a body weight, paired with a MassUnit that the
 * caller must supply.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.DataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;

/**
 * 质量。如，体重、脂肪量
 */
public class MassDataPoint<T> extends DataPoint<T, MassUnit> {

    public MassDataPoint(T value, MassUnit massUnit) {
        super(value,massUnit);
    }

}
