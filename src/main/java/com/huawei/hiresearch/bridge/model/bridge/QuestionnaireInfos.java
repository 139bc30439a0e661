/*
 * Gson result for the questionnaire list.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The study's questionnaires, each kept as the server's JSON.
 */
public class QuestionnaireInfos {
    @SerializedName("total")
    private int total;
    /**
     * Raw JsonObject entries leave each questionnaire's structure unparsed, so callers read its
     * fields by key themselves.
     */
    @SerializedName("questionnaireList")
    private List<JsonObject> questionnaireList;

    public QuestionnaireInfos() {
    }

    /**
     * total is whatever the server sent and is not derived from the list's size; it is 0 when the
     * key is missing.
     */
    public int getTotal() {
        return total;
    }

    public List<JsonObject> getQuestionnaireList() {
        return questionnaireList;
    }
}
