/*
 * Pages through images whose URLs arrive in the Intent, with a row of dot indicators.
 * readIntentArgs takes the URL array and start index, initViews builds one dot per image, and
 * initListeners attaches the adapter and a page listener. startPosition is saved in onPause and
 * reapplied in onResume, so the pager comes back to the last image shown.
 */
package com.dorvania.android.phone.ui;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.adapter.PhotoPagerAdapter;
import com.dorvania.android.phone.util.DensityUtil;

public class ImageGalleryActivity extends BaseActivity {
    /**
     * Intent keys: a String[] of image URLs, and the index to open at, which defaults to 0.
     */
    public static String EXTRA_ARRAY_IMAGES = "extra_array_images";
    public static String EXTRA_INT_POSITION = "extra_int_position";

    private ViewPager viewPager;
    LinearLayout pointContainer;

    private String[] imageUrls;
    private int startPosition;

    @Override
    protected void readIntentArgs() {
        imageUrls = getIntent().getStringArrayExtra(EXTRA_ARRAY_IMAGES);
        startPosition = getIntent().getIntExtra(EXTRA_INT_POSITION, 0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_gallery;
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pointContainer = (LinearLayout) findViewById(R.id.ll_point_container);
        addPointIndicators(imageUrls);
    }

    @Override
    protected void initListeners() {
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, imageUrls, startPosition);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ImageGalleryPageListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Remembering the current page here lets onResume restore it when the activity returns.
        startPosition = viewPager.getCurrentItem();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewPager.setCurrentItem(startPosition);
        // Dots exist only when the image count is not exactly one, and startPosition must be below
        // the number of dots.
        if (null != imageUrls && imageUrls.length != 1)
            pointContainer.getChildAt(startPosition).setSelected(true);
    }

    private void addPointIndicators(String[] urls) {
        // A single image gets no dots; otherwise the container is cleared first so a rebuild never
        // doubles them. Each dot is 6dp square with 3dp on each side, and the first dot starts
        // selected.
        if (null != urls && urls.length != 1) {
            pointContainer.removeAllViews();
            LinearLayout.LayoutParams indicatorLParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(this, 6.0F), DensityUtil.dpToPx(this, 6.0F));
            indicatorLParams.setMargins(DensityUtil.dpToPx(this, 3.0F), 0, DensityUtil.dpToPx(this, 3.0F), 0);
            for (int i = 0, len = urls.length; i < len; i++) {
                ImageView indicator = new ImageView(this);
                indicator.setLayoutParams(indicatorLParams);
                indicator.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                indicator.setImageResource(R.drawable.banner_point);
                if (i == 0)
                    indicator.setSelected(true);
                pointContainer.addView(indicator);
            }
        }
    }
}
