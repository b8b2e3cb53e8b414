package com.dorvania.android.phone.image;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dorvania.android.phone.util.CacheUtils;

/**
 * Only saves the decoded bitmap through CacheUtils and never displays it. Errors and null-bitmap
 * callbacks save nothing.
 */
final class SavingImageListener implements ImageLoader.ImageListener {

    final String cacheKey;
    final String cacheName;

    SavingImageListener(String cacheKey, String cacheName) {
        this.cacheKey = cacheKey;
        this.cacheName = cacheName;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // do nothing
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) {
            CacheUtils.saveBitmapToCache(cacheKey, cacheName, response.getBitmap());
        }
    }
}
