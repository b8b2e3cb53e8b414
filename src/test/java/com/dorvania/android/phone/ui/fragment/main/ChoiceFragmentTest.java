/*
 * Tests the home feed inside TestMaterialActivity, a list at rv_listfragment with the banner as
 * header row 0 and the data items after it. The helpers therefore map a data index to adapter
 * position item + 1. row scrolls to a position and polls until its view exists. tapBanner moves
 * the header's ViewPager and clicks the child tagged with the current page. Each test starts the
 * main screen, taps, and checks the Intent that was queued. The fixed screen qualifier keeps
 * layouts, and so the number of rows laid out at a time, the same on every run.
 */
package com.dorvania.android.phone.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.model.Choice;
import com.dorvania.android.phone.ui.ActivityTopicActivity;
import com.dorvania.android.phone.ui.BrandGridActivity;
import com.dorvania.android.phone.ui.BuyerRecommendActivity;
import com.dorvania.android.phone.ui.FeatureActivity;
import com.dorvania.android.phone.ui.GoodsDetailActivity;
import com.dorvania.android.phone.ui.StartTest;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The home feed and its taps: a feed item and a banner, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChoiceFragmentTest {

    @BeforeClass
    public static void server() {
        // Once per class, before any test; the feed and banner data come from it.
        ShopTestSupport.server();
    }

    @Before
    public void setUp() {
        // Resets the app before each test, so started activities and state from one test don't
        // leak into the next.
        StartTest.freshApp();
    }

    /** The row of the feed's data item, scrolled into view (the banner header is row 0). */
    public static View row(TestMaterialActivity main, int item) {
        // The scroll is needed because findViewByPosition only returns views that are laid out,
        // and rows far down the feed are not.
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_listfragment);
        list.scrollToPosition(item + 1);
        // A one-element array lets the lambda hand back the view it found, since lambdas only
        // capture effectively final locals.
        final View[] row = new View[1];
        // Polls because the scroll takes effect on a later layout pass; the assignment inside the
        // condition keeps the view it found.
        StartTest.runUntil("feed row " + item, () ->
                (row[0] = list.getLayoutManager().findViewByPosition(item + 1)) != null);
        return row[0];
    }

    /** The feed's first data item of the type (2 a buyer card, 3 an expert's card). */
    public static int firstOfType(TestMaterialActivity main, String type) {
        // Walks data indexes from 0 and compares type_id as a string; the returned index is ready
        // to pass to row. Every item up to the match is cast to Choice.Feature.
        HeaderFooterAdapter<?, ?> feed = (HeaderFooterAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.rv_listfragment)).getAdapter();
        int i = 0;
        while (!type.equals(((Choice.Feature) feed.getItem(i)).type_id)) {
            i++;
        }
        return i;
    }

    @Test
    public void feedItemsOpenTheGoodsOrTheFeature() {
        TestMaterialActivity main = StartTest.startMain();
        // The first items are the active tags, each opening its first goods.
        row(main, 0).performClick();
        // getNextStartedActivity takes the next queued start, so each tap is checked against its
        // own Intent.
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra("extra_string_goodid"));

        // After them a day's title (item 2), then the day's first feature, a topic (type 1).
        row(main, 3).performClick();
        Intent feature = shadowOf(main).getNextStartedActivity();
        assertEquals(FeatureActivity.class.getName(), feature.getComponent().getClassName());
        assertEquals("501", feature.getStringExtra("featureId"));
    }

    /**
     * Every row of the feed binds, buyer cards too; the end loads the next page and a pull
     * reloads the first. The buyer card opens the buyer's recommendations.
     */
    @Test
    public void wholeFeedScrollsLoadsMoreAndRefreshes() {
        TestMaterialActivity main = StartTest.startMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_listfragment);
        HeaderFooterAdapter<?, ?> feed = (HeaderFooterAdapter<?, ?>) list.getAdapter();
        // firstPage is the data count before any load; the loop visits each data index, so every
        // row type, buyer cards included, is bound at least once.
        int firstPage = feed.getDataCount();
        for (int i = 0; i < firstPage; i++) {
            row(main, i);
        }
        // A small scroll back and forth at the end of the list produces scroll events there, which
        // the test relies on to start the next page.
        list.scrollBy(0, -200);
        list.scrollBy(0, 200);
        StartTest.runUntil("the next page", () -> feed.getDataCount() > firstPage);

        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(
                main.findViewById(R.id.swipe_refresh_layout_list), "mListener")).onRefresh();
        // A refresh replaces the pages and doesn't append: the count must fall back to exactly the
        // first page.
        StartTest.runUntil("the first page again", () -> feed.getDataCount() == firstPage);

        // Type "2" is the buyer card; its tap must start BuyerRecommendActivity with featureId
        // 502.
        row(main, firstOfType(main, "2")).performClick();
        Intent recommend = shadowOf(main).getNextStartedActivity();
        assertEquals(BuyerRecommendActivity.class.getName(), recommend.getComponent().getClassName());
        assertEquals("502", recommend.getStringExtra("featureId"));
    }

    /** Taps the banner's page that is `ahead` pages after the current one, as a swipe and a tap would. */
    public static Intent tapBanner(TestMaterialActivity main, int ahead) {
        ViewPager banner = (ViewPager) main.findViewById(R.id.vp_home_head);
        // Switching without smooth scroll makes the page current at once; idling the main looper
        // then runs the pending layout so the pager's children exist.
        banner.setCurrentItem(banner.getCurrentItem() + ahead, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View page = null;
        // ViewPager keeps neighbouring pages as children in no fixed order, so the page is found
        // by the position tagged under id_home_banner and not by child index.
        for (int i = 0; i < banner.getChildCount(); i++) {
            View child = banner.getChildAt(i);
            if ((Integer) child.getTag(R.id.id_home_banner) == banner.getCurrentItem()) {
                page = child;
            }
        }
        page.performClick();
        // Robolectric returns null here if the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bannerOpensTheTopicItNames() {
        TestMaterialActivity main = StartTest.startMain();
        // The first banner is a topic (redirect type 3) of the activity 301.
        Intent topic = tapBanner(main, 0);
        assertEquals(ActivityTopicActivity.class.getName(), topic.getComponent().getClassName());
        // The topic screen takes its id and name from a nested bundle, so both are checked inside
        // it.
        Bundle args = topic.getBundleExtra(ActivityTopicActivity.EXTRA_BUNDLE_ARGUMENT);
        assertEquals("301", args.getString("extra_string_special_id"));
        assertEquals("满300减50", args.getString(ActivityTopicActivity.EXTRA_STRING_NAME));
    }

    /** The second banner is a brand (redirect type 2): its page shows Nordvik's story and goods. */
    @Test
    public void brandBannerOpensTheBrandsPage() {
        // Builds the brand page from the tapped Intent and polls until both the brand's story and
        // one of its goods show, so the Intent carries enough to load the page.
        Intent brand = tapBanner(StartTest.startMain(), 1);
        assertEquals(BrandGridActivity.class.getName(), brand.getComponent().getClassName());
        BrandGridActivity page = Robolectric.buildActivity(BrandGridActivity.class, brand).setup().get();
        ShopTestSupport.waitUntil("Nordvik's page", () -> ShopTestSupport.texts(page).contains("Nordvik，来自瑞典的设计品牌。")
                && ShopTestSupport.texts(page).contains("Nordvik 真丝印花连衣裙"));
    }
}
