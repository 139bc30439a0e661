/*
 * Serializes any object with the shared Gson setup and writes it as UTF-8 text to a path, creating
 * missing parent folders.
 */
package com.huawei.hiresearch.common.storage.file;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * 把对象以JSON写入本地文件
 *
 */
public class JsonPersist {
    /**
     * 写入文件，已存在则覆盖
     *
     * @param obj  对象
     * @param path 文件路径
     * @throws IOException IO异常
     */
    public void write(Object obj, String path) throws IOException {
        File file = new File(path);
        // A bare file name has no parent, so no folders are created for it.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // FileOutputStream truncates an existing file, and try-with-resources closes the writer
        // even when writing fails.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(GsonUtils.GSON.toJson(obj));
        }
    }
}
