/*
 * Enumerates when a reading was taken relative to sleep, with toString giving the schema value
 * derived from each constant's name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

public enum RelationshipToSleep implements SchemaSupport {
    BEFORE_SLEEP,
    DURING_SLEEP,
    ON_WAKING,
    BEFORE_DAWN;

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "temporal_relationship_to_sleep");

    private String schemaValue;

    RelationshipToSleep() {
        // Underscores become spaces after lowercasing, so ON_WAKING is written as "on waking".
        schemaValue = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        // Every constant returns this same id.
        return SCHEMA_ID;
    }

    @Override
    public String toString() {
        return schemaValue;
    }
}
