/*
 * Immutable progress report for compression or upload, tagged with the upload id it belongs to.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * 压缩或上传进度
 *
 */
public class BinaryProgressStatus {
    private final String uploadId;
    /**
     * Plain ints with no range check, so a percentage needs a guard against a maxValue of 0; for
     * example, 5 of 20 is 25 percent.
     */
    private final int currentValue;
    private final int maxValue;

    public BinaryProgressStatus(String uploadId, int currentValue, int maxValue) {
        this.uploadId = uploadId;
        this.currentValue = currentValue;
        this.maxValue = maxValue;
    }

    public String getUploadId() {
        return uploadId;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public int getMaxValue() {
        return maxValue;
    }
}
