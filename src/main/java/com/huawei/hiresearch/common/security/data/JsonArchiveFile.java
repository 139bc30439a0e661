/*
 * Builds an archive file from a JSON string held in memory, with no file on disk, and gives its
 * bytes as UTF-8.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.io.ByteSource;

import java.nio.charset.StandardCharsets;

import org.joda.time.DateTime;

/**
 * 内容为JSON文本的归档文件.
 */
public class JsonArchiveFile extends ResearchArchiveFile {
    private static final String CONTENT_TYPE = "application/json";

    private final DateTime endDate;
    private final String jsonContent;

    /**
     * 构造JsonArchiveFile对象.
     *
     * @param filename        文件名
     * @param metadataName    数据元名称
     * @param metadataVersion 数据元版本
     * @param endDate         结束时间
     * @param jsonContent     JSON内容
     * @param metaType        数据类型，可为null
     */
    public JsonArchiveFile(String filename, String metadataName, String metadataVersion, DateTime endDate,
            String jsonContent, String metaType) {
        // The timestamp is the moment of construction, not endDate, and no origin path is passed.
        super(filename, DateTime.now(), metadataName, metadataVersion, CONTENT_TYPE, null);
        this.endDate = endDate;
        this.jsonContent = jsonContent;
        // Set after super because the parent constructor takes no data type.
        setMetaType(metaType);
    }

    @Override
    public String getFilename() {
        // Returns the same name as getFileName, under the spelling the interface uses.
        return getFileName();
    }

    @Override
    public String getOriginFilePath() {
        // Always null because the content exists only in memory.
        return null;
    }

    @Override
    public DateTime getEndDate() {
        return endDate;
    }

    @Override
    public ByteSource getByteSource() {
        // A null content gives zero bytes rather than an error, and each call encodes a fresh byte
        // array.
        return ByteSource.wrap(jsonContent == null ? new byte[0] : jsonContent.getBytes(StandardCharsets.UTF_8));
    }
}
