package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.io.ByteSource;
import com.google.common.io.Files;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.storage.exceptions.StorageException;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.File;

import org.joda.time.DateTime;

/**
 * 封装本地文件或数据流的归档文件.
 */
public class ByteSourceArchiveFile extends ResearchArchiveFile {
    private ByteSource byteSource;
    private DateTime endDate;
    //文件在本地的存储路径
    private String localFilePath;

    /**
     * 构造.
     *
     * @param metadataInfo 数据元信息
     * @param localPath    本地路径
     */
    public ByteSourceArchiveFile(HiResearchMetadataInfo metadataInfo, String localPath) {
        // A null metadata object gives an empty name and version. The file name then falls back to
        // the local file's name.
        this(null, metadataInfo == null ? "" : metadataInfo.getName(),
                metadataInfo == null ? "" : metadataInfo.getVersion(), localPath
        );
    }

    /**
     * 构造ByteSourceArchiveFile对象.
     *
     * @param filename        文件名
     * @param metadataName    数据元名称
     * @param metadataVersion 数据元版本
     * @param endDate         监听结束时间
     * @param byteSource      文件内容
     * @param contentType     内容
     * @param originFilePath  文件路径
     */
    public ByteSourceArchiveFile(
            String filename,
            String metadataName,
            String metadataVersion,
            DateTime endDate,
            ByteSource byteSource,
            String contentType,
            String originFilePath
    ) {
        // The timestamp is the time of construction, while endDate comes from the caller.
        super(filename, DateTime.now(), metadataName, metadataVersion, contentType, originFilePath);
        this.endDate = endDate;
        this.byteSource = byteSource;
    }

    /**
     * 构造，文件名取本地文件名.
     *
     * @param metadataName    数据元名称
     * @param metadataVersion 数据元版本
     * @param localPath       本地路径
     */
    public ByteSourceArchiveFile(String metadataName, String metadataVersion, String localPath) {
        this(null, metadataName, metadataVersion, localPath);
    }

    /**
     * 构造ByteSourceArchiveFile对象.
     *
     * @param filename        文件名
     * @param metadataName    数据元名称
     * @param metadataVersion 数据元版本
     * @param localPath       本地文件路径
     */
    public ByteSourceArchiveFile(
            String filename,
            String metadataName,
            String metadataVersion,
            String localPath
    ) {
        // With a null path, the object is left with no name, path, type or content.
        if (localPath == null) {
            return;
        }
        File targetFile = new File(localPath);
        // A path that does not exist is rejected with a StorageException.
        if (!targetFile.exists()) {
            throw new StorageException("file not exist:" + localPath);
        }

        // endDate is taken from the file's last-modified time.
        DateTime endDate = new DateTime(targetFile.lastModified());
        // The file name's extension becomes the content type: "data.csv" gives "csv". A file name
        // with no dot gives "".
        String contentType = Files.getFileExtension(localPath);

        this.localFilePath = localPath;
        // An empty or null file name falls back to the file's own name.
        super.setFileName(Strings.isNullOrEmpty(filename) ? targetFile.getName() : filename);
        super.setTimeStamp(DateTime.now());
        super.setMetadataName(metadataName);
        super.setMetadataVersion(metadataVersion);
        super.setContentType(contentType);
        this.endDate = endDate;
    }

    @Override
    public String getFilename() {
        return super.getFileName();
    }

    @Override
    public String getOriginFilePath() {
        return localFilePath;
    }

    @Override
    public DateTime getEndDate() {
        return endDate;
    }

    @Override
    public ByteSource getByteSource() {
        // When only a path is held, a ByteSource is built from it on each call and not kept, so
        // hashCode and equals stay the same. A ByteSource passed to the constructor is returned as is.
        if (!Strings.isNullOrEmpty(localFilePath) && null == byteSource) {
            return Files.asByteSource(new File(localFilePath));
        }
        return byteSource;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getFileName(), endDate, byteSource);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ByteSourceArchiveFile that = (ByteSourceArchiveFile) o;
        return Objects.equal(getFileName(), that.getFileName())
                && Objects.equal(endDate, that.endDate)
                && Objects.equal(byteSource, that.byteSource);
    }

    @Override
    public String toString() {
        return GsonUtils.GSON.toJson(this);
    }
}
