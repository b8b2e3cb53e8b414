/*
 * Local cache helpers. Bitmaps are written as PNG files under an external-storage directory built
 * by FileUtils.getDir, and read back with BitmapFactory. String data goes into a named
 * SharedPreferences file. saveStringWithTimestamp also records the save time under a key in
 * SharedPrefs and clears CacheTimer's in-flight flag, so CacheTimer.isExpired turns false again
 * for that key.
 */
package com.dorvania.android.phone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.app.SharedPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地缓存：图片存文件（dir + name），接口数据存 SharedPreferences 文件
 */
public class CacheUtils {

    private CacheUtils() {
    }

    public static Bitmap loadBitmapFile(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        // decodeFile can still return null when the file exists but is not a decodable image.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 读取 saveBitmapToCache 存下的图片
     */
    public static Bitmap loadCachedBitmap(String dir, String name) {
        // Builds the same dir/name path as saveBitmapToCache, and getDir creates the directory if
        // it is missing.
        return loadBitmapFile(new File(FileUtils.getDir(dir), name).getAbsolutePath());
    }

    public static void saveBitmapToCache(String dir, String name, Bitmap bitmap) {
        File file = new File(FileUtils.getDir(dir), name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Always PNG whatever the file name's extension, and PNG ignores the quality value.
            // Failures are printed, not thrown, so callers can't tell whether the write succeeded.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把 value 存入 SharedPreferences 文件 fileName 的 key 下，并在 SharedPrefs 的 timeKey 下记下保存时间
     * （CacheTimer.isExpired(timeKey, …) 据此判断是否过期）
     */
    public static void saveStringWithTimestamp(String fileName, String timeKey, String key, String value) {
        // commit() writes synchronously, so the data is on disk before the timestamp below marks
        // it fresh.
        DorvaNia.appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
        SharedPrefs.getInstance().putLong(timeKey, System.currentTimeMillis());
        // The data and timestamp are saved first, and only then does the flag clear, which lets
        // the next isExpired check start a new request.
        CacheTimer.requesting = false;
    }

    public static String getString(String fileName, String key) {
        // Returns null when the key was never saved.
        return DorvaNia.appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
    }
}
