package com.huawei.hiresearch.common.model.metadata.schemas.base;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Interface for schema.
 */
public interface SchemaSupport {
    /**
     * Namespace strings paired with a name in SchemaId; each one groups related schema ids.
     */
    String NAMESPACE_ENUMS = "enumeration";
    String NAMESPACE_BASICTYPES = "standard_basictypes";
    String NAMESPACE_HEALTH = "standard_healthdata";
    String NAMESPACE_SPORTS = "standard_sportsdata";

    /**
     * Returns the schema id for the object.
     *
     * @return schema id.
     */
    @JSONField(serialize = false)
    SchemaId getSchemaId();
}
