/*
 * Gson fills id, title and url by reflection; the class offers no getters or setters.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * An article of the study.
 */
public class ArticleInfo {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;

    public ArticleInfo() {
    }
}
