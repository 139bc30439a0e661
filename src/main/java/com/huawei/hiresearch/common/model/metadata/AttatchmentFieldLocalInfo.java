/*
 * Links one attachment field of a metadata type to the local compressed files made from it.
 */
package com.huawei.hiresearch.common.model.metadata;

import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

import java.util.List;

/**
 * 一个附件字段压缩后的本地文件
 *
 */
public class AttatchmentFieldLocalInfo {
    private String fieldName;
    private String metadataName;
    /**
     * Stays null until setCompressedFiles is called; neither constructor fills it.
     */
    private List<LocalUploadFileMetadata> compressedFiles;

    public AttatchmentFieldLocalInfo() {
    }

    /**
     * Leaves compressedFiles null, so callers must set it before reading the list.
     */
    public AttatchmentFieldLocalInfo(String fieldName, String metadataName) {
        this.fieldName = fieldName;
        this.metadataName = metadataName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * metadataName has a setter but no getter in this class.
     */
    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }

    public List<LocalUploadFileMetadata> getCompressedFiles() {
        return compressedFiles;
    }

    public void setCompressedFiles(List<LocalUploadFileMetadata> compressedFiles) {
        this.compressedFiles = compressedFiles;
    }
}
