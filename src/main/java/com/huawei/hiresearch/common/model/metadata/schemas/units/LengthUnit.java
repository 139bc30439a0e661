/*
 * Names the length unit and its schema symbol.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

/**
 * 长度单位
 */
public enum LengthUnit implements Unit {
    /**
     * 长度单位：km
     */
    KILOMETER("km");

    private String schemaValue;

    /**
     * Stores the symbol given with the constant.
     */
    LengthUnit(String schemaValue) {
        this.schemaValue = schemaValue;
    }

    /**
     * toString gives the schema symbol, "km" for KILOMETER.
     */
    @Override
    public String toString() {
        // Used when the unit is written as text.
        return schemaValue;
    }
}
