/*
 * Names the mass unit and its schema symbol.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

/**
 * 质量单位
 */
public enum MassUnit implements Unit {
    /**
     * 质量单位：kg
     */
    KILOGRAM("kg");

    private String schemaValue;

    /**
     * Stores the symbol given with the constant.
     */
    MassUnit(String schemaValue) {
        this.schemaValue = schemaValue;
    }

    /**
     * toString gives the schema symbol, "kg" for KILOGRAM.
     */
    @Override
    public String toString() {
        // Used when the unit is written as text.
        return schemaValue;
    }
}
