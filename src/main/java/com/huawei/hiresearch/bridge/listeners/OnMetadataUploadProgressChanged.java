package com.huawei.hiresearch.bridge.listeners;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.MetadataCompressResultInfo;

/**
 * 元数据上传进度监听
 *
 */
public interface OnMetadataUploadProgressChanged {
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
    default void onCompressComplete(MetadataCompressResultInfo result) {
    }

    /**
     * 上传进度
     *
     * @param status 进度
     */
    default void onUploadProgress(BinaryProgressStatus status) {
    }
}
