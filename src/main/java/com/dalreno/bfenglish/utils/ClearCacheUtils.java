/*
 * Reports and frees cache space for a settings-style screen. getCacheSize walks Glide's disk-cache
 * folder through getFileSizes, and getFormatSize turns the byte count into a short label. The
 * clear methods act on Glide's caches, and deleteDir removes a folder tree.
 */
package com.dalreno.bfenglish.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Measures and clears the app's caches: Glide's image caches and the downloaded-file folders.
 */
public class ClearCacheUtils {

    /**
     * Size in bytes of Glide's disk cache.
     */
    public static long getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context);
        // Glide gives null when it cannot provide the cache folder, which is reported as 0 bytes.
        return dir == null ? 0 : getFileSizes(dir);
    }

    /**
     * Size in bytes of a file, or of everything under a folder.
     */
    public static long getFileSizes(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder cannot be read, and that folder then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSizes(child);
            }
        }
        return size;
    }

    /**
     * Formats a byte count as "512B", "1.50KB", "2.25MB", "1.00GB" or "1.00TB".
     */
    public static String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        if (size < 1024) {
            // The cast truncates, e.g. 512.7 becomes "512B".
            return (long) size + "B";
        }
        double value = size / 1024;
        int unit = 0;
        // Divides until the value is below 1024 or the unit reaches TB, e.g. 2,359,296 bytes gives
        // 2304 KB, then 2.25 MB. The cap means 2048 TB stays "2048.00TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // String.valueOf gives the shortest decimal form of the double, so HALF_UP rounds the
        // digits as printed; e.g. 1.005 becomes "1.01", not "1.00".
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }

    /**
     * Clears Glide's disk cache; Glide requires this off the main thread, so from the main thread
     * it runs on a new thread.
     */
    public static void clearDiskCache(final Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(() -> Glide.get(context).clearDiskCache()).start();
        } else {
            Glide.get(context).clearDiskCache();
        }
    }

    /**
     * Clears Glide's memory cache (main thread only).
     */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Deletes the folder and everything under it.
     */
    public static void deleteDir(String path) {
        deleteDir(new File(path));
    }

    public static void deleteDir(File file) {
        // Children are removed first because File.delete removes only empty folders; for a plain
        // file listFiles is null, so the file alone is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        // A failed delete is not reported; the boolean result is not used.
        file.delete();
    }
}
