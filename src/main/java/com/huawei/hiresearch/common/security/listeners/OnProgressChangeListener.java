/*
 * Reports progress, success and failure for a compression or upload job, and forwards upload
 * progress to the same integer callback.
 */
package com.huawei.hiresearch.common.security.listeners;

import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;

/**
 * 压缩（及上传）进度监听
 *
 * @param <T> 完成时的结果类型
 */
public interface OnProgressChangeListener<T> extends UploadProgressListener {
    /**
     * 进度变化
     *
     * @param value 当前值
     * @param max   最大值
     */
    void onProgress(int value, int max);

    /**
     * 完成
     *
     * @param result 结果
     */
    void onSuccess(T result);

    /**
     * 失败
     *
     * @param error 错误
     */
    void onFail(Throwable error);

    /**
     * 作为上传监听使用时，上传进度转给onProgress(int, int)
     *
     * @param status 上传进度
     */
    @Override
    default void onProgress(UploadProgressStatus status) {
        // A null status is ignored, so no progress is reported for it.
        if (status != null) {
            // The listener sees upload progress in the same value and max form as compression
            // progress.
            onProgress(status.getCurrentValue(), status.getMaxValue());
        }
    }
}
