/*
 * Measures and empties the app's internal cache folder, and also the external one when external
 * storage is mounted. Sizes come from walking the folders recursively and are formatted in binary
 * units with two decimals.
 */
package com.zalriza.houeoa.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清理
 */
public class MyDataCleanManager {

    /**
     * Size of the internal and external cache folders, formatted (e.g. "0K", "12.5KB", "3.2MB").
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // The external cache is counted only when storage is mounted. The same check guards
        // clearing, so the size shown and the folders deleted match.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Deletes the contents of the internal and external cache folders.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Depth-first delete: children go first, because File.delete fails on a folder that is not
     * empty. The first failure stops the walk and returns false. After its children, the folder
     * passed in is deleted too.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    /**
     * Sums file lengths under a folder. A null file counts as 0, and a plain file passed in counts
     * as its own length.
     */
    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        if (file == null) {
            return 0;
        }
        // listFiles returns null for a plain file or an unreadable folder. Both cases fall to the
        // line below instead of looping.
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : fileList) {
            if (f.isDirectory()) {
                size = size + getFolderSize(f);
            } else {
                size = size + f.length();
            }
        }
        return size;
    }

    /**
     * Each unit is the previous one divided by 1024. For example, 1536 bytes is 1.5 KB and prints
     * as "1.50KB", because setScale(2) always keeps two decimals.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Anything under 1024 bytes is shown as "0K".
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // The value goes through Double.toString so BigDecimal rounds the printed decimal, not
            // the double's exact binary value.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
