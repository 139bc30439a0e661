/*
 * Lists the denominators a descriptive statistic can use and gives each its schema text and schema
 * id.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

/**
 * 统计的分母单位
 */
public enum DescriptiveStatisticDenominator implements SchemaSupport {
    EPISODE,
    DAY;

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "descriptive_statistic_denominator");

    private String schemaValue;

    DescriptiveStatisticDenominator() {
        // The text is derived from the constant name: EPISODE becomes "episode" and DAY becomes
        // "day".
        schemaValue = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String toString() {
        // Returns the lowercased text rather than the constant name.
        return schemaValue;
    }
}
