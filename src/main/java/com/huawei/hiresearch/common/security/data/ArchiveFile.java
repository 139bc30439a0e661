package com.huawei.hiresearch.common.security.data;

import com.google.common.io.ByteSource;

import org.joda.time.DateTime;

/**
 * 用于定义研究文件的接口.
 */
public interface ArchiveFile {
    /**
     * 获取fileName.
     *
     * @return 文件名
     */
    String getFilename();

    /**
     * 返回【无压缩】归档文件的原始路径，如果没有则返回null.
     *
     * @return String
     */
    String getOriginFilePath();

    /**
     * 获取最后修改时间.
     *
     * @return DateTime
     */
    DateTime getEndDate();

    /**
     * 获取归档文件内容.
     *
     * @return ByteSource
     */
    ByteSource getByteSource();
}
