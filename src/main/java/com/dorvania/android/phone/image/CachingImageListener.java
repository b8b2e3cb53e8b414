/*
 * Volley image listener that puts the loaded bitmap into one ImageView, or falls back to a
 * placeholder drawable on error. Its fields are fixed at construction, and circle and radius only
 * reach ImageLoaderHelper.BlurHandler. Volley calls onResponse first during get with isImmediate
 * set, and again when a network load ends. On a cache miss that first call has a null bitmap, so
 * only calls that carry a bitmap do anything.
 */
package com.dorvania.android.phone.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dorvania.android.phone.util.CacheUtils;

/**
 * Shows the bitmap, blurred if requested, and saves it through CacheUtils when both a cache
 * directory and a file name are given.
 */
final class CachingImageListener implements ImageLoader.ImageListener {

    final Drawable placeholder;
    final ImageView imageView;
    final boolean blur;
    final boolean circle;
    final int radius;
    final String cacheDir;
    final String fileName;

    CachingImageListener(Drawable placeholder, ImageView imageView,
            boolean blur, boolean circle, int radius, String cacheDir, String fileName) {
        this.placeholder = placeholder;
        this.imageView = imageView;
        this.blur = blur;
        this.circle = circle;
        this.radius = radius;
        this.cacheDir = cacheDir;
        this.fileName = fileName;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Without a placeholder, a failed load leaves the view showing whatever it had.
        if (placeholder != null) {
            imageView.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response.getBitmap();
        // A null bitmap, as on Volley's immediate call for an uncached image, is ignored and the
        // view keeps its current content.
        if (bitmap != null) {
            if (blur) {
                // The handler binds to the calling thread's looper, so the blur runs as a queued
                // message after this callback returns, not inside it.
                ImageLoaderHelper.BlurHandler blurHandler = new ImageLoaderHelper.BlurHandler(bitmap, imageView, circle, radius);
                blurHandler.sendEmptyMessage(0);
            } else {
                // Saving below also runs for bitmaps served from the memory cache, so each display
                // with a cache target writes the file again.
                imageView.setImageBitmap(bitmap);
            }

            // save cache
            if (!TextUtils.isEmpty(cacheDir) && !TextUtils.isEmpty(fileName)) {
                // Skipped when either the directory or the file name is null or empty.
                CacheUtils.saveBitmapToCache(cacheDir, fileName, bitmap);
            }

        }
    }
}
