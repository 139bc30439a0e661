/*
 * Compression outcome of one attachment field: the field it was built from, the packaging and
 * encryption info, and the local compressed files produced. Instances are gathered into the items
 * of AttatchmentCompressResults, which are kept so an upload can resume.
 */
package com.huawei.hiresearch.bridge.model.dataupload.attatchment;

import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.serialize.HiReseaerchMetadataSerializeField;

import java.util.List;

/**
 * 一个附件字段的压缩结果
 *
 */
public class AttatchmentCompressResult {
    private HiReseaerchMetadataSerializeField field;
    private PackagingEncrypteInfo packagingEncrypteInfo;
    /**
     * Null until setCompressedFiles is called, and the list is stored as passed rather than copied
     * here.
     */
    private List<LocalUploadFileMetadata> compressedFiles;

    public HiReseaerchMetadataSerializeField getField() {
        return field;
    }

    public void setField(HiReseaerchMetadataSerializeField field) {
        this.field = field;
    }

    public void setPackagingEncrypteInfo(PackagingEncrypteInfo packagingEncrypteInfo) {
        this.packagingEncrypteInfo = packagingEncrypteInfo;
    }

    public List<LocalUploadFileMetadata> getCompressedFiles() {
        return compressedFiles;
    }

    public void setCompressedFiles(List<LocalUploadFileMetadata> compressedFiles) {
        this.compressedFiles = compressedFiles;
    }
}
