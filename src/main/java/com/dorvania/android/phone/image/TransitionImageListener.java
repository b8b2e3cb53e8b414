/*
 * Volley listener that shows a loaded bitmap in an ImageView. When the bitmap came from the
 * network, it cross-fades from the loading drawable over 100 ms. It applies the given scale type
 * before setting the image, using FIT_CENTER when that is null. On error it shows the placeholder,
 * and on a call without a bitmap it shows the loading drawable again. When a Palette listener is
 * given, it also generates a palette from each delivered bitmap.
 */
package com.dorvania.android.phone.image;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.view.CircleView;
import com.dorvania.android.phone.view.HexagonView;

import de.hdodenhof.circleimageview.CircleImageView;

final class TransitionImageListener implements ImageLoader.ImageListener {

    final Drawable placeholder;
    final ImageView imageView;
    final Drawable loadingDrawable;
    final ImageView.ScaleType scaleType;
    final android.support.v7.graphics.Palette.PaletteAsyncListener paletteListener;

    TransitionImageListener(Drawable placeholder, ImageView imageView,
            Drawable loadingDrawable, ImageView.ScaleType scaleType, android.support.v7.graphics.Palette.PaletteAsyncListener paletteListener) {
        this.placeholder = placeholder;
        this.imageView = imageView;
        this.loadingDrawable = loadingDrawable;
        this.scaleType = scaleType;
        this.paletteListener = paletteListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (placeholder != null) {
            imageView.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) {
            // isImmediate is true when Volley served the bitmap from memory during get, so cached
            // images appear at once without a fade. A null loading drawable, as from
            // displayImageKeepScale, also skips the fade.
            if (!isImmediate && loadingDrawable != null) {
                BitmapDrawable bd = new BitmapDrawable(DorvaNia.appContext.getResources(), response.getBitmap());
                TransitionDrawable drawable = new TransitionDrawable(new Drawable[]{loadingDrawable, bd});
                drawable.setCrossFadeEnabled(true);
                // These view types receive the plain bitmap instead of the TransitionDrawable, so
                // the cross-fade applies only to other ImageViews.
                if (imageView instanceof CircleImageView || imageView instanceof HexagonView || imageView instanceof CircleView || imageView instanceof RoundedImageView) {
                    imageView.setScaleType(scaleType == null ? ImageView.ScaleType.FIT_CENTER : scaleType);
                    imageView.setImageBitmap(response.getBitmap());
                } else {
                    imageView.setScaleType(scaleType == null ? ImageView.ScaleType.FIT_CENTER : scaleType);
                    imageView.setImageDrawable(drawable);
                    // The transition starts after the drawable is set and fades from the loading
                    // layer to the bitmap in 100 ms.
                    drawable.startTransition(100);
                }
            } else {
                imageView.setScaleType(scaleType == null ? ImageView.ScaleType.FIT_CENTER : scaleType);
                imageView.setImageBitmap(response.getBitmap());
            }
            if (paletteListener != null) {
                // Palette generation runs asynchronously and reports to the listener later,
                // including for immediate cache hits.
                android.support.v7.graphics.Palette.from(response.getBitmap()).generate(paletteListener);
            }
        } else if (loadingDrawable != null) {
            imageView.setImageDrawable(loadingDrawable);
        }
    }
}
