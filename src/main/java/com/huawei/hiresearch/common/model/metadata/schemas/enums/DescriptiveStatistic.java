/*
 * Enumerates the summary statistics a measure can carry. Each constant has a schema value built
 * from its name and returned by toString, so fastjson fields marked WriteEnumUsingToString, such
 * as the one in Measure, write that text.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

public enum DescriptiveStatistic implements SchemaSupport {
    AVERAGE,
    MAXIMUM,
    MINIMUM,
    STANDARD_DEVIATION,
    VARIANCE,
    SUM,
    MEDIAN;

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "descriptive_statistic");

    private String schemaValue;

    DescriptiveStatistic() {
        // Lowercases the name and turns underscores into spaces, so STANDARD_DEVIATION becomes
        // "standard deviation".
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
