/*
 * Measures and empties the app's cache folders. Both public methods visit the internal cache dir,
 * and the external one only when external storage reports mounted, walking each tree recursively.
 * The measured size is a byte total, turned into a short string with binary (1024-based) units.
 */
package com.ixribex.accelerator.view.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The app's cache: its internal cache folder and, when storage is mounted, its external one.
 */
public class DataCleanManager {

    /**
     * Size of both cache folders, e.g. "0K", "12.5KB", "3.02MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    /**
     * Deletes everything inside both cache folders; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Sums file lengths recursively. A null or missing path counts 0, and so does a directory
     * whose listing comes back null.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory's children are removed first, because delete() does not remove a
            // directory that still has entries.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        // Anything under 1024 bytes reports "0K" rather than a fraction of a KB.
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kb;
        int unit = 0;
        // Divides by 1024 per step and stops at TB, so larger sizes stay in TB; e.g. 3,170,000
        // bytes = 3095.7 KB, then 3.02 MB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Rounds to two decimals, half up, then drops trailing zeros, so 12.50 prints as 12.5 and
        // 2.00 as 2.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
