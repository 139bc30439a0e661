/*
 * Immutable pair produced by compressing metadata: the server's packaging encryption info and the
 * resulting local file, reported through OnMetadataUploadProgressChanged.onCompressComplete.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

/**
 * 元数据压缩结果
 *
 */
public class MetadataCompressResultInfo {
    private final PackagingEncrypteInfo packagingEncrypteInfo;
    private final LocalUploadFileMetadata localUploadFileMetadata;

    /**
     * The encryption info comes first, the reverse of the order of the last two arguments of
     * BinaryCompressResultInfo; neither argument is null-checked.
     */
    public MetadataCompressResultInfo(PackagingEncrypteInfo packagingEncrypteInfo,
            LocalUploadFileMetadata localUploadFileMetadata) {
        this.packagingEncrypteInfo = packagingEncrypteInfo;
        this.localUploadFileMetadata = localUploadFileMetadata;
    }

    public PackagingEncrypteInfo getPackagingEncrypteInfo() {
        return packagingEncrypteInfo;
    }

    public LocalUploadFileMetadata getLocalUploadFileMetadata() {
        return localUploadFileMetadata;
    }
}
