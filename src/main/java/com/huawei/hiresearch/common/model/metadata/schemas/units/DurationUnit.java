/*
 * Names the duration unit and its schema symbol.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

/**
 * 时长单位
 */
public enum DurationUnit implements Unit {
    /**
     * 时长单位：ms
     */
    MILLISECOND("ms");

    private String schemaValue;

    /**
     * Stores the symbol given with the constant.
     */
    DurationUnit(String schemaValue) {
        this.schemaValue = schemaValue;
    }

    /**
     * toString gives the schema symbol, "ms" for MILLISECOND.
     */
    @Override
    public String toString() {
        // Used when the unit is written as text.
        return schemaValue;
    }
}
