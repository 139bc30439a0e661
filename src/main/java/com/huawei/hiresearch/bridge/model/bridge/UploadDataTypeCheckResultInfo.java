/*
 * Carries two lists of field names from a data type check; both have setters, so the object can be
 * built in code as well as by Gson.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Fields a data class lacks or has beyond the topic's schema.
 */
public class UploadDataTypeCheckResultInfo {
    /**
     * Both lists are null until they are set or read from JSON.
     */
    @SerializedName("missingFields")
    private List<String> missingFields;
    @SerializedName("redundantFields")
    private List<String> redundantFields;

    public UploadDataTypeCheckResultInfo() {
    }

    public List<String> getMissingFields() {
        return missingFields;
    }

    /**
     * The list is stored by reference, not copied, and a null argument stays null.
     */
    public void setMissingFields(List<String> missingFields) {
        this.missingFields = missingFields;
    }

    public List<String> getRedundantFields() {
        return redundantFields;
    }

    public void setRedundantFields(List<String> redundantFields) {
        this.redundantFields = redundantFields;
    }
}
