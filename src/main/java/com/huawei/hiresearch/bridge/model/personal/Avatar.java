/*
 * Gson-mapped pair of avatar URLs returned by the server: where to upload a new avatar and where
 * to download the current one. Both are read-only here.
 */
package com.huawei.hiresearch.bridge.model.personal;

import com.google.gson.annotations.SerializedName;

/**
 * 头像上传和下载地址
 */
public class Avatar {
    @SerializedName("uploadUrl")
    private String uploadUrl;
    @SerializedName("downloadUrl")
    private String downloadUrl;

    public Avatar() {
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
