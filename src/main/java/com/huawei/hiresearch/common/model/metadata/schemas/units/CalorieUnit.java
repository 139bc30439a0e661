/*
 * Lists calorie and kilocalorie as Unit constants whose toString gives the schema text, such as
 * kcal for KILOCALORIE; the single-sport record tags burned energy with KILOCALORIE.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

/**
 * 卡路里单位
 *
 */
public enum CalorieUnit implements Unit {
    /**
     * 卡路里单位：cal(Calorie)
     */
    CALORIE("cal"),
    /**
     * 卡路里单位：kcal(kilocalorie)
     */
    KILOCALORIE("kcal");

    private String schemaValue;

    /**
     * @param schemaValue 单位类型
     */
    CalorieUnit(String schemaValue) {
        this.schemaValue = schemaValue;
    }

    @Override
    public String toString() {
        return schemaValue;
    }
}
