/*
 * Collects research files and writes them as one zip stream, optionally encrypted, with a JSON
 * description of the archive as the first entry. Callers add files, may set a key, IV and buffer
 * size, and then call writeTo. add feeds both the file list and the ArchiveInfo, so the two stay
 * in step. writeTo walks the files in the order they were added and hands each one's bytes to
 * writeFile2Zos, which shares the three progress fields with it to report a running total to an
 * optional listener. Checked IO failures leave as unchecked throws through sneakyThrow.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Strings;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.utli.EncryptUtil;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

/**
 * 归档存储类，将本机采集的研究数据归档存储.
 */
public class Archive {
    private final ArchiveInfo archiveInfo;
    private final List<ArchiveFile> dataFiles;
    /**
     * These three fields hold running progress state shared by writeTo and writeFile2Zos: the last
     * value reported, the total, and the offset where the current file's share begins.
     */
    private int progressCurrentValue;
    private int progressMaxValue;
    private int progressFileStartValue;

    private static final int ONEFILE_PROGRESS_MAX = 1000;

    private static final String ARCHIVE_INFO_FILE_NAME = "info.json";

    private static final int READ_CONTENT_LEN = 100 * 1024;
    /**
     * Read buffer length in bytes, 102400 by default. setBufferSize replaces it, and each file
     * copy allocates a fresh buffer of this size.
     */
    private int readContentLen = READ_CONTENT_LEN;

    private String ivParameter;
    private String publicKey;

    /**
     * 构造函数.
     *
     * @param uploadID 上传ID
     */
    public Archive(String uploadID) {
        this.archiveInfo = new ArchiveInfo(uploadID);
        this.dataFiles = new ArrayList<>();
    }

    /**
     * 添加待存储文件.
     *
     * @param archiveFile 研究文件
     */
    public void add(ResearchArchiveFile archiveFile) {
        // The file goes into both the write list and the archive description, so every added file
        // is listed in info.json and also written as its own entry.
        this.dataFiles.add(archiveFile);
        this.archiveInfo.addFileInfo(archiveFile);
    }

    /**
     * 将需归档的数据，保存到指定输出流中.
     *
     * @param stream 输出流
     * @return ZipOutputStream
     */
    public ZipOutputStream writeTo(OutputStream stream) {
        return writeTo(stream, null);
    }

