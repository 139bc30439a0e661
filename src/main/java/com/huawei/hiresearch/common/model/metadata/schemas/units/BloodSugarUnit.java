/*
 * Lists the two blood sugar units as Unit constants. toString returns each one's schema text, so
 * MILLIMOLES_PER_LITER prints as mmol/L, while name() still returns the constant name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

/**
 * 血糖单位
 *
 */
public enum BloodSugarUnit implements Unit {
    /**
     * 血糖单位：mg/dL（Milligrams per deci-liter）
     */
    MILLIGRAMS_PER_DECILITER("mg/dL"),
    /**
     * 血糖单位：mmol/L（Millimoles per liter）
     */
    MILLIMOLES_PER_LITER("mmol/L");

    private String schemaValue;

    /**
     * @param schemaValue 单位类型
     */
    BloodSugarUnit(String schemaValue) {
        this.schemaValue = schemaValue;
    }

    @Override
    public String toString() {
        return schemaValue;
    }
}
