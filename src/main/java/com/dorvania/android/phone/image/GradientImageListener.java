/*
 * Volley listener that hands a loaded bitmap to a GradientImageView as its back bitmap. Errors are
 * ignored. Calls without a bitmap return early, such as Volley's immediate call on a cache miss,
 * so the view keeps its previous back bitmap.
 */
package com.dorvania.android.phone.image;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dorvania.android.phone.view.GradientImageView;

class GradientImageListener implements ImageLoader.ImageListener {

    final ImageLoaderHelper helper;
    final GradientImageView view;

    GradientImageListener(ImageLoaderHelper helper, GradientImageView view) {
        this.helper = helper;
        this.view = view;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // do nothing
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() == null) {
            return;
        }
        view.setBackBitmap(response.getBitmap());
    }
}
