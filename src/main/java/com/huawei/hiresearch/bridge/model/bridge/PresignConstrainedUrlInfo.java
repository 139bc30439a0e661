/*
 * Gson target with no accessors; expireAt is a boxed Long, so a missing key leaves it null instead
 * of 0.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * A presigned download URL and its expiry (epoch ms).
 */
public class PresignConstrainedUrlInfo {
    @SerializedName("url")
    private String url;
    @SerializedName("expireAt")
    private Long expireAt;

    public PresignConstrainedUrlInfo() {
    }
}
