/*
 * Immutable bundle of what compressing a binary upload produced: the upload request, the metadata
 * of the local archive file and the server's packaging encryption info. It is handed to
 * OnBinaryUploadProgressChanged.onCompressComplete.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

/**
 * 二进制文件压缩结果，可用于续传
 *
 */
public class BinaryCompressResultInfo {
    private final BinaryDataUploadInfo dataUploadInfo;
    private final LocalUploadFileMetadata localUploadFileMetadata;
    private final PackagingEncrypteInfo packagingEncrypteInfo;

    /**
     * All three are stored as given, with none copied or null-checked, so a resumed upload sees
     * exactly these objects.
     */
    public BinaryCompressResultInfo(BinaryDataUploadInfo dataUploadInfo,
            LocalUploadFileMetadata localUploadFileMetadata, PackagingEncrypteInfo packagingEncrypteInfo) {
        this.dataUploadInfo = dataUploadInfo;
        this.localUploadFileMetadata = localUploadFileMetadata;
        this.packagingEncrypteInfo = packagingEncrypteInfo;
    }

    public BinaryDataUploadInfo getDataUploadInfo() {
        return dataUploadInfo;
    }

    public LocalUploadFileMetadata getLocalUploadFileMetadata() {
        return localUploadFileMetadata;
    }

    public PackagingEncrypteInfo getPackagingEncrypteInfo() {
        return packagingEncrypteInfo;
    }
}
