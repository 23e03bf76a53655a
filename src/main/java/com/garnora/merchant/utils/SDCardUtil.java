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
}
