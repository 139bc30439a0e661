/*
 * Describes one serialized metadata field by its Java name, its JSON name, its type codes, its
 * value as text and an optional list of strings. It holds only getters and setters with no checks.
 */
package com.huawei.hiresearch.common.serialize;

import java.util.List;

/**
 * One field of a metadata class as it is serialized: its Java name, its name in the JSON, its
 * type code (see HiResearchMetadataTypeConvertor) and, for lists, the element type code. An
 * attachment field carries its file paths in fieldStrTags.
 */
public class HiReseaerchMetadataSerializeField {
    private String fieldName;
    private String serializeFieldName;
    /**
     * An int code; 0 is also what a field holds before setFieldType is called.
     */
    private int fieldType;
    /**
     * Only meaningful when fieldType marks a list; otherwise it stays 0.
     */
    private int subType;
    /**
     * The value kept as text, whatever the field's type.
     */
    private String fieldValue;
    /**
     * Null until set; no copy is made of the list passed in.
     */
    private List<String> fieldStrTags;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getSerializeFieldName() {
        return serializeFieldName;
    }

    public void setSerializeFieldName(String serializeFieldName) {
        this.serializeFieldName = serializeFieldName;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public List<String> getFieldStrTags() {
        return fieldStrTags;
    }

    public void setFieldStrTags(List<String> fieldStrTags) {
        this.fieldStrTags = fieldStrTags;
    }
}
