/*
 * Read-only Gson model of one schema field: its name, type, optional subtype and a reserved flag.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * One field of a data upload topic's record schema.
 */
public class FieldSchemaMetadata {
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("subType")
    private String subType;
    /**
     * A primitive boolean, so a missing reserved key reads as false.
     */
    @SerializedName("reserved")
    private boolean reserved;

    public FieldSchemaMetadata() {
    }

    /**
     * TopicInfo.getRecordNames collects these names in schema order.
     */
    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public boolean getReserved() {
        return reserved;
    }
}
