/*
 * Holds an immutable namespace and name pair that names a schema.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.base;

/**
 * Identifies a schema by its namespace (one of the SchemaSupport.NAMESPACE_* values) and name.
 */
public final class SchemaId {
    /**
     * Both fields are final and set once in the constructor; neither is checked for null.
     */
    private final String namespace;

    private final String name;

    public SchemaId(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }
}
