/*
 * Read-only carrier for evaluation or topic data from React Native. It has no setters or
 * constructor, so its values arrive by field name, and the names must keep matching the JSON keys.
 */
package com.netease.nim.uikit.business.session.activity;

import java.util.List;

/**
 * RN 传来的评价/话题数据，字段名与 JSON 键一致
 */
public class EvaluationBean {

    private String info;
    private String start;
    private String startLevel;
    private String topicId;
    private List<String> confCodeList;

    public String getInfo() {
        return info;
    }

    public String getStart() {
        return start;
    }

    public String getStartLevel() {
        return startLevel;
    }

    public String getTopicId() {
        return topicId;
    }

    public List<String> getConfCodeList() {
        return confCodeList;
    }
}
