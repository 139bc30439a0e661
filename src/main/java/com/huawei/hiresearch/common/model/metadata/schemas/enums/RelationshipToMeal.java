/*
 * Enumerates when a reading was taken relative to a meal. A constant's schema value comes from its
 * name unless one is passed to the constructor, and toString returns that value. Its schema id
 * sits in the health namespace rather than the enumeration one.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

public enum RelationshipToMeal implements SchemaSupport {
    FASTING,
    NOT_FASTING,
    BEFORE_MEAL,
    BEFORE_BREAKFAST,
    AFTER_BREAKFAST,
    BEFORE_LUNCH,
    AFTER_LUNCH,
    BEFORE_DINNER,
    /**
     * Given explicitly because the constant's name is misspelt.
     */
    AFTER_DINENR("after dinner"),
    /**
     * Given explicitly because deriving it from the name would produce "two hours postprandial"
     * rather than the digit form.
     */
    TWO_HOURS_POSTPRANDIAL("2 hours postprandial");

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_HEALTH, "temporal_relationship_to_meal");

    private String schemaValue;

    /**
     * RelationshipToMeal.
     *
     * @param schemaValue schema value
     */
    RelationshipToMeal(String schemaValue) {
        this.schemaValue = schemaValue;
    }

    RelationshipToMeal() {
        // Used by constants without an argument, so BEFORE_LUNCH yields "before lunch".
        schemaValue = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String toString() {
        return schemaValue;
    }
}
