/*
 * Volley listener that only stores a loaded bitmap through CacheUtils under the given directory
 * and file name. It never updates a view and ignores errors. It also skips the null-bitmap
 * immediate call that Volley makes on a cache miss. Unlike CachingImageListener, it does not check
 * the names for emptiness.
 */
package com.dorvania.android.phone.image;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dorvania.android.phone.util.CacheUtils;

final class SavingImageListener implements ImageLoader.ImageListener {

    final String cacheDir;
    final String fileName;

    SavingImageListener(String cacheDir, String fileName) {
        this.cacheDir = cacheDir;
        this.fileName = fileName;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // do nothing
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) {
            CacheUtils.saveBitmapToCache(cacheDir, fileName, response.getBitmap());
        }
    }
}
