/*
 * Mutable record of one answered question, tying a questionnaire id and a question id to the
 * question's type, creation time and AnswerInfo. Gson uses lower-case keys such as createtime and
 * questionnaireid, not the camel-case field names.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.bridge.model.UniqueBaseInfo;

/**
 * 问卷中一个问题的作答结果; the ids of the record come from {@link UniqueBaseInfo}.
 */
public class QuestionResult extends UniqueBaseInfo {
    /**
     * Kept as a String, so no date format is parsed or enforced here.
     */
    @SerializedName("createtime")
    private String createTime;
    @SerializedName("questiontype")
    private String questiontype;
    @SerializedName("questionid")
    private String questionId;
    @SerializedName("questionnaireid")
    private String questionnaireId;
    /**
     * Nested object; Gson writes it as an answer object holding value, values or both.
     */
    @SerializedName("answer")
    private AnswerInfo answer;

    public QuestionResult() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getQuestiontype() {
        return questiontype;
    }

    public void setQuestiontype(String questiontype) {
        this.questiontype = questiontype;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public AnswerInfo getAnswer() {
        return answer;
    }

    /**
     * Stores the reference, so later changes to the AnswerInfo show up in this result.
     */
    public void setAnswer(AnswerInfo answer) {
        this.answer = answer;
    }
}
