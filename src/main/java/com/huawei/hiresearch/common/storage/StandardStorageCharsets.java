/*
 * Builds the local data directory paths under external storage, creates directories as needed and
 * deletes a zip file together with its side record.
 */
package com.huawei.hiresearch.common.storage;

import android.os.Environment;

import java.io.File;

/**
 * 本地存储目录
 *
 */
public final class StandardStorageCharsets {
    private static final String ROOT_NAME = "researchdata";

    /**
     * 数据根目录（绝对路径，不以/结尾）
     */
    public static final String HIRESEARCH_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ROOT_NAME;

    private StandardStorageCharsets() {
    }

    /**
     * 数据根目录，以/结尾
     *
     * @return 目录
     */
    public static String getHiresearchRootDir() {
        // Recomputed on each call and always ends with a separator.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ROOT_NAME + File.separator;
    }

    /**
     * 创建目录（如不存在）
     *
     * @param dir 目录
     * @return 以/结尾的目录
     */
    public static String getDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            // The result of mkdirs is not checked, so the returned path may point to a directory
            // that does not exist.
            file.mkdirs();
        }
        // "a/b" becomes "a/b/", while "a/b/" is returned unchanged.
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    /**
     * 删除本地压缩文件及同名的.json记录
     *
     * @param path 压缩文件路径
     * @return 压缩文件是否已删除
     */
    public static boolean deleteZipFile(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        // Only a dot in the last path part counts: "d/x.zip" removes "d/x.json", but "d.v/x" has
        // its dot before the separator and nothing extra is deleted.
        if (dot > path.lastIndexOf(File.separatorChar)) {
            new File(path.substring(0, dot) + ".json").delete();
        }
        // The result reflects only the zip file; whether the .json file was removed is not
        // reported.
        return new File(path).delete();
    }
}
