/*
 * Resolves paths and files under the app's external files directory. The Fresco image directory is
 * that path plus an FImage folder, ending in a separator.
 */
package com.garnora.merchant.utils;

import android.content.Context;

import java.io.File;

/**
 * SDCard
 */
public enum SDCardUtil {
    Instance;

    /**
     * 数据库文件路径
     */
    public String getDataBaseDir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and getAbsolutePath
        // then throws NullPointerException.
        File path = context.getExternalFilesDir(null);
        return path.getAbsolutePath();
    }

    public String getFrescoImageBaseDir(Context context) {
        return new StringBuilder(getDataBaseDir(context))
                .append(File.separator)
                .append("FImage")
                .append(File.separator)
                .toString();
    }

    /**
     * 在应用外部文件目录(dir 为空时)或 dir 下建文件, 已有同名文件时先删除
     */
    public File creatFile(String fileName, String dir) {
        File parent = dir == null ? AppContextHolder.context.getExternalFilesDir(null) : new File(dir);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        File file = new File(parent, fileName);
        if (file.exists()) {
            // After removing any existing file, only the path is returned; nothing new is created
            // on disk.
            file.delete();
        }
        return file;
    }
}
