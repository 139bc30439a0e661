package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 转换BinaryFileMetadata请求类（扩展）
 *
 */
public class UploadBinaryFileMetadatas {
    /*
     * 文件元数据信息集合
     */
    @SerializedName("attachments")
    private List<UploadBinaryFileMetadata> attachments = new ArrayList<UploadBinaryFileMetadata>();

    /**
     * 初始化一个新实例 UploadBinaryFileMetadatas.
     */
    public UploadBinaryFileMetadatas() {
    }

    /**
     * 初始化一个新实例 UploadBinaryFileMetadatas.
     *
     * @param uploadBinaryFileMetadata 传入BinaryFileMetadata实体类
     */
    public UploadBinaryFileMetadatas(UploadBinaryFileMetadata uploadBinaryFileMetadata) {
        // A null argument is still added, so attachments then holds one null entry.
        attachments.add(uploadBinaryFileMetadata);
    }

    /**
     * 初始化一个新实例 UploadBinaryFileMetadatas.
     *
     * @param uploadBinaryFileMetadatas 传入BinaryFileMetadata数组
     */
    public UploadBinaryFileMetadatas(List<UploadBinaryFileMetadata> uploadBinaryFileMetadatas) {
        // Keeps the caller's list itself, not a copy, so later changes to it show here; a null
        // list leaves attachments null.
        attachments = uploadBinaryFileMetadatas;
    }

    /**
     * Gets the place of attachments.
     *
     */
    public List<UploadBinaryFileMetadata> getAttachments() {
        // Returns the live list, so adding to it changes what is serialized under "attachments".
        return attachments;
    }

    /**
     * Sets the new place of the attachments.
     *
     * @param attachments the new value of the attachments.
     */
    public void setAttachments(List<UploadBinaryFileMetadata> attachments) {
        this.attachments = attachments;
    }

}
