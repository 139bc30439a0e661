/*
 * Immutable snapshot of one file's upload progress, naming the upload, bucket, object key, cloud
 * type and local path next to a current and a maximum count.
 */
package com.huawei.hiresearch.bridge.adapter;

/**
 * 单个文件的上传进度
 *
 */
public class UploadProgressStatus {
    private final String uploadId;
    private final String bucketName;
    private final String objectKey;
    private final String cloudType;
    private final String filePath;
    /**
     * Both counts are plain ints and the constructor does not check them against each other, so
     * current may exceed max or max may be zero.
     */
    private final int currentValue;
    private final int maxValue;

    public UploadProgressStatus(String uploadId, String bucketName, String objectKey, String cloudType,
            String filePath, int currentValue, int maxValue) {
        this.uploadId = uploadId;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.cloudType = cloudType;
        this.filePath = filePath;
        this.currentValue = currentValue;
        this.maxValue = maxValue;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public int getMaxValue() {
        return maxValue;
    }
}
