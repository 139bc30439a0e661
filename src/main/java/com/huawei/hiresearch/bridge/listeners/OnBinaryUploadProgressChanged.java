package com.huawei.hiresearch.bridge.listeners;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryCompressResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;

/**
 * 二进制文件上传进度监听
 *
 */
public interface OnBinaryUploadProgressChanged {
    /**
     * 压缩进度
     *
     * @param status 进度
     */
    default void onCompressProgress(BinaryProgressStatus status) {
    }

    /**
     * 压缩完成，结果可用于续传
     *
     * @param result 压缩结果
     */
    default void onCompressComplete(BinaryCompressResultInfo result) {
    }

    /**
     * 二进制文件上传进度
     *
     * @param status 进度
     */
    default void onUploadBinaryProgressChanged(BinaryProgressStatus status) {
    }
}
