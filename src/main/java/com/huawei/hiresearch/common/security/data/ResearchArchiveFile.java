/*
 * Keeps the descriptive fields every archive file shares; subclasses supply the content, end date
 * and origin path. The fields are later read by FileInfo to describe the file in the archive.
 */
package com.huawei.hiresearch.common.security.data;

import org.joda.time.DateTime;

/**
 * 归档文件的公共信息：文件名、时间戳、数据元名称和版本、内容类型.
 */
public abstract class ResearchArchiveFile implements ArchiveFile {
    /**
     * Read by both getFileName and, in subclasses, getFilename.
     */
    private String fileName;
    private DateTime timeStamp;
    private String metadataName;
    private String metadataVersion;
    private String contentType;
    /**
     * Not set by either constructor, so it stays null until setMetaType is called.
     */
    private String metaType;

    /**
     * 构造ResearchArchiveFile对象.
     */
    public ResearchArchiveFile() {
    }

    /**
     * 构造ResearchArchiveFile对象.
     *
     * @param fileName        文件名
     * @param timeStamp       时间戳
     * @param metadataName    数据元名称
     * @param metadataVersion 数据元版本
     * @param contentType     内容类型
     * @param originFilePath  文件路径，由子类通过getOriginFilePath提供
     */
    public ResearchArchiveFile(String fileName, DateTime timeStamp, String metadataName, String metadataVersion,
            String contentType, String originFilePath) {
        // originFilePath is not kept in a field; each subclass answers getOriginFilePath itself.
        this.fileName = fileName;
        this.timeStamp = timeStamp;
        this.metadataName = metadataName;
        this.metadataVersion = metadataVersion;
        this.contentType = contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public DateTime getTimeStamp() {
        // FileInfo turns a null value into a null timestamp entry.
        return timeStamp;
    }

    public void setTimeStamp(DateTime timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getMetadataName() {
        return metadataName;
    }

    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }

    public String getMetadataVersion() {
        return metadataVersion;
    }

    public void setMetadataVersion(String metadataVersion) {
        this.metadataVersion = metadataVersion;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getMetaType() {
        return metaType;
    }

    public void setMetaType(String metaType) {
        this.metaType = metaType;
    }
}
