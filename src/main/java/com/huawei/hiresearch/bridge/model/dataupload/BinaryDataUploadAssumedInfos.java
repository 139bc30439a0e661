/*
 * Wraps the server's list of attachment storage entries; the getter returns the list itself, or
 * null if it is absent.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import java.util.List;

/**
 * 添加附件时服务器返回的存储信息，按请求中附件的顺序
 *
 */
public class BinaryDataUploadAssumedInfos {
    private List<BinaryDataUploadAssumedInfo> uploadInfos;

    public BinaryDataUploadAssumedInfos() {
    }

    public List<BinaryDataUploadAssumedInfo> getUploadInfos() {
        return uploadInfos;
    }
}
