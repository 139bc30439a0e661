package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * 存储位置：存储类型、桶和对象名
 *
 */
public class StorageInfo {
    private String cloudType;
    private String bucketName;
    private String objectKey;

    public StorageInfo() {
    }

    public String getCloudType() {
        return cloudType;
    }

    public void setCloudType(String cloudType) {
        this.cloudType = cloudType;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
