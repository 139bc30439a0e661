/*
 * Lists the body positions a measurement can record, with the schema text and schema id for each.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

/**
 * 测量时的体位
 */
public enum PositionDuringMeasurement implements SchemaSupport {
    SITTING;

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "position_during_measurement");

    private String schemaValue;

    PositionDuringMeasurement() {
        // SITTING becomes "sitting"; a name containing underscores would have them replaced by
        // spaces.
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
