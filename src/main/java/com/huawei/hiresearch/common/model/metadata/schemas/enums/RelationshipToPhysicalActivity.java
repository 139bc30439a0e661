/*
 * Enumerates the activity or sleep state during which a reading was taken. Each constant pairs the
 * shared schema id in the enumeration namespace with a lowercase schema value that toString
 * returns.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

public enum RelationshipToPhysicalActivity implements SchemaSupport {
    AT_REST,

    ACTIVE,

    BEFORE_EXERCISE,

    DURING_EXERCISE,

    AFTER_EXERCISE,

    WALKING,

    RUNNING,

    CLIMBING,

    RIDING,

    STANDING,

    LIGHT_SLEEP,

    DEEP_SLEEP,

    AWAKE,

    SWIMMING;

    public static final SchemaId SCHEMA_ID =
            new SchemaId(NAMESPACE_ENUMS, "temporal_relationship_to_physical_activity");

    private String schemaValue;

    RelationshipToPhysicalActivity() {
        // Computed once per constant when the enum loads, so LIGHT_SLEEP becomes "light sleep" and
        // WALKING becomes "walking".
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
