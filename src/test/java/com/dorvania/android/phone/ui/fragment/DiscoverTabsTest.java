/*
 * Robolectric tests that open sections of the main screen through its navigation drawer, tap items
 * on the Discover pager's three pages and on the events tab, and check which activity each tap
 * starts and with what arguments. The shop server is started once for the class, and a fresh
 * TestMaterialActivity is built before every test. When a test goes past the first screen, it
 * builds the started activity from the captured intent so that flow can continue. The helpers fire
 * drawer items, move the pager to a page and read the nested argument bundle.
 */
package com.dorvania.android.phone.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.model.HotTag;
import com.dorvania.android.phone.ui.ActivityTopicActivity;
import com.dorvania.android.phone.ui.AllTagsActivity;
import com.dorvania.android.phone.ui.BrandClassifyActivity;
import com.dorvania.android.phone.ui.BrandGridActivity;
import com.dorvania.android.phone.ui.GoodsDetailActivity;
import com.dorvania.android.phone.ui.SearchActivity;
import com.dorvania.android.phone.ui.SearchResultActivityV4;
import com.dorvania.android.phone.ui.Taps;
import com.dorvania.android.phone.ui.fragment.main.DiscoverFragment;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Discover tab's three pages and the events tab, from the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiscoverTabsTest {
    /**
     * Rebuilt before every test, so no screen state carries from one test to the next.
     */
    private TestMaterialActivity main;

    @BeforeClass
    public static void startServer() {
        // Must be static for @BeforeClass, and it runs once before any test of the class.
        ShopTestSupport.server();
    }

    @Before
    public void openMainScreen() {
        // setup() takes the activity through create, start and resume, so the drawer and first
        // fragment exist when a test begins.
        main = Robolectric.buildActivity(TestMaterialActivity.class).setup().get();
    }

    /**
     * Runs the menu item's action with flags 0, as a tap would, without opening the drawer.
     */
    private void drawer(int item) {
        ((NavigationView) main.findViewById(R.id.navi_view)).getMenu().performIdentifierAction(item, 0);
    }

    private void discoverPage(int page) {
        drawer(R.id.nav_discover);
        // The view pager exists only once the discover fragment is shown, so calling
        // setCurrentItem before this wait would hit a null view.
        ShopTestSupport.waitUntil("discover pager", () -> main.findViewById(R.id.viewpager) != null);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(page);
    }

    private static Bundle arguments(Intent intent) {
        // The activities keep their arguments in a nested Bundle under this key, not as plain
        // extras; when it is absent this gives null and the caller's getString throws.
        return intent.getBundleExtra("extra_bundle_argument");
    }

    /** The grid of classifies; "品牌" (type 1) opens the brands, a category its goods, which sort and filter. */
    @Test
    public void classifyGridOpensBrandsAndCategories() {
        discoverPage(0);
        Taps.tap(main, "品牌");
        Taps.next(main, BrandClassifyActivity.class);
        Taps.tap(main, "连衣裙");
        // The tapped category's intent is kept because it is replayed below to build the result
        // screen.
        Intent search = Taps.next(main, SearchResultActivityV4.class);
        assertEquals("11", arguments(search).getString("extra_string_cat_id"));
        assertEquals(1, arguments(search).getInt("extra_grid_show_type"));

        // Building the activity from the captured intent makes its result fragment load the
        // category's goods.
        SearchResultActivityV4 dresses = Robolectric.buildActivity(SearchResultActivityV4.class, search).setup().get();
        ShopTestSupport.waitUntil("the dresses", () -> SearchResultFragmentTest.items(dresses).size() == 4);
        ClassIfyResultFragment page = (ClassIfyResultFragment) dresses.getSupportFragmentManager()
                .findFragmentByTag(ClassIfyResultFragment.class.getName());
        // The first right icon opens the sort popup, and btn_down picks the descending price order
        // checked on the next line.
        page.actionBar.getRightMenuIcon(0).performClick();
        page.sortPopup.getContentView().findViewById(R.id.btn_down).performClick();
        ShopTestSupport.waitUntil("dearest first", () -> SearchResultFragmentTest.names(SearchResultFragmentTest.items(dresses))
                .equals(List.of("Solenne 收腰衬衫裙", "Atelier Rue 针织修身连衣裙", "Kasumi 雪纺碎花长裙", "Nordvik 真丝印花连衣裙")));
        SearchResultFragmentTest.filterKasumi(dresses);
    }

    /** Hot tags branch on their type; the "more" card opens all tags. */
    @Test
    public void hotTagsOpenBrandTopicAndAllTags() {
        discoverPage(1);
        // A refresh answered with an error code still stops.
        DiscoverFragment discover = (DiscoverFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DiscoverFragment).findFirst().get();
        FindTagFragment hot = (FindTagFragment) discover.getPageFragment(1);
        // A reply carrying status code 500 goes straight to the load callback, without a network
        // round trip.
        HotTag refused = new HotTag();
        refused.status_code = 500;
        // Refreshing is switched on first, so the assertFalse below shows the callback turned it
        // off rather than it never being on.
        hot.refreshView.setRefreshing(true);
        new HotTagLoadCallback(hot).handleSuccess(refused);
        assertFalse(hot.refreshView.isRefreshing());

        Taps.tap(main, "Lumina");
        assertEquals("201", arguments(Taps.next(main, BrandGridActivity.class)).getString("extra_string_brand_id"));
        Taps.tap(main, "通勤");
        assertEquals("401", arguments(Taps.next(main, ActivityTopicActivity.class)).getString("extra_string_special_id"));
        // cv_more is the "more" card, which leads to the all-tags screen.
        main.findViewById(R.id.cv_more).performClick();
        Taps.next(main, AllTagsActivity.class);

        // A category tag opens its goods (手提包 is on the classify page beside too: the tag list holds "more").
        View tags = main.findViewById(R.id.cv_more);
        while (!(tags instanceof RecyclerView)) {
            tags = (View) tags.getParent();
        }
        Taps.tap(tags, "手提包");
        // The search screen is built from the tag's intent so its goods load, and three bags are
        // expected.
        SearchResultActivityV4 bags = Robolectric.buildActivity(SearchResultActivityV4.class,
                Taps.next(main, SearchResultActivityV4.class)).setup().get();
        ShopTestSupport.waitUntil("the bags", () -> SearchResultFragmentTest.items(bags).size() == 3);
    }

    /** Hot goods, a tap opens the goods detail. */
    @Test
    public void hotGoodsOpenGoodsDetail() {
        discoverPage(2);
        Taps.tap(main, "Kasumi 廓形西装外套");
        Intent detail = Taps.next(main, GoodsDetailActivity.class);
        // Only checks that a goods id was passed, not which one.
        assertNotNull(detail.getStringExtra("extra_string_goodid"));
    }

    /** The events tab lists the activity cards; a card opens its goods list, the search button the search after 300 ms. */
    @Test
    public void eventsTabOpensGoodsListAndSearch() {
        drawer(R.id.nav_activity);
        // Cards load asynchronously, so the list must exist and hold at least one child before the
        // first one can be clicked.
        ShopTestSupport.waitUntil("cards", () -> main.findViewById(R.id.rv_listfragment) != null
                && ((RecyclerView) main.findViewById(R.id.rv_listfragment)).getChildCount() > 0);
        ((RecyclerView) main.findViewById(R.id.rv_listfragment)).getChildAt(0).performClick();
        assertEquals("301", arguments(Taps.next(main, ActivityTopicActivity.class)).getString("extra_string_special_id"));

        main.findViewById(R.id.fab_search).performClick();
        // Idling 299 ms and then one more shows the search opens at 300 ms and not earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        // getNextStartedActivity takes the intent off the queue, so null here means nothing has
        // started yet.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Taps.next(main, SearchActivity.class);
    }
}
