/*
 * Drives the search result screen end to end under Robolectric. Each test opens the search screen,
 * enters or types a keyword, and builds SearchResultActivityV4 from the Intent the search screen
 * started. It then polls until the grid or list has filled. items reads the grid adapter without
 * waiting and gives an empty list while nothing is bound, so runUntil can poll it until a filter
 * or sort has landed. The server is set up once per class and the search screen's statics are
 * reset before each test, so every test starts from the same fixture data.
 */
package com.dorvania.android.phone.ui.fragment;

import static com.dorvania.android.phone.ShopTestSupport.texts;
import static com.dorvania.android.phone.ui.StartTest.nextStarted;
import static com.dorvania.android.phone.ui.StartTest.runUntil;
import static com.dorvania.android.phone.ui.SearchActivityTest.enter;
import static com.dorvania.android.phone.ui.SearchActivityTest.openSearch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.ui.FeatureActivity;
import com.dorvania.android.phone.ui.SearchActivity;
import com.dorvania.android.phone.ui.SearchActivityTest;
import com.dorvania.android.phone.ui.SearchResultActivityV4;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Search on the result page, each from the home feed's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultFragmentTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before any test in the class, so the server the results come from is up before
        // the first search.
        ShopTestSupport.server();
    }

    @Before
    public void freshApp() throws Exception {
        // Resets the search screen's static state before each test, so history or hints left by
        // one test don't reach the next.
        SearchActivityTest.freshStatics();
    }

    /**
     * Follows the user's path: open search, enter the keyword, then build the result activity from
     * the exact Intent the search screen started, so its extras are the app's own and not
     * hand-made.
     */
    private static SearchResultActivityV4 results(String keyword) {
        SearchActivity search = openSearch();
        enter(search, keyword);
        // setup() runs create, start and resume, so the fragments exist and have made their first
        // requests when this returns.
        return Robolectric.buildActivity(SearchResultActivityV4.class, nextStarted(search)).setup().get();
    }

    /** The goods the grid holds, once it has loaded some. */
    private static List<GoodsListV4> goods(SearchResultActivityV4 activity) {
        // Blocks until the first page has bound; callers that only need the grid loaded can ignore
        // the returned list.
        runUntil("goods", () -> !items(activity).isEmpty());
        return items(activity);
    }

    /**
     * A missing grid view, a missing adapter or an empty adapter all give an empty list, so
     * polling conditions can call this before the page is laid out; the copy keeps later adapter
     * changes out of a list a test already holds.
     */
    static List<GoodsListV4> items(SearchResultActivityV4 activity) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_gridfragment);
        HeaderFooterAdapter<GoodsListV4, ?> adapter = grid == null ? null : (HeaderFooterAdapter) grid.getAdapter();
        return adapter == null || adapter.isEmpty() ? new ArrayList<>() : new ArrayList<>(adapter.getItems());
    }

    /**
     * Keeps grid order, so comparing against a List.of checks the order as well as which goods are
     * present.
     */
    static List<String> names(List<GoodsListV4> goods) {
        List<String> out = new ArrayList<>();
        for (GoodsListV4 g : goods) {
            out.add(g.goods_name);
        }
        return out;
    }

    /**
     * Looks the fragment up by its class name as tag; the cast requires the activity to have added
     * it under that tag.
     */
    private static SearchResultFragment page(SearchResultActivityV4 activity) {
        return (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SearchResultFragment.class.getName());
    }

    /**
     * Page 1 of the view pager is the feature list for the keyword; tapping its first row must
     * start FeatureActivity with feature id 506.
     */
    @Test
    public void featureTabListsMatchingFeatures() {
        SearchResultActivityV4 activity = results("通勤");
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Waits on the feature's title text and not on an adapter, because the list fills only
        // after its request returns.
        runUntil("features", () -> texts(activity).contains("通勤穿搭 No.6"));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_listfragment);
        // getChildAt(0) is the first attached row, which is the first feature only while the list
        // sits at the top.
        list.getChildAt(0).performClick();
        Intent feature = nextStarted(activity);
        assertEquals(FeatureActivity.class.getName(), feature.getComponent().getClassName());
        assertEquals("506", feature.getStringExtra(FeatureActivity.featureIdExtra));
    }

    @Test
    public void drawerFiltersByBrand() {
        // Four goods load for the keyword before filtering; the drawer's brand filter then narrows
        // the grid to one.
        SearchResultActivityV4 activity = results("连衣裙");
        assertEquals(4, goods(activity).size());
        ImageView open = (ImageView) activity.findViewById(R.id.fab_open);
        assertNotNull("the filter button's icon", open.getDrawable());
        filterKasumi(activity);
    }

    /** Picks Kasumi in the drawer's four brands of the dresses; only its dress stays. */
    static void filterKasumi(SearchResultActivityV4 activity) {
        activity.findViewById(R.id.fab_open).performClick();
        RecyclerView brands = (RecyclerView) activity.findViewById(R.id.rv_brand);
        // All four brand rows must be attached first, because the loop below only sees the
        // RecyclerView's current children.
        runUntil("brand rows", () -> brands.getChildCount() == 4);
        CheckBox kasumi = null;
        // Matches on the check box's label, so the brand's position among the rows doesn't matter.
        for (int i = 0; i < brands.getChildCount(); i++) {
            CheckBox box = (CheckBox) brands.getChildAt(i).findViewById(R.id.cb_select);
            if ("Kasumi".equals(box.getText().toString())) {
                kasumi = box;
            }
        }
        // The click toggles the box; the confirm button then applies the selection and reloads the
        // grid.
        kasumi.performClick();
        activity.findViewById(R.id.btn_nv_confirm).performClick();
        // Compares the whole list, so it also fails if any other goods remain next to the expected
        // one.
        runUntil("filtered goods", () -> names(items(activity)).equals(List.of("Kasumi 雪纺碎花长裙")));
    }

    @Test
    public void sortMenuOrdersByPrice() {
        SearchResultActivityV4 activity = results("Nordvik");
        // Waits for the first page before sorting, so the order checked below is the result of the
        // sort and not of the first load.
        goods(activity);
        activity.findViewById(R.id.iv_actionbar_first_right).performClick();
        // The first right icon opens filterPopup; btn_up is expected to order the four goods as
        // listed and close the pop-up.
        page(activity).filterPopup.getContentView().findViewById(R.id.btn_up).performClick();
        runUntil("price order", () -> names(items(activity)).equals(List.of("Nordvik 真丝印花连衣裙",
                "Nordvik 迷你链条包", "Nordvik 风衣外套", "Nordvik 修护面霜")));
        assertFalse(page(activity).filterPopup.isShowing());
    }

    @Test
    public void categoryHintShowsCategoryGoods() {
        // Tapping a category hint starts the result screen with extra_grid_show_type 1 in its
        // bundle, and that screen then hosts a ClassIfyResultFragment.
        SearchActivity search = openSearch();
        SearchActivityTest.type(search, "针织");
        // Row 0 is the first suggestion for the typed text.
        View row = SearchActivityTest.hintRow(search, 0);
        row.findViewById(R.id.ll_search_item_group).performClick();
        Intent intent = nextStarted(search);
        assertEquals(1, intent.getBundleExtra("extra_bundle_argument").getInt("extra_grid_show_type"));
        // Built from the started Intent itself, so the test also covers how the activity reads
        // that bundle.
        SearchResultActivityV4 activity = Robolectric.buildActivity(SearchResultActivityV4.class, intent).setup().get();
        assertEquals(3, goods(activity).size());
        runUntil("title", () -> texts(activity).contains("针织衫"));

        // The category page sorts from its own action bar.
        ClassIfyResultFragment page = (ClassIfyResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ClassIfyResultFragment.class.getName());
        page.actionBar.getRightMenuIcon(0).performClick();
        // btn_down in sortPopup orders the three goods from the highest price down, as the
        // expected names list them.
        page.sortPopup.getContentView().findViewById(R.id.btn_down).performClick();
        runUntil("dearest first", () -> names(items(activity)).equals(List.of("Solenne 开衫针织外套",
                "Atelier Rue 羊毛圆领毛衣", "Bramwell 高领打底衫")));
    }
}
