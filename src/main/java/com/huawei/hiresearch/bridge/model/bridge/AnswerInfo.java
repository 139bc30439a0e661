/*
 * Mutable bean for one answer with no SerializedName annotations, so its JSON keys match the field
 * names value and values.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import java.util.List;

/**
 * 问题的答案: a single value, or the values a multiple-choice question picked.
 */
public class AnswerInfo {
    private String value;
    /**
     * Nothing ties the two fields together; both may be set, or both null.
     */
    private List<String> values;

    public AnswerInfo() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
