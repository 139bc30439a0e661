/*
 * Pairs a storage location with the temporary credentials for it; DataAdapter.resumableUpload
 * takes it as an argument, and BinaryDataUploadAssumedInfo extends it.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * 初始化上传时服务器分配的存储位置和临时凭证
 *
 */
public class DataUploadAssumedInfo {
    private StorageInfo storageInfo;
    private AssumedInfo assumedInfo;

    public DataUploadAssumedInfo() {
    }

    public StorageInfo getStorageInfo() {
        return storageInfo;
    }

    public AssumedInfo getAssumedInfo() {
        return assumedInfo;
    }
}
