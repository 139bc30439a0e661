/*
 * Extends the shared research metadata with two mutable fields, the upload id and the object key,
 * which stay null until they are set after construction.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;

/**
 * 二进制文件的描述元数据，上传时填入上传ID和文件的对象名
 *
 */
public class BinaryMetadataInfo extends HiResearchMetadataInfo {
    private String uploadId;
    private String objectKey;

    public BinaryMetadataInfo() {
    }

    /**
     * Passes name and version to HiResearchMetadataInfo and leaves the upload fields null.
     */
    public BinaryMetadataInfo(String name, String version) {
        super(name, version);
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
