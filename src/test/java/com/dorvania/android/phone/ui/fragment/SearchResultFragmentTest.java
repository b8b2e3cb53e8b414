package com.dorvania.android.phone.ui.fragment;

import static com.dorvania.android.phone.ShopTestSupport.texts;
import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static com.dorvania.android.phone.ui.SearchActivityTest.enter;
import static com.dorvania.android.phone.ui.SearchActivityTest.next;
import static com.dorvania.android.phone.ui.SearchActivityTest.openSearch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** Search jobs C4 to C7 on the result page, each from the home feed's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultFragmentTest {

    @BeforeClass
    public static void startServer() {
        ShopTestSupport.server();
    }

    @Before
    public void freshApp() throws Exception {
        SearchActivityTest.freshStatics();
    }

    private static SearchResultActivityV4 results(String keyword) {
        SearchActivity search = openSearch();
        enter(search, keyword);
        return Robolectric.buildActivity(SearchResultActivityV4.class, next(search, "result page")).setup().get();
    }

    /** The goods the grid holds, once it has loaded some. */
    private static List<GoodsListV4> goods(SearchResultActivityV4 activity) {
        waitUntil("goods", () -> !items(activity).isEmpty());
        return items(activity);
    }

    private static List<GoodsListV4> items(SearchResultActivityV4 activity) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_gridfragment);
        HeaderFooterAdapter<GoodsListV4, ?> adapter = grid == null ? null : (HeaderFooterAdapter) grid.getAdapter();
        return adapter == null || adapter.isEmpty() ? new ArrayList<>() : new ArrayList<>(adapter.getItems());
    }

    private static List<String> names(List<GoodsListV4> goods) {
        List<String> out = new ArrayList<>();
        for (GoodsListV4 g : goods) {
            out.add(g.goods_name);
        }
        return out;
    }

    private static SearchResultFragment page(SearchResultActivityV4 activity) {
        return (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SearchResultFragment.class.getName());
    }

    @Test
    public void featureTabListsMatchingFeatures() {
        SearchResultActivityV4 activity = results("通勤");
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitUntil("features", () -> texts(activity).contains("通勤穿搭 No.6"));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_listfragment);
        list.getChildAt(0).performClick();
        Intent feature = next(activity, "feature page");
        assertEquals(FeatureActivity.class.getName(), feature.getComponent().getClassName());
        assertEquals("506", feature.getStringExtra(FeatureActivity.featureIdExtra));
    }

    @Test
    public void drawerFiltersByBrand() {
        SearchResultActivityV4 activity = results("连衣裙");
        assertEquals(4, goods(activity).size());
        activity.findViewById(R.id.fab_open).performClick();
        RecyclerView brands = (RecyclerView) activity.findViewById(R.id.rv_brand);
        waitUntil("brand rows", () -> brands.getChildCount() == 4);
        CheckBox kasumi = null;
        for (int i = 0; i < brands.getChildCount(); i++) {
            CheckBox box = (CheckBox) brands.getChildAt(i).findViewById(R.id.cb_select);
            if ("Kasumi".equals(box.getText().toString())) {
                kasumi = box;
            }
        }
        kasumi.performClick();
        activity.findViewById(R.id.btn_nv_confirm).performClick();
        waitUntil("filtered goods", () -> names(items(activity)).equals(List.of("Kasumi 雪纺碎花长裙")));
    }

    @Test
    public void sortMenuOrdersByPrice() {
        SearchResultActivityV4 activity = results("连衣裙");
        goods(activity);
        activity.findViewById(R.id.iv_actionbar_first_right).performClick();
        page(activity).filterPopup.getContentView().findViewById(R.id.btn_up).performClick();
        waitUntil("cheapest first", () -> items(activity).get(0).goods_name.equals("Nordvik 真丝印花连衣裙"));
        List<GoodsListV4> sorted = goods(activity);
        for (int i = 1; i < sorted.size(); i++) {
            assertTrue(new BigDecimal(sorted.get(i - 1).goods_price).compareTo(new BigDecimal(sorted.get(i).goods_price)) <= 0);
        }
        assertFalse(page(activity).filterPopup.isShowing());
    }

    @Test
    public void categoryHintShowsCategoryGoods() {
        SearchActivity search = openSearch();
        SearchActivityTest.type(search, "连衣");
        View row = SearchActivityTest.hintRow(search, 0);
        row.findViewById(R.id.ll_search_item_group).performClick();
        Intent intent = next(search, "category page");
        assertEquals(1, intent.getBundleExtra("extra_bundle_argument").getInt("extra_grid_show_type"));
        SearchResultActivityV4 activity = Robolectric.buildActivity(SearchResultActivityV4.class, intent).setup().get();
        assertEquals(4, goods(activity).size());
        waitUntil("title", () -> texts(activity).contains("连衣裙"));

        // The category page sorts from its own action bar.
        ClassIfyResultFragment page = (ClassIfyResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ClassIfyResultFragment.class.getName());
        page.actionBar.getRightMenuIcon(0).performClick();
        page.sortPopup.getContentView().findViewById(R.id.btn_down).performClick();
        waitUntil("dearest first", () -> items(activity).get(0).goods_name.equals("Solenne 收腰衬衫裙"));
    }
}
