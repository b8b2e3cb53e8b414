/*
 * Shows one of three kinds of content inside a circle: text, an image resource or a bitmap, each
 * optionally over a colored oval. The view switches between two children, an ImageView and a
 * TextView. Each show method first clears the stored content and both children, flips to the child
 * it needs, stores its arguments in fields and calls applyContent with contentSize for both sides.
 * applyContent renders whichever field is set and then clears the fields again, so the fields only
 * carry data into that one call. setContentSize therefore has to be called before any show method.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 圆形内容视图,可显示文字、资源图片或bitmap
 */
public class CircularContactView extends ViewSwitcher {
    private Bitmap bitmap;
    private CharSequence text;
    private int contentSize;
    private int backgroundColor = 0;
    private int imageResId = 0;
    private ImageView imageView;
    private TextView textView;

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public CircularContactView(Context context, AttributeSet attrs) {
        super(context, attrs);

        imageView = new ImageView(context);
        addView(imageView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT,
                Gravity.CENTER
        ));

        textView = new TextView(context);
        addView(textView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT,
                Gravity.CENTER
        ));
        textView.setGravity(Gravity.CENTER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            textView.setAllCaps(true);
        }
    }

    public CircularContactView(Context context) {
        this(context, null);
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
    }

    private void applyContent(int width, int height) {
        ShapeDrawable background = null;
        // A background color of 0 means no oval, so fully transparent black cannot be used as a
        // background.
        if (backgroundColor != 0) {
            background = new ShapeDrawable(new OvalShape());
            background.getPaint().setColor(backgroundColor);
            background.setIntrinsicHeight(height);
            background.setIntrinsicWidth(width);
            background.setBounds(new Rect(0, 0, width, height));
        }

        // Only one branch runs, in the order resource, text, bitmap; the show methods reset first,
        // so only one field is set anyway.
        if (imageResId != 0) {
            imageView.setBackgroundDrawable(background);
            imageView.setImageResource(imageResId);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if (text != null) {
            textView.setText(text);
            textView.setBackgroundDrawable(background);
            // Text size is half the content size in pixels; for example, a content size of 96
            // gives 48 px text.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 2);
        } else if (bitmap != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundDrawable(background);
            if (bitmap.getWidth() != bitmap.getHeight()) {
                // Non-square bitmaps are center-cropped to width by height, which are equal here,
                // so the rounding below yields a circle.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
            }

            RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            // Half the average side gives a circular radius: an 80 by 80 bitmap gives (80 + 80) /
            // 4 = 40, and the division is done on integers before the float cast.
            roundDrawable.setCornerRadius((float) ((bitmap.getWidth() + bitmap.getHeight()) / 4));
            imageView.setImageDrawable(roundDrawable);
        }
        // Clears the fields but leaves the children showing what was just applied.
        reset(false);
    }

    /**
     * 文字填充
     */
    public void showText(CharSequence text, int backgroundColor) {
        reset(true);
        // With two children, showNext alternates between them, so this loop stops after at most
        // one step.
        while (getCurrentView() != textView) {
            showNext();
        }
        this.backgroundColor = backgroundColor;
        this.text = text;
        applyContent(contentSize, contentSize);
    }

    /**
     * 资源填充
     */
    public void showResource(int imageResId, int backgroundColor) {
        reset(true);
        while (getCurrentView() != imageView) {
            showNext();
        }
        this.imageResId = imageResId;
        this.backgroundColor = backgroundColor;
        applyContent(contentSize, contentSize);
    }

    public void setImageBitmap(Bitmap bitmap) {
        showBitmap(bitmap, 0);
    }

    /**
     * 填充bitmap
     */
    public void showBitmap(Bitmap bitmap, int backgroundColor) {
        reset(true);
        while (getCurrentView() != imageView) {
            showNext();
        }
        this.backgroundColor = backgroundColor;
        this.bitmap = bitmap;
        applyContent(contentSize, contentSize);
    }

    private void reset(boolean clearViews) {
        imageResId = 0;
        backgroundColor = 0;
        bitmap = null;
        text = null;

        // 重置
        if (clearViews) {
            textView.setText(null);
            textView.setBackgroundDrawable(null);
            imageView.setImageBitmap(null);
            imageView.setBackgroundDrawable(null);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }
}
