/*
 * Calories burned as a Double value with a CalorieUnit, where the unit defaults to kilocalories.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.DataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.units.CalorieUnit;

public class CaloriesBurnedDataPoint extends DataPoint<Double, CalorieUnit> {

    /**
     * Shorthand for the two-argument form with CalorieUnit.KILOCALORIE as the unit.
     */
    public CaloriesBurnedDataPoint(Double value) {
        super(value,CalorieUnit.KILOCALORIE);
    }

    public CaloriesBurnedDataPoint(Double value,CalorieUnit calorieUnit) {
        super(value,calorieUnit);
    }
}
