/*
 * Memory cache for Volley's image loader that holds bitmaps keyed by URL string. Each entry counts
 * as its bitmap's byte size, so maxSize is a byte budget. The LruCache base evicts the least
 * recently used bitmaps once their total size exceeds that budget.
 */
package com.dorvania.android.phone.image;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Bitmap Lru Cache
 */
public class BitmapLruCache extends LruCache implements ImageLoader.ImageCache {
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    // size of a cache entry, measured in bytes
    @Override
    protected int sizeOf(Object key, Object value) {
        return getBitmapSize((String) key, (Bitmap) value);
    }

    protected int getBitmapSize(String url, Bitmap bitmap) {
        // getByteCount exists from API 12. Older releases multiply the row stride by the height,
        // for example 400 row bytes times 100 rows gives 40000 bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return (Bitmap) get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put((Object) url, (Object) bitmap);
    }
}
