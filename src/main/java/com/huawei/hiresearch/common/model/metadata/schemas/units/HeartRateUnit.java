/*
 * Holds the single heart rate unit as a Unit constant; toString returns its schema text,
 * beats/min, instead of the constant name BEATS_PER_MINUTE.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

/**
 * HeartRate unit
 *
 */
public enum HeartRateUnit implements Unit {
    /**
     * Beats per minute
     */
    BEATS_PER_MINUTE("beats/min");

    private String schemaValue;

    /**
     * @param schemaValue unit type
     */
    HeartRateUnit(String schemaValue) {
        this.schemaValue = schemaValue;
    }

    @Override
    public String toString() {
        return schemaValue;
    }
}
