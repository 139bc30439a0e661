/*
 * Defines the blood pressure unit as a Unit constant whose toString returns the schema symbol
 * rather than the constant name, so MM_OF_MERCURY prints as mmHg.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

/**
 * 血压单位
 *
 */
public enum BloodPressureUnit implements Unit {
    /**
     * 血压单位: mmHg (Millimeters of mercury)
     */
    MM_OF_MERCURY("mmHg");

    private String schemaValue;

    /**
     * @param schemaValue 单位类型
     */
    BloodPressureUnit(String schemaValue) {
        this.schemaValue = schemaValue;
    }

    @Override
    public String toString() {
        return schemaValue;
    }
}
