/*
 * Copies the name, time, content type, data type, metadata name and metadata version of one
 * archive file into an entry for the archive info.
 */
package com.huawei.hiresearch.common.security.data;

/**
 * 归档中一个文件的描述，写入info.json.
 */
public class FileInfo extends MetadataInfo {
    private String fileName;
    private String timestamp;
    private String contentType;
    private String metaType;

    /**
     * 由归档文件构造FileInfo对象.
     *
     * @param file 归档文件
     */
    public FileInfo(ResearchArchiveFile file) {
        super(file.getMetadataName(), file.getMetadataVersion());
        this.fileName = file.getFilename();
        // A null timestamp stays null; otherwise DateTime.toString gives ISO-8601 text with the
        // zone offset.
        this.timestamp = file.getTimeStamp() == null ? null : file.getTimeStamp().toString();
        this.contentType = file.getContentType();
        this.metaType = file.getMetaType();
    }

    public String getFileName() {
        return fileName;
    }
}
