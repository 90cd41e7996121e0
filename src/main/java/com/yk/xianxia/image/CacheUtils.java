/*
 * Measures and formats the size of directory trees, and empties an app's storage areas: internal
 * cache, external cache, databases, shared preferences, files dir and any paths the caller passes.
 * The clearing methods, except deleteDatabase, resolve a directory and hand it to clearFiles,
 * which calls deleteRecursive on each child, so the directory itself stays and only its contents
 * go. getDirSizeText chains getDirSize into formatSize. Exceptions are printed and swallowed
 * rather than thrown.
 */
package com.yk.xianxia.image;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    /**
     * 计算目录下所有文件的总大小，出错时返回已统计的部分
     */
    public static long getDirSize(File file) {
        long size = 0;
        try {
            // listFiles gives null for a plain file or an unreadable path; files.length then
            // throws NullPointerException, which the catch below turns into the total so far, so a
            // plain file passed in counts as 0.
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size = size + getDirSize(files[i]);
                } else {
                    size = size + files[i].length();
                }
            }
            return size;
        } catch (Exception e) {
            e.printStackTrace();
            return size;
        }
    }

    /**
     * 单位转换
     */
    public static String formatSize(double size) {

        // Each step divides by 1024 and stops at the first unit whose value is below 1, e.g. 1536
        // gives kiloByte 1.5, then megaByte is about 0.0015, so the result is "1.50KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 the raw double is concatenated, so 500 prints as "500.0Byte" with no
            // rounding.
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString gives the shortest decimal form, so HALF_UP rounds the value as it
            // would print.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Here the exact binary value of the double is rounded, not its decimal string; there is
        // no unit above TB, so 2048 TB prints as "2048.00TB".
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 清除/data/data/xxx.xxx.xxx/cache下的内容 * @param context
     */
    public static void clearCache(Context context) {

        File cache = context.getCacheDir();
        clearFiles(cache);
    }

    /**
     * 删除数据库 * @param context
     */
    public static void deleteDatabase(Context context, String databaseName) {

        // Removes one database by name through Context; clearAll does not call this, it empties
        // the databases directory instead.
        context.deleteDatabase(databaseName);
    }

    /**
     * 清除本应用所有的数据 * @param context
     * * @param filepath
     */
    public static void clearAll(Context context, String... filepath) {

        // Each of these clears all files and subdirectories of its directory.
        clearCache(context);
        // Does nothing unless external storage is mounted.
        clearExternalCache(context);
        clearDatabases(context);
        clearSharedPrefs(context);
        clearFilesDir(context);

        // With no varargs the array is empty, not null, so this check only matters when a caller
        // passes null explicitly.
        if (filepath != null) {
            for (String path : filepath) {
                clearDirectory(path);
            }
        }
    }

    /**
     * 清空该目录下的所有文件
     *
     * @param directoryPath 目录的绝对路径
     */
    public static void clearDirectory(String directoryPath) {

        // A missing or non-directory path is passed on and clearFiles ignores it.
        File folder = new File(directoryPath);
        clearFiles(folder);
    }

    /**
     * @param selfDelete false只删除全部空目录，在其中的非空目录不会删除
     */
    public static void deleteRecursive(String directory, boolean selfDelete) {
        if (TextUtils.isEmpty(directory)) {
            return;
        }

        try {
            File file = new File(directory);

            // Children are always deleted with selfDelete true, depth first, so a subdirectory is
            // emptied before its own delete is tried; with selfDelete false only the contents go
            // and the directory itself stays.
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                for (int n = 0; n < children.length; n++) {
                    deleteRecursive(children[n].getAbsolutePath(), true);
                }
            }

            // A file is deleted outright; a directory is deleted only if it is empty after the
            // children pass, so a child that could not be deleted keeps every parent above it.
            if (selfDelete) {
                if (!file.isDirectory()) {
                    file.delete();
                } else if (file.listFiles().length == 0) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            // A null listing from listFiles above ends up here, leaving the path untouched.
            e.printStackTrace();
        }
    }

    public static String getDirSizeText(File file) {

        return formatSize(getDirSize(file));
    }

    /**
     * 清除数据库 * @param context
     */
    public static void clearDatabases(Context context) {

        // The path is built from a fixed /data/data prefix plus the package name, not taken from a
        // Context directory method.
        File dir = new File("/data/data/" + context.getPackageName()
                + "/databases");
        clearFiles(dir);
    }

    /**
     * 清除SharedPreferences * @param context
     */
    public static void clearSharedPrefs(Context context) {

        File dir = new File("/data/data/" + context.getPackageName()
                + "/shared_prefs");
        clearFiles(dir);
    }

    /**
     * 清除该文件目录内的所有文件
     */
    private static void clearFiles(File dir) {

        // Null, missing or non-directory input is a no-op, which covers getExternalCacheDir
        // returning null below.
        if (dir != null && dir.exists() && (dir.isDirectory())) {
            for (File file : dir.listFiles()) {
                // Each child is deleted, and subdirectories are emptied before being deleted.
                deleteRecursive(file.getAbsolutePath(), true);
            }
        }
    }

    /**
     * 清除/data/data/xxx.xxx.xxx/files下的内容
     *
     * @param context
     */
    public static void clearFilesDir(Context context) {

        File filesDir = context.getFilesDir();

        clearFiles(filesDir);
    }

    /**
     * 清除外部Cache下的内容(/mnt/sdcard/android/data/xxx.xxx.xxx/cache)
     *
     * @param context
     */
    public static void clearExternalCache(Context context) {

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can return null even when mounted; clearFiles tolerates that.
            File externalCacheDir = context.getExternalCacheDir();
            clearFiles(externalCacheDir);
        }
    }
}
