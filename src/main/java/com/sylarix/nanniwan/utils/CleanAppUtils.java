/*
 * Measures and clears the app's cache directories and reports the total as a human-readable size
 * string.
 */
package com.sylarix.nanniwan.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存
 */
public class CleanAppUtils {

    /**
     * 缓存大小(内部缓存,外部缓存和应用文件目录)
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        // The size counts the file directory too, but cleanApplicationData clears it only if its
        // path is passed in.
        size += getFolderSize(FileUtil.getFileDir());
        return getFormatSize(size);
    }

    /**
     * 清除内部缓存,外部缓存和传入的目录
     */
    public static void cleanApplicationData(Context context, String... filepath) {
        // Only contents are deleted; the cache directories themselves stay. getExternalCacheDir
        // can return null, which both deleteContents and getFolderSize treat as nothing to do.
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        if (filepath != null) {
            for (String path : filepath) {
                if (path != null) {
                    deleteContents(new File(path));
                }
            }
        }
    }

    /**
     * Recursively sums file lengths; a directory that cannot be listed counts as zero.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are emptied first because File.delete fails on a non-empty directory.
                deleteContents(f);
                f.delete();
            }
        }
    }

    /**
     * 格式化大小,如"0.00KB","1.25MB"
     */
    private static String getFormatSize(long size) {
        // Example: 1310720 bytes is 1280 KB, which is not under 1024, so it prints 1.25MB; zero
        // bytes gives 0.00KB.
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format("%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format("%.2fMB", mb);
        }
        return String.format("%.2fGB", mb / 1024);
    }
}
