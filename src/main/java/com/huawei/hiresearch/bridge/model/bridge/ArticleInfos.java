/*
 * total is an int, so a missing key leaves it 0; neither field has an accessor.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of articles.
 */
public class ArticleInfos {
    @SerializedName("total")
    private int total;
    @SerializedName("articleList")
    private List<ArticleInfo> articleList;

    public ArticleInfos() {
    }
}
