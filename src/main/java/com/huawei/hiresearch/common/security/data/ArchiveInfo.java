/*
 * Holds the project code, the upload id and the list of file entries for one archive, and can copy
 * itself so the list can change without touching the original.
 */
package com.huawei.hiresearch.common.security.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 归档信息：项目代码、上传ID和归档中的文件，作为info.json写入压缩包.
 */
public class ArchiveInfo implements Cloneable {
    private String projectCode;
    private String uploadId;
    /**
     * Starts empty, so addFileInfo and getFiles never see null.
     */
    private List<FileInfo> files = new ArrayList<>();

    /**
     * 构造ArchiveInfo对象.
     *
     * @param projectCode 项目代码
     */
    public ArchiveInfo(String projectCode) {
        this.projectCode = projectCode;
    }

    /**
     * 添加文件信息.
     *
     * @param file 归档文件
     */
    public void addFileInfo(ResearchArchiveFile file) {
        // Records the file's fields at the time of the call; later changes to the archive file are
        // not reflected.
        files.add(new FileInfo(file));
    }

    public List<FileInfo> getFiles() {
        return files;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    @Override
    public ArchiveInfo clone() {
        try {
            ArchiveInfo copy = (ArchiveInfo) super.clone();
            // The clone gets its own list, so adding to it leaves the original unchanged, but both
            // lists share the same FileInfo objects.
            copy.files = new ArrayList<>(files);
            return copy;
        } catch (CloneNotSupportedException e) {
            // Not expected, because the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }
}
