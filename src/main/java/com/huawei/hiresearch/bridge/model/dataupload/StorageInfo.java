/*
 * Storage location of an uploaded object: cloud type, bucket name and object key. The class has
 * getters only, and nothing in it assigns the fields.
 */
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

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }
}
