/*
 * Blurs a bitmap by running a sliding-window box blur three times in each direction, with each
 * ARGB channel summed separately. boxBlur writes its output transposed, so two calls in a row blur
 * the rows, then the columns, and leave the array in its normal layout.
 */
package com.dorvania.android.phone.util.date;

import android.graphics.Bitmap;

/**
 * 模糊：横竖各做三遍盒式模糊，近似高斯模糊
 */
public class BlurUtil {

    private BlurUtil() {
    }

    /**
     * @param reuse 为 true 且图片可写时直接在原图上模糊，否则在副本上
     */
    public static Bitmap blur(Bitmap source, int radius, boolean reuse) {
        // Otherwise the result is a new mutable ARGB_8888 copy and the source is left untouched.
        Bitmap bitmap = reuse && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        // A radius of 0 or less returns the bitmap unblurred, though a copy has already been made
        // when one was needed.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, radius);
            // temp holds the transposed image, which is h wide, so width and height swap for this
            // call.
            boxBlur(temp, pixels, h, w, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 对每行做盒式模糊，结果转置写入 out（所以调用两次即横竖各一遍）
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r) {
        int div = r * 2 + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            // Seeds the window sum for x = 0; indexes out of range clamp to the edge, so for r = 2
            // the pixels read are 0, 0, 0, 1 and 2.
            for (int i = -r; i <= r; i++) {
                int p = in[row + clamp(i, w)];
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                // Slides the window one step: the pixel entering at x + r + 1 is added and the one
                // leaving at x − r is removed.
                int add = in[row + clamp(x + r + 1, w)];
                int sub = in[row + clamp(x - r, w)];
                sa += (add >>> 24) - (sub >>> 24);
                sr += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                sg += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                sb += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    private static int clamp(int i, int max) {
        return i < 0 ? 0 : (i >= max ? max - 1 : i);
    }
}
