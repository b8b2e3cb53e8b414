/*
 * Formats a byte count with binary 1024 steps and two decimals.
 */
package com.dorvania.android.phone.util;

import java.text.DecimalFormat;

public class FormatUtil {

    private FormatUtil() {
    }

    /**
     * 文件大小，如 1536 → 1.50KB
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Negative sizes also take this branch, so -5 gives "-5B". For example, 3 * 1024 * 1024
        // gives 3.00MB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
