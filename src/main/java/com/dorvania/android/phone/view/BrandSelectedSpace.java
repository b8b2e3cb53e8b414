/*
 * A selectable tile with a cover image and a name. Its children are found after inflation,
 * loadCover loads the image with loading and error placeholders, and setChecked marks the
 * container as selected.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.image.ImageLoaderHelper;

public class BrandSelectedSpace extends FrameLayout{
    private FrameLayout spaceContainer;
    private ImageView coverView;
    private TextView nameView;

    public BrandSelectedSpace(Context context) {
        super(context);
    }

    public BrandSelectedSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandSelectedSpace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public BrandSelectedSpace(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        coverView = (ImageView) findViewById(R.id.iv_cover);
        nameView = (TextView) findViewById(R.id.tv_space_name);
        spaceContainer = (FrameLayout) findViewById(R.id.fl_container);
    }

    public void setSpaceName(String name) {
        nameView.setText(name);
    }

    /**
     * 设置是否选中
     * @param isChecked 是否选中
     */
    public void setChecked(boolean isChecked) {
        // Only the container's selected state changes, so any state-based background on it shows
        // the checked state.
        spaceContainer.setSelected(isChecked);
    }

    public void loadCover(String url) {
        ImageLoaderHelper.displayImage(url, coverView, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // spaceContainer is null until onFinishInflate, so earlier calls invalidate only this
        // view.
        if (spaceContainer != null) {
            spaceContainer.invalidate();
        }
    }
}
