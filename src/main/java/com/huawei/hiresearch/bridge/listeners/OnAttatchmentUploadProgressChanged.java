package com.huawei.hiresearch.bridge.listeners;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResult;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResults;
import com.huawei.hiresearch.common.model.metadata.AttatchmentFieldLocalInfo;

/**
 * 带附件元数据上传进度监听
 *
 */
public interface OnAttatchmentUploadProgressChanged {
    /**
     * 压缩进度
     *
     * @param status 进度
     */
    default void onCompressProgress(BinaryProgressStatus status) {
    }

    /**
     * 一个附件字段压缩完成
     *
     * @param result 字段压缩结果
     */
    default void onFieldCompressComplete(AttatchmentCompressResult result) {
    }

    /**
     * 压缩完成，结果可用于续传
     *
     * @param results 所有字段的压缩结果
     */
    default void onCompressComplete(AttatchmentCompressResults results) {
    }

    /**
     * 上传进度
     *
     * @param status 进度
     */
    default void onUploadProgress(BinaryProgressStatus status) {
    }

    /**
     * 一个附件字段上传完成
     *
     * @param info 字段本地文件信息
     */
    default void onFieldUploadComplete(AttatchmentFieldLocalInfo info) {
    }
}
