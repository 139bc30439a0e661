/*
 * Adds no fields; it only gives attachment storage info its own type.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * 附件文件的存储位置和临时凭证
 *
 */
public class BinaryDataUploadAssumedInfo extends DataUploadAssumedInfo {
    public BinaryDataUploadAssumedInfo() {
    }
}