    /**
     * 将需归档的数据，保存到指定输出流中，需文件加密部分（设置密钥），则先指行加密，在写入输出流
     *     info.json将文件信息序列化成json，   其他将归档文件压缩成zip包.
     *
     * @param stream                 输出流
     * @param onProgressChangeListener 进度监听器
     * @return 已关闭的zip输出流
     */
    public ZipOutputStream writeTo(OutputStream stream,
                                   OnProgressChangeListener<ArchiveInfo> onProgressChangeListener) {
        try {
            ZipOutputStream zos;
            // Each file counts 1000 steps toward the total, so 3 files give a maximum of 3000.
            // The values are reset on every call.
            progressMaxValue = dataFiles.size() * ONEFILE_PROGRESS_MAX;
            progressCurrentValue = 0;
            progressFileStartValue = 0;
            // A non-empty publicKey routes the zip bytes through a CipherOutputStream built from
            // the key and ivParameter, so the whole archive, info.json included, is encrypted.
            // With no key the zip goes straight to the caller's stream.
            if (!Strings.isNullOrEmpty(publicKey)) {
                Cipher cipher = EncryptUtil.initAESCipher(publicKey, ivParameter);
                CipherOutputStream cipherOutputStream = new CipherOutputStream(stream, cipher);
                zos = new ZipOutputStream(cipherOutputStream);
            } else {
                zos = new ZipOutputStream(stream);
            }
            try {
                ZipEntry infoEntry = new ZipEntry(ARCHIVE_INFO_FILE_NAME);
                zos.putNextEntry(infoEntry);
                // A clone of the description is serialized as the first entry, info.json, before
                // any data entry is written.
                ArchiveInfo copy = archiveInfo.clone();
                String json = GsonUtils.GSON.toJson(copy);
                zos.write(json.getBytes(StandardCharsets.UTF_8));
                zos.closeEntry();
                for (ArchiveFile archiveFile : dataFiles) {
                    ZipEntry fileEntry = new ZipEntry(archiveFile.getFilename());
                    zos.putNextEntry(fileEntry);
                    writeFile2Zos(zos, archiveFile, onProgressChangeListener);
                    zos.closeEntry();
                    // Moving the offset forward after each file makes the next file's progress
                    // start where this one ended.
                    progressFileStartValue += ONEFILE_PROGRESS_MAX;
                }
                if (onProgressChangeListener != null) {
                    onProgressChangeListener.onSuccess(archiveInfo);
                }
            } finally {
                // Closing the zip also finishes and closes the wrapped cipher stream and the
                // caller's stream, so the returned stream is already closed and takes no more
                // writes. This runs even when a write throws.
                zos.close();
            }
            return zos;
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 设置文件读取缓冲区大小，单位：KB.
     *
     * @param bufferSize 参数
     */
    public void setBufferSize(int bufferSize) {
        // The size is taken in kilobytes and multiplied by 1024, so 64 gives a 65536-byte buffer.
        // It applies to later writeTo calls.
        readContentLen = bufferSize * 1024;
    }

    /**
     * 将指定文件的数据写入zip输出流.
     *
     * @param zos             输出流
     * @param archiveFile     打包文件
     * @param onProgressChangeListener 进度监听器
     */
    private void writeFile2Zos(
            FilterOutputStream zos,
            ArchiveFile archiveFile,
            OnProgressChangeListener<ArchiveInfo> onProgressChangeListener
    ) {
        try {
            // A file with no origin path is written whole from its ByteSource in one call and
            // sends no progress events.
            if (Strings.isNullOrEmpty(archiveFile.getOriginFilePath())) {
                zos.write(archiveFile.getByteSource().read());
                return;
            }
            InputStream in = null;
            try {
                int currentRead = 0;
                in = new FileInputStream(archiveFile.getOriginFilePath());
                // The stream's available count at open stands in for the file length when bytes
                // read are turned into a 0–1000 share.
                int available = in.available();
                int read = 0;
                final byte[] bytes = new byte[readContentLen];
                while ((read = in.read(bytes)) >= 0) {
                    zos.write(bytes, 0, read);
                    currentRead += read;
                    // Each file adds its own 0–1000 steps to those of the files before it. For
                    // example, 51200 of 102400 bytes of the second file gives 1500. The listener
                    // is called only when the value changes.
                    int progress = progressFileStartValue
                            + (int) (ONEFILE_PROGRESS_MAX * ((double) currentRead / (double) available));
                    if (null != onProgressChangeListener && progressCurrentValue != progress) {
                        progressCurrentValue = progress;
                        onProgressChangeListener.onProgress(progressCurrentValue, progressMaxValue);
                    }
                }
            } finally {
                if (in != null) {
                    // The input stream is closed even when copying fails, before the error is
                    // rethrown unchecked.
                    in.close();
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 获取archiveInfo对象.
     *
     * @return ArchiveInfo
     */
    public ArchiveInfo getArchiveInfo() {
        return archiveInfo;
    }

    /**
     * 获取dataFiles对象列表.
     *
     * @return List
     */
    public List<ArchiveFile> getDataFiles() {
        return dataFiles;
    }

    /**
     * 设置文件上传id.
     *
     * @param uploadId 上传id
     * @return 当前对象，方便链式调用.
     */
    public Archive setUploadId(String uploadId) {
        this.archiveInfo.setUploadId(uploadId);
        return this;
    }

    /**
     * 当存在文件加密时，ivParameter单独设置，非加密文件可不设置.
     *
     * @param ivParameter 传参参数
     */
    public void setIvParameter(String ivParameter) {
        this.ivParameter = ivParameter;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * 不声明受检异常，原样抛出.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so a checked IOException leaves
        // without being declared. The method always throws, so its return value is never used.
        throw (T) thrown;
    }
}
