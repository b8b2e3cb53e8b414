/*
 * Starts the older screens directly, with the extras each reads, and checks what they show against
 * the shared test server. Each test begins from a fresh app. shows polls until some shown text
 * contains a given part, and gridGoods reads the goods names out of a GridFragment's grid adapter.
 * call turns a callback-based ApiClient request into a blocking one, so a test can first build
 * server state such as an address, a cart and an order. The fixed screen qualifiers keep the
 * layout checks, such as where the search keyword sits, the same on every run.
 */
package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.texts;
import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.model.BrandListData;
import com.dorvania.android.phone.model.ClazzData;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.model.KeyValue;
import com.dorvania.android.phone.model.OrderNo;
import com.dorvania.android.phone.model.PushEntry;
import com.dorvania.android.phone.model.Settlement;
import com.dorvania.android.phone.net2.RequestCallback;
import com.dorvania.android.phone.ui.fragment.classes.GridFragment;
import com.dorvania.android.phone.ui.fragment.main.HomeFragment;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.view.RefreshableGridView2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older screens that nothing in the current code starts, each started with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldScreensTest {

    @BeforeClass
    public static void startServer() {
        ShopTestSupport.server();
    }

    @Before
    public void setUp() {
        StartTest.freshApp();
    }

    /**
     * Matches by substring rather than exactly, so a text also counts when it is part of a longer
     * label.
     */
    private static void shows(Activity activity, String text) {
        waitUntil(text, () -> texts(activity).stream().anyMatch(t -> t.contains(text)));
    }

    /** The older main screen: category pages of the home menu, new goods, sales, brands; the user tab asks for a login. */
    @Test
    public void mainTabsShowTheirPages() {
        // Each tab tap is followed by a wait for a name the server supplies for that tab. With no
        // login, the user tab starts the login screen instead.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shows(main, "Nordvik 真丝印花连衣裙");
        Taps.tap(main, "发现");
        shows(main, "Solenne 柔雾粉底液");
        Taps.tap(main, "活动");
        shows(main, "Lumina 品牌特卖");
        // The brand tab carries the fourth of the current tab names.
        Taps.tap(main, "购物车");
        shows(main, "意大利品牌买手");
        Taps.tap(main, "我的");
        Taps.next(main, LoginActivity.class);
    }

    /** The goods listed on the home tab's current category page. */
    private static List<String> pageGoods(HomeFragment home) {
        // Reads the category page the home tab currently shows.
        return gridGoods((GridFragment) home.getPageFragment(home.currentPosition));
    }

    private static List<String> gridGoods(GridFragment page) {
        // The grid may wrap its adapter; unwrapping reaches the goods adapter itself.
        ListAdapter adapter = ((RefreshableGridView2) page.getView().findViewById(R.id.gv_goods)).getRefreshableView().getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        List<String> names = new ArrayList<>();
        // The first two items are skipped; from index 2 on, every item is read as ClazzData.Goods.
        for (int i = 2; i < adapter.getCount(); i++) {
            names.add(((ClazzData.Goods) adapter.getItem(i)).goods_name);
        }
        return names;
    }

    /** A category page of the home tab lists its category's goods; its filter narrows them to a price range, shown as a chip. */
    @Test
    public void homeGridFilterTakesAPriceRange() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shows(main, "Nordvik 真丝印花连衣裙");
        // Switches to the 鞋包 category page. Both homeGridShown and the page's filter data must be
        // ready before the filter is opened.
        Taps.tap(main, "鞋包");
        HomeFragment home = (HomeFragment) main.getFragment(0);
        waitUntil("the page's filter data", () -> main.homeGridShown
                && !((GridFragment) home.getPageFragment(home.currentPosition)).hasNoClazzData());
        // The category lists six goods in this order; after the filter only the first two should
        // remain.
        assertEquals(List.of("Lumina 牛皮托特包", "Nordvik 迷你链条包", "Kasumi 水桶包", "Atelier Rue 尖头平底鞋",
                "Solenne 粗跟玛丽珍鞋", "Bramwell 乐福鞋"), pageGoods(home));
        main.findViewById(R.id.iv_action_bar_second_right).performClick();
        // The filter panel counts as open once its country/region section is shown.
        shows(main, "国家/地区");
        ((EditText) main.findViewById(R.id.edt_min_price)).setText("300");
        ((EditText) main.findViewById(R.id.edt_max_price)).setText("500");
        Taps.tap(main, "确定");
        // The chosen range appears as a 300-500 chip before the list narrows, so the goods are
        // polled separately.
        shows(main, "300-500");
        waitUntil("the bags in the range", () -> pageGoods(home).equals(List.of("Lumina 牛皮托特包", "Nordvik 迷你链条包")));
    }

    /** A pushed special or brand opens the brand list screen with its goods. */
    @Test
    public void pushedSpecialAndBrandOpenTheirGoods() {
        // Push type 2 carries project 301 and opens the brand list with that special's goods. Type
        // 4 carries brand 2 and opens the same screen with the brand header first.
        PushEntry entry = new PushEntry();
        entry.type = "2";
        entry.project_id = "301";
        entry.project_name = "满300减50";
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("extra_push_entry", entry)).setup().get();
        Intent list = Taps.next(main, BrandListActivity.class);
        shows(Robolectric.buildActivity(BrandListActivity.class, list).setup().get(), "Atelier Rue 丝绒口红");

        entry.type = "4";
        entry.brand_id = "2";
        entry.brand_name = "Nordvik";
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("extra_push_entry", entry)).setup().get();
        list = Taps.next(main, BrandListActivity.class);
        BrandListActivity brand = Robolectric.buildActivity(BrandListActivity.class, list).setup().get();
        shows(brand, "瑞典/Nordvik");
        // The goods follow the brand's header.
        ((RecyclerView) brand.findViewById(R.id.rv_gridfragment)).scrollToPosition(4);
        shows(brand, "Nordvik 迷你链条包");
    }

    /** Each sale shows its lowest price. */
    @Test
    public void limitShowsTheSales() {
        LimitActivity activity = Robolectric.buildActivity(LimitActivity.class).setup().get();
        shows(activity, "Lumina 品牌特卖");
        // A sale price must read as ￥, whole yuan and two decimals, such as ￥299.00; the list of
        // texts is the failure message.
        assertTrue(texts(activity).toString(), texts(activity).stream().anyMatch(t -> t.matches("￥\\d+\\.\\d\\d")));
    }

    /** The older result page searches in its own grid (GridFragment type 5). */
    @Test
    public void searchResultGridShowsFoundGoods() {
        // The keyword and grid type 5 both travel in the extra_bundle_argument bundle.
        Bundle arguments = new Bundle();
        arguments.putString("extra_search_text", "连衣裙");
        arguments.putInt("extra_grid_show_type", 5);
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("extra_bundle_argument", arguments)).setup().get();
        shows(activity, "Kasumi 雪纺碎花长裙");
        // The keyword sits between the back icon and the filter icon.
        View bar = activity.findViewById(R.id.rl_uaction_bar);
        View keyword = bar.findViewById(R.id.uet_action_bar_search);
        View back = bar.findViewById(R.id.iv_action_bar_left);
        View filter = bar.findViewById(R.id.iv_action_bar_right);
        // Layout settles over several frames, so the test polls until the keyword has a width and
        // lies within the icons' bounds.
        StartTest.runUntil("the keyword between the icons", () -> keyword.getWidth() > 0
                && keyword.getLeft() >= back.getRight() && keyword.getRight() <= filter.getLeft());

        // Its filter narrows the found goods to a price range.
        filter.performClick();
        shows(activity, "国家/地区");
        ((EditText) activity.findViewById(R.id.edt_min_price)).setText("300");
        ((EditText) activity.findViewById(R.id.edt_max_price)).setText("600");
        Taps.tap(activity, "确定");
        // With a 300–600 range, two of the found dresses remain, in this order.
        waitUntil("the dresses in the range", () -> gridGoods(activity.getGridFragment())
                .equals(List.of("Kasumi 雪纺碎花长裙", "Atelier Rue 针织修身连衣裙")));
    }

    /** The brand filter screen hands back the brand tapped in its grid. */
    @Test
    public void brandFilterReturnsTheTappedBrand() {
        // Builds the filter data by hand: two categories on top, one letter in the middle and
        // filter type 1. The grid item at position 1 is the second category, key 2.
        BrandListData.CAT_ARR_VALUE first = new BrandListData.CAT_ARR_VALUE();
        first.key = "1";
        first.name = "鞋包";
        BrandListData.CAT_ARR_VALUE second = new BrandListData.CAT_ARR_VALUE();
        second.key = "2";
        second.name = "服饰";
        KeyValue letter = new KeyValue();
        letter.key = "A";
        letter.value = "A";
        Bundle data = new Bundle();
        data.putInt("type_filter", 1);
        data.putParcelableArray("extra_filter_top_data", new Parcelable[] { first, second });
        data.putParcelableArray("extra_filter_middle_data", new Parcelable[] { letter });
        BrandFilterActivity activity = Robolectric.buildActivity(BrandFilterActivity.class,
                new Intent().putExtra(BrandFilterActivity.EXTRA_BUNDLE_DATAS, data)).setup().get();

        GridView brands = (GridView) activity.findViewById(R.id.gv_brand);
        // populateItems makes the GridView create its child views, so getChildAt(1) exists to be
        // clicked.
        shadowOf(brands).populateItems();
        brands.performItemClick(brands.getChildAt(1), 1, 0);
        // The selected-brand view confirms the choice; the result intent must then carry the
        // tapped category under extra_filter_top_selected.
        activity.findViewById(R.id.tv_selected_brand).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        BrandListData.CAT_ARR_VALUE chosen = result.getParcelableExtra("extra_filter_top_selected");
        assertEquals("2", chosen.key);
    }

    /** The user page and the balance page show the logged-in user. */
    @Test
    public void userPagesShowTheUser() throws Exception {
        String phone = AccountTestSupport.loggedIn("secret123");
        // Masks digits 4 to 7 of the phone: for 13812345678 the text sought is 138****5678.
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        shows(Robolectric.buildActivity(UserActivity.class).setup().get(), masked);
        // A new account's balance is expected to show as 0.00.
        shows(Robolectric.buildActivity(UserMoneyActivity.class).setup().get(), "0.00");
    }

    /**
     * A fresh Object serves as the request tag. On success the result goes into a one-slot array;
     * on failure the status text is stored instead, and the slot is returned cast to T.
     */
    private static <T> T call(BiConsumer<Object, RequestCallback<T>> request) {
        Object[] out = new Object[1];
        request.accept(new Object(), new com.dorvania.android.phone.net2.SimpleRequestCallback<T>() {
            @Override
            public void handleSuccess(T result) {
                out[0] = result;
            }

            @Override
            public void handleFailure(int error, int statusCode, String statusText) {
                out[0] = statusText;
            }
        });
        // Blocks by polling until either callback has filled the slot.
        waitUntil("the answer", () -> out[0] != null);
        return (T) out[0];
    }

    /** A comment on an order's goods is sent, and the screen closes with its success result. */
    @Test
    public void commentIsSubmitted() throws Exception {
        AccountTestSupport.loggedIn("secret123");
        // Saves an address and puts goods 101901 in the cart so that an order can be settled. The
        // order number then comes from the server, and pay_id 3 is set before the order is
        // submitted.
        call((BiConsumer<Object, RequestCallback<BaseModel>>) (tag, cb) -> ApiClient.saveAddress(tag, "张三",
                "13800000000", "广东省", "深圳市", "南山区", "科技园1号", true, cb));
        call((BiConsumer<Object, RequestCallback<BaseModel>>) (tag, cb) -> ApiClient.addProductToCart(tag, "101901", 1, null, cb));
        Settlement.Data data = new Settlement.Data();
        data.order_sn = this.<OrderNo>call(ApiClient::fetchOrderNo).data.sn;
        data.pay_id = 3;
        Settlement order = call((tag, cb) -> ApiClient.submitSettlementData(tag, data, cb));
        GoodsListV4 goods = new GoodsListV4();
        goods.goods_name = "Kasumi 雪纺碎花长裙";
        // The screen is given the settled order's id and a goods carrying only the name being
        // commented on.
        CommentProductActivity activity = Robolectric.buildActivity(CommentProductActivity.class, new Intent()
                .putExtra(CommentProductActivity.EXTRA_DATA_ORDER_ID, String.valueOf(order.data.order_id))
                .putExtra(CommentProductActivity.EXTRA_DATA_ORDER, goods)).setup().get();
        activity.contentInput.setText("很合身");
        Taps.tap(activity, "提交");
        // Finishing with RESULT_COMMENT_SUCCESS shows that the comment was accepted.
        waitUntil("the comment", activity::isFinishing);
        assertEquals(CommentProductActivity.RESULT_COMMENT_SUCCESS, shadowOf(activity).getResultCode());
    }

    /** The notification test posts its notification. */
    @Test
    public void notificationTestPostsOne() {
        // The notification button is expected to post a notification with id 111.
        NotifcationTestActivity activity = Robolectric.buildActivity(NotifcationTestActivity.class).setup().get();
        Taps.tap(activity, "通知");
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(111));
    }
}
