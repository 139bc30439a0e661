/*
 * Gson model of a topic's record schema, with a helper that flattens the schema to its field
 * names.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The record schema of a data upload topic.
 */
public class TopicInfo {
    @SerializedName("recordSchema")
    private List<FieldSchemaMetadata> recordSchema;

    public TopicInfo() {
    }

    public List<FieldSchemaMetadata> getRecordSchema() {
        return recordSchema;
    }

    /**
     * The names of the schema's fields, in order.
     */
    public List<String> getRecordNames() {
        // A fresh list on every call, so callers may modify it freely; a null schema yields an
        // empty list, never null.
        List<String> names = new ArrayList<>();
        if (recordSchema != null) {
            for (FieldSchemaMetadata field : recordSchema) {
                // A field with no name adds a null entry, and an empty schema gives an empty list.
                names.add(field.getName());
            }
        }
        return names;
    }
}
