package com.dorvania.android.phone.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.ui.ActivityTopicActivity;
import com.dorvania.android.phone.ui.FeatureActivity;
import com.dorvania.android.phone.ui.GoodsDetailActivity;
import com.dorvania.android.phone.ui.StartTest;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home feed's taps: a feed item (A8) and a banner (A9), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChoiceFragmentTest {

    @BeforeClass
    public static void server() {
        ShopTestSupport.server();
    }

    @Before
    public void setUp() {
        StartTest.freshApp();
    }

    /** The row of the feed's data item, scrolled into view (the banner header is row 0). */
    static View row(TestMaterialActivity main, int item) {
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_listfragment);
        list.scrollToPosition(item + 1);
        final View[] row = new View[1];
        StartTest.runUntil("feed row " + item, () ->
                (row[0] = list.getLayoutManager().findViewByPosition(item + 1)) != null);
        return row[0];
    }

    @Test
    public void feedItemsOpenTheGoodsOrTheFeature() {
        TestMaterialActivity main = StartTest.startMain();
        // The first items are the active tags, each opening its first goods.
        row(main, 0).performClick();
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra("extra_string_goodid"));

        // After them a day's title (item 2), then the day's first feature, a topic (type 1).
        row(main, 3).performClick();
        Intent feature = shadowOf(main).getNextStartedActivity();
        assertEquals(FeatureActivity.class.getName(), feature.getComponent().getClassName());
        assertEquals("501", feature.getStringExtra("featureId"));
    }

    @Test
    public void bannerOpensTheTopicItNames() {
        TestMaterialActivity main = StartTest.startMain();
        ViewPager banner = (ViewPager) main.findViewById(R.id.vp_home_head);
        View page = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            View child = banner.getChildAt(i);
            if ((Integer) child.getTag(R.id.id_home_banner) == banner.getCurrentItem()) {
                page = child;
            }
        }
        page.performClick();
        // The first banner is a topic (redirect type 3) of the activity 301.
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityTopicActivity.class.getName(), topic.getComponent().getClassName());
        Bundle args = topic.getBundleExtra(ActivityTopicActivity.EXTRA_BUNDLE_ARGUMENT);
        assertEquals("301", args.getString("extra_string_special_id"));
        assertEquals("满300减50", args.getString(ActivityTopicActivity.EXTRA_STRING_NAME));
    }
}
