/*
 * Request body asking for temporary storage credentials for one project, sent as JSON with a
 * single projectCode key.
 */
package com.huawei.hiresearch.bridge.model.common;

import com.google.gson.annotations.SerializedName;

/**
 * 获取临时授权的请求
 */
public class AssumeRoleReq {
    @SerializedName("projectCode")
    private String projectCode;

    public AssumeRoleReq() {
    }

    public AssumeRoleReq(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectCode() {
        return projectCode;
    }
}
