/*
 * Creates timestamped image files in a fixed folder under external storage, and deletes files by
 * path. getDir is shared with CacheUtils and creates missing directories. Creating a File here
 * does not write anything to disk.
 */
package com.dorvania.android.phone.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 图片文件的创建与删除，文件放在 /dorvania/image 下
 */
public class FileUtils {

    static final String IMAGE_DIR = "/dorvania/image";

    private FileUtils() {
    }

    public static File createImageFile() {
        return newFile("IMG_");
    }

    public static File createTempImageFile() {
        return newFile("TEMP_IMG_");
    }

    public static File createTempFile() {
        return newFile("TEMP_");
    }

    /**
     * 删除给定路径的文件
     */
    public static void deleteFiles(Context context, List<String> paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            if (path != null) {
                File file = new File(path);
                // A failed delete is only logged, and the loop goes on with the remaining paths.
                // Null entries and paths that don't exist are skipped.
                if (file.exists() && !file.delete()) {
                    LogUtils.debug("delete failed: " + path);
                }
            }
        }
    }

    static File getDir(String dirName) {
        // The path is relative to the external storage root. mkdirs runs only when the directory
        // is missing, and its result is not checked.
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File newFile(String prefix) {
        // Names resolve to the millisecond, so two calls with the same prefix in the same
        // millisecond yield the same file.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(getDir(IMAGE_DIR), prefix + time + ".jpg");
    }
}
