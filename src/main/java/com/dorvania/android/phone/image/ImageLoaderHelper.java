/*
 * Static entry points that load images by URL into ImageViews through one shared Volley
 * ImageLoader backed by BitmapLruCache, plus one path through Universal Image Loader. The Volley
 * display methods cancel the container tagged on the view and start a new request through
 * requestBitmap. Each passes a listener that decides how the bitmap is shown, blurred or saved,
 * then tags the view with the new container. As a result, a view reused for another URL does not
 * get the earlier image. BlurHandler and setScaledBitmap do the blur and scale-to-screen work for
 * the caching listener.
 */
package com.dorvania.android.phone.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.util.date.BlurUtil;
import com.dorvania.android.phone.view.GradientImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderHelper {
    /**
     * One eighth of the app's per-process memory class, converted from megabytes to bytes. For
     * example, a 64 MB class gives 1024*1024*64/8 = 8388608 bytes for BitmapLruCache to count
     * against. This is evaluated once at class load, so DorvaNia.appContext must already be set by
     * then.
     */
    private static final int cacheSize = 1024 * 1024 * (((ActivityManager) DorvaNia.appContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()) / 8;

    /**
     * Shared by every static display method, so they all hit the same memory cache and the request
     * queue from DorvaNia.
     */
    private static ImageLoader imageLoader = new ImageLoader(DorvaNia.getRequestQueue(), new BitmapLruCache(cacheSize));

    private ImageLoaderHelper() {
    }

    /**
     * Max sizes of 0 tell Volley to decode at full size, and a null scale type means FIT_XY while
     * loading.
     */
    public static ImageLoader.ImageContainer displayImage(android.support.v7.graphics.Palette.PaletteAsyncListener paletteListener, String imageUrl, ImageView imageView, int loadingResId, int errorResId) {
        return displayImageWithTransition(paletteListener, imageUrl, imageView, null, loadingResId, errorResId, 0, 0);
    }

    public static ImageLoader.ImageContainer displayImage(String imageUrl, ImageView imageView,int loadingResId, int errorResId) {
        return displayImage(imageUrl, imageView, null,loadingResId, errorResId);
    }

    public static ImageLoader.ImageContainer displayImage(String imageUrl, ImageView imageView, ImageView.ScaleType scaleType,int loadingResId, int errorResId) {
        return displayImageWithTransition(null, imageUrl, imageView, scaleType,loadingResId, errorResId, 0, 0);
    }

    public static ImageLoader.ImageContainer displayImageWithTransition(android.support.v7.graphics.Palette.PaletteAsyncListener paletteListener, String imageUrl, ImageView imageView, ImageView.ScaleType scaleType, int loadingResId, int errorResId, int maxWidth, int maxHeight) {
        // Cancelling the container still attached to the view stops an earlier request from
        // delivering into it after the view is reused.
        if (imageView.getTag(R.id.image_container) != null) {
            ((ImageLoader.ImageContainer) imageView.getTag(R.id.image_container)).cancelRequest();
        }
        // The view's own scale type is saved and handed to the listener, which puts it back when
        // the bitmap arrives, so FIT_XY only applies to the loading colour.
        ImageView.ScaleType originalScaleType = imageView.getScaleType();
        imageView.setScaleType(scaleType != null ? scaleType : ImageView.ScaleType.FIT_XY);
        // The white drawable is shown while loading and becomes the first layer the listener
        // cross-fades from.
        ColorDrawable loadingDrawable = new ColorDrawable(DorvaNia.appContext.getResources().getColor(R.color.white));
        imageView.setImageDrawable(loadingDrawable);
        // An empty URL sends no request, so the view keeps the white drawable and never shows the
        // error resource.
        ImageLoader.ImageContainer container = requestBitmap(imageUrl, createTransitionListener(paletteListener, imageView, originalScaleType, loadingDrawable, DorvaNia.appContext.getResources().getDrawable(errorResId)), maxWidth, maxHeight);
        // The tag is overwritten even with a null container, so the next call then has nothing to
        // cancel.
        imageView.setTag(R.id.image_container, container);
        return container;
    }

    /**
     * Neither the scale type nor the image is touched here. With null loading and error drawables,
     * the listener sets the bitmap directly without a fade, and an error leaves the view
     * unchanged.
     */
    public static ImageLoader.ImageContainer displayImageKeepScale(String imageUrl, ImageView imageView) {
        if (imageView.getTag(R.id.image_container) != null) {
            ((ImageLoader.ImageContainer) imageView.getTag(R.id.image_container)).cancelRequest();
        }
        ImageLoader.ImageContainer container = requestBitmap(imageUrl, createTransitionListener(null, imageView, imageView.getScaleType(), null, null), 0, 0);
        imageView.setTag(R.id.image_container, container);
        return container;
    }

    /**
     * Both placeholder overloads pass null cacheDir and fileName, so CachingImageListener only
     * displays and never saves.
     */
    public static ImageLoader.ImageContainer displayImageWithPlaceholder(boolean isBlur, String imageUrl, ImageView imageView, int defaultResId) {
        return displayImageWithCache(false, 0, isBlur, imageUrl, imageView, defaultResId, null, null);
    }

    public static ImageLoader.ImageContainer displayImageWithPlaceholder(boolean isCircle, int radius, boolean isBlur, String imageUrl, ImageView imageView, int defaultResId) {
        return displayImageWithCache(isCircle, radius, isBlur, imageUrl, imageView, defaultResId, null, null);
    }

    public static ImageLoader.ImageContainer displayImageWithCache(boolean isBlur, String imageUrl, ImageView imageView, int defaultResId, String cacheDir, String fileName) {
        return displayImageWithCache(false, 0, isBlur, imageUrl, imageView, defaultResId, cacheDir, fileName);
    }

    /**
     * defaultResId becomes the error placeholder only. Nothing is shown while loading, so the view
     * keeps its previous content until a bitmap or an error arrives.
     */
    public static ImageLoader.ImageContainer displayImageWithCache(
            boolean isCircle, int radius, boolean isBlur, String imageUrl, ImageView imageView, int defaultResId, String cacheDir, String fileName) {
        if (imageView.getTag(R.id.image_container) != null) {
            ((ImageLoader.ImageContainer) imageView.getTag(R.id.image_container)).cancelRequest();
        }
        ImageLoader.ImageContainer container = requestBitmap(imageUrl, createCachingListener(isCircle, radius, isBlur, imageView, DorvaNia.appContext.getResources().getDrawable(defaultResId), cacheDir, fileName), 0, 0);
        imageView.setTag(R.id.image_container, container);
        return container;
    }

    /**
     * Downloads only to save. The listener writes the bitmap through CacheUtils and never touches
     * the view, which serves just to hold the request tag for cancelling. Volley decodes the image
     * to fit within 750 by 1334 pixels.
     */
    public static ImageLoader.ImageContainer displayImageWithCache(String imageUrl, ImageView imageView, String cacheDir, String fileName) {
        if (imageView.getTag(R.id.image_container) != null) {
            ((ImageLoader.ImageContainer) imageView.getTag(R.id.image_container)).cancelRequest();
        }
        ImageLoader.ImageContainer container = requestBitmap(imageUrl, createSavingListener(cacheDir, fileName), 750, 1334);
        imageView.setTag(R.id.image_container, container);
        return container;
    }

    /**
     * Loads through Universal Image Loader, whose listener hears start, failure, completion and
     * cancellation.
     */
    public static void displayWithListener(String imageUrl, ImageView imageView, int loadingResId, int errorResId, ImageLoadingListener listener) {
        // Bypasses Volley and the request tag, so cancelling and memory caching are left to
        // Universal Image Loader's shared instance, which must be initialised before this is
        // called.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingResId)
                .showImageOnFail(errorResId)
                .cacheInMemory(true)
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, imageView, options, listener);
    }

    private static ImageLoader.ImageContainer requestBitmap(String imageUrl, ImageLoader.ImageListener imageListener, int maxWidth, int maxHeight) {
        // When the URL is reported empty, no request is made and the listener is never called.
        // Callers then store and return the null container.
        if (StringHelper.isEmptySequence(imageUrl)) {
            return null;
        }
        return imageLoader.get(imageUrl, imageListener, maxWidth, maxHeight);
    }

    /**
     * Uses R.id.image_bitmap_container instead of R.id.image_container, so a gradient request and
     * a regular display request on the same view do not cancel each other.
     */
    public ImageLoader.ImageContainer displayGradientImage(GradientImageView imageView, String imageUrl) {
        if (imageView.getTag(R.id.image_bitmap_container) != null) {
            ((ImageLoader.ImageContainer) imageView.getTag(R.id.image_bitmap_container)).cancelRequest();
        }
        GradientImageListener gradientImageListener = new GradientImageListener(this, imageView);
        ImageLoader.ImageContainer oldContainer = requestBitmap(imageUrl, gradientImageListener, 0, 0);
        imageView.setTag(R.id.image_bitmap_container, oldContainer);
        return oldContainer;
    }

    private static ImageLoader.ImageListener createTransitionListener(android.support.v7.graphics.Palette.PaletteAsyncListener paletteListener, ImageView imageView, ImageView.ScaleType scaleType, Drawable loadingDrawable, Drawable defaultDrawable) {
        return new TransitionImageListener(defaultDrawable, imageView, loadingDrawable, scaleType, paletteListener);
    }

    public static ImageLoader.ImageListener createCachingListener(boolean isCircle, int radius, boolean isBlur, ImageView imageView, Drawable defaultDrawable, String cacheDir, String fileName) {
        return new CachingImageListener(defaultDrawable, imageView, isBlur, isCircle, radius, cacheDir, fileName);
    }

    /**
     * Scales the bitmap to fit the screen and then enlarges it by 20 percent, keeping its aspect
     * ratio. The larger bitmap-to-screen ratio is the divisor. For example, a 2000x1000 bitmap on
     * a 1000x2000 screen has ratios 2.0 and 0.5, so it becomes (2000/2)*1.2 = 1200 by (1000/2)*1.2
     * = 600.
     */
    public static void setScaledBitmap(Bitmap bitmap, ImageView imageview) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int y = bitmap.getHeight();
            // A bitmap with zero width is not set on the view at all.
            if (width > 0) {
                int targetWidth = 0;
                int targetY = 0;
                float widthScale = ((float) bitmap.getWidth() / (float) DorvaNia.screenWidth);
                float heightScale = ((float) bitmap.getHeight() / (float) DorvaNia.screenHeight);
                LogUtils.debug("bitmapwidth" + bitmap.getWidth() + "oldY" + bitmap.getHeight());
                if (widthScale > heightScale) {
                    targetWidth = (int) ((bitmap.getWidth() / widthScale) * 1.2f);
                    targetY = (int) ((bitmap.getHeight() / widthScale) * 1.2f);
                } else if (widthScale <= heightScale) {
                    targetWidth = (int) ((bitmap.getWidth() / heightScale) * 1.2f);
                    targetY = (int) ((bitmap.getHeight() / heightScale) * 1.2f);
                }
                // With the filter flag false, Android skips bilinear filtering when resizing. The
                // scaled copy replaces only the local reference.
                bitmap = bitmap.createScaledBitmap(bitmap, targetWidth, targetY, false);
                LogUtils.debug("bitmapwidth" + bitmap.getWidth() + "bitmap" + bitmap.getHeight());
                imageview.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Runs the blur on the looper of the thread that created it, as a queued message.
     * CachingImageListener creates one per bitmap and sends it a single empty message.
     */
    static class BlurHandler extends Handler {
        Bitmap bitmap;
        ImageView imageView;
        boolean isCircle;
        int radius;

        public BlurHandler(Bitmap bitmap, ImageView imageView, boolean isCircle, int radius) {
            this.bitmap = bitmap;
            this.imageView = imageView;
            this.isCircle = isCircle;
            this.radius = radius;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A radius of 0, as the overloads without a radius pass, falls back to 70.
            if (radius == 0) {
                radius = 70;
            }
            // The blurred result replaces the field. In circle mode it then goes through
            // setScaledBitmap; otherwise it is set as is.
            bitmap = BlurUtil.blur(bitmap, radius, false);
            if (isCircle) {
                setScaledBitmap(bitmap, imageView);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    private static ImageLoader.ImageListener createSavingListener(String cacheDir, String fileName) {
        return new SavingImageListener(cacheDir, fileName);
    }
}
