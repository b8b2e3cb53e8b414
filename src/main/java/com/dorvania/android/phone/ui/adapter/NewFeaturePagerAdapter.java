/*
 * Drives a four-page feature introduction in a ViewPager adapter: the page count is the length of
 * the background array, and each page takes its background and images from parallel resource
 * arrays at its index. The first page fades its three images in one after another, and the last
 * page moves its first two images, hides the third and wires the start button. Tapping that button
 * opens TestMaterialActivity, passing on the push entry from the launching intent, and finishes
 * the host activity. setPrimaryItem records the page in front so the activity can fetch it through
 * getCurrentView.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.NewFeatureActivity;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;
import com.dorvania.android.phone.util.DensityUtil;

public class NewFeaturePagerAdapter extends PagerAdapter implements View.OnClickListener {
    private NewFeatureActivity activity;
    private View currentView;

    /**
     * Parallel arrays indexed by page; featureImages3 has one entry fewer because the last page
     * never reads it.
     */
    private int[] featureBackgrounds;
    private int[] featureImages1;
    private int[] featureImages2;
    private int[] featureImages3;

    public NewFeaturePagerAdapter(NewFeatureActivity activity) {
        this.activity = activity;
        initResources();
    }

    private void initResources() {
        // The null check makes repeated calls keep the arrays built the first time.
        if (featureBackgrounds == null) {
            featureBackgrounds = new int[]{R.drawable.icon_start_p1_bg, R.drawable.icon_start_p2_bg, R.drawable.icon_start_p3_bg, R.drawable.icon_start_p4_bg};
            featureImages1 = new int[]{R.drawable.icon_start_p1_1, R.drawable.icon_start_p2_1, R.drawable.icon_start_p3_1, R.drawable.icon_start_p4_1};
            featureImages2 = new int[]{R.drawable.icon_start_p1_2, R.drawable.icon_start_p2_2, R.drawable.icon_start_p3_2, R.drawable.icon_start_p4_2};
            featureImages3 = new int[]{R.drawable.icon_start_p1_3, R.drawable.icon_start_p2_3, R.drawable.icon_start_p3_3};
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentView = (View) object;
    }

    public View getCurrentView() {
        return currentView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    public View createPage(ViewGroup container, int position) {
        View pageView = View.inflate(activity, R.layout.pager_new_feature, null);
        RelativeLayout root = (RelativeLayout) pageView.findViewById(R.id.rl_container_start);
        ImageView image1 = (ImageView) pageView.findViewById(R.id.iv_new_feature_pic_1);
        ImageView image2 = (ImageView) pageView.findViewById(R.id.iv_new_feature_pic_2);
        ImageView image3 = (ImageView) pageView.findViewById(R.id.iv_new_feature_pic_3);
        ImageView image4 = (ImageView) pageView.findViewById(R.id.iv_new_feature_pic_4);

        // position must be below the background count, which getCount sets as the pager's page
        // range.
        root.setBackgroundResource(featureBackgrounds[position]);
        image1.setImageResource(featureImages1[position]);
        image2.setImageResource(featureImages2[position]);

        // The last page gives its first two images fixed margins (52 dp left, 76 dp and 8 dp top)
        // and hides the third, since featureImages3 has no entry for this page.
        if (position == featureBackgrounds.length - 1) {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) image1.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) image2.getLayoutParams();

            int topMargin1 = DensityUtil.dipToPx(activity, 76);
            int leftMargin = DensityUtil.dipToPx(activity, 52);
            int topMargin2 = DensityUtil.dipToPx(activity, 8);

            layoutParams1.setMargins(leftMargin, topMargin1, 0, 0);
            layoutParams2.setMargins(leftMargin, topMargin2, 0, 0);
            image1.setLayoutParams(layoutParams1);
            image2.setLayoutParams(layoutParams2);

            image3.setVisibility(View.INVISIBLE);
        } else {
            image3.setImageResource(featureImages3[position]);
        }

        // Only the first page animates on creation: its images start at 0, 500 and 1000 ms and
        // each fades in over one second, so the last is fully shown after two seconds.
        if (position == 0) {
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
            image3.setVisibility(View.VISIBLE);
            image1.startAnimation(createFadeIn(0));
            image2.startAnimation(createFadeIn(500));
            image3.startAnimation(createFadeIn(1000));
        }

        if (position == featureBackgrounds.length - 1) {
            Button start = (Button) pageView.findViewById(R.id.btn_new_feature_over);
            start.setOnClickListener(this);
        }
        container.addView(pageView);
        // The page id is its position; the start button keeps its own id, which is what onClick
        // switches on.
        pageView.setId(position);
        return pageView;
    }

    private Animation createFadeIn(long delay) {
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(1000);
        fadeIn.setStartOffset(delay);
        // fillAfter keeps each image at full opacity after its animation ends.
        fadeIn.setFillAfter(true);
        return fadeIn;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return featureBackgrounds == null ? 0 : featureBackgrounds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity check matches a
        // page to its view.
        return view == o;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_new_feature_over:
                // Disabling the button first stops a second tap from starting the next screen
                // again before this activity finishes.
                v.setClickable(false);
                Intent intent = new Intent(activity, TestMaterialActivity.class);
                // The cast selects the Parcelable overload of putExtra, so the push entry is
                // forwarded as received.
                intent.putExtra("extra_push_entry", (Parcelable) activity.getIntent().getParcelableExtra("extra_push_entry"));
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }
}
