/*
 * Receives upload start, progress, completion and failure events, and is polled for cancellation.
 */
package com.huawei.hiresearch.bridge.adapter;

/**
 * 上传进度监听，所有方法都有默认实现，按需覆盖
 *
 */
public interface UploadProgressListener {
    /**
     * 适配器上报的进度，默认转给onUploadProgressChanged
     *
     * @param status 进度
     */
    default void onProgress(UploadProgressStatus status) {
        // A null status is dropped silently; otherwise its int current and max values reach
        // onUploadProgressChanged, the current value widened to long.
        if (status != null) {
            onUploadProgressChanged(status.getCurrentValue(), status.getMaxValue());
        }
    }

    default void onUploadStart(long totalSize) {
    }

    default void onUploadProgressChanged(long currentSize, int totalSize) {
    }

    default void onUploadCompleted(long totalSize) {
    }

    default void onUploadFailed(long errorCode, String erroMsg) {
    }

    /**
     * Returning false by default lets an upload run on unless an implementer overrides this.
     */
    default boolean isUploadCanceled() {
        return false;
    }
}
