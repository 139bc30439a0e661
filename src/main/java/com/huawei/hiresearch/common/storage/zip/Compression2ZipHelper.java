/*
 * Writes an archive to a zip path through the archive's own writer, then reads the finished file
 * back to fill the local upload record with its path, size and checksum.
 */
package com.huawei.hiresearch.common.storage.zip;

import android.util.Base64;

import com.google.common.hash.Hashing;
import com.google.common.io.Files;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把归档写成本地zip文件
 *
 */
public final class Compression2ZipHelper {
    /**
     * Content type recorded in the metadata for every file written here.
     */
    private static final String CONTENT_TYPE = "application/zip";

    private Compression2ZipHelper() {
    }

    /**
     * 写zip文件（归档设置了密钥时加密），返回文件描述
     *
     * @param uploadId    上传ID
     * @param zipFilePath zip文件路径
     * @param archive     归档
     * @param listener    进度监听，可为null
     * @return 本地文件描述，签名为文件MD5的Base64
     * @throws IOException IO异常
     */
    @SuppressWarnings("deprecation")
    public static LocalUploadFileMetadata persistWithEncrypte(String uploadId, String zipFilePath, Archive archive,
            OnProgressChangeListener<ArchiveInfo> listener) throws IOException {
        File file = new File(zipFilePath);
        if (file.getParentFile() != null) {
            // Creates missing parent folders so that opening the output stream does not fail.
            file.getParentFile().mkdirs();
        }
        // The length and hash below are read after this call, so they describe the written file.
        archive.writeTo(new FileOutputStream(file), listener);
        LocalUploadFileMetadata metadata = new LocalUploadFileMetadata();
        metadata.setUploadId(uploadId);
        metadata.setFilePath(file.getAbsolutePath());
        metadata.setFileName(file.getName());
        // The byte size on disk after writing.
        metadata.setContentLength(file.length());
        metadata.setContentSignature(
                Base64.encodeToString(Files.asByteSource(file).hash(Hashing.md5()).asBytes(), Base64.NO_WRAP));
        metadata.setContentType(CONTENT_TYPE);
        return metadata;
    }
}
