/*
 * Immutable description of a binary upload: its metadata, the names of the files to include, and
 * whether to encrypt.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import java.util.List;

/**
 * 待上传的二进制文件及其描述元数据
 *
 */
public class BinaryDataUploadInfo {
    private final BinaryMetadataInfo metadata;
    /**
     * Stored by reference, so later changes to the caller's list still show through.
     */
    private final List<String> fileNames;
    /**
     * Fixed at construction, since there is no setter.
     */
    private final boolean encrypt;

    public BinaryDataUploadInfo(BinaryMetadataInfo metadata, List<String> fileNames, boolean encrypt) {
        this.metadata = metadata;
        this.fileNames = fileNames;
        this.encrypt = encrypt;
    }

    public BinaryMetadataInfo getMetadata() {
        return metadata;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public boolean isEncrypt() {
        return encrypt;
    }
}
