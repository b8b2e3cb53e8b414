/*
 * Exercises the goods detail screen and the screens it links to, each built with Robolectric from
 * the intent the previous screen started. detail() starts the screen with the extras its callers
 * use and returns only once the goods data and the session id are both set, so every test begins
 * on a loaded page. fresh() runs before each test to reset the app and the toast helper's
 * remembered message. Loading, cart adds, ratings and sharing finish asynchronously, so the checks
 * poll with waitUntil or waitToast. popup() always reads the application's latest popup window, so
 * tests check its type and isShowing to tell it apart from an earlier one.
 */
package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.texts;
import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.view.MaskingPopupWindow;
import com.dorvania.android.phone.view.SharePopupWindow;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Goods detail and sharing, the detail started as its callers start it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoodsDetailTest {

    /**
     * Runs once before any test so that requests from the detail screens have a server to answer
     * them.
     */
    @BeforeClass
    public static void server() {
        ShopTestSupport.server();
    }

    @Before
    public void setUp() {
        fresh();
    }

    /** A fresh app, and no toast kept back as a repeat of another test's. */
    static void fresh() {
        StartTest.freshApp();
        // The field is set through reflection by its name, so renaming lastMessage in ToastUtil
        // breaks every test in this class.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.dorvania.android.phone.util.ToastUtil.class, "lastMessage", null);
    }

    static GoodsDetailActivity detail(String goodsId) {
        // Uses the same extra keys as the screen's callers, so a key renamed in
        // GoodsDetailActivity must be renamed here as well.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("extra_string_goodid", goodsId).putExtra("extra_string_title", "");
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // Both the goods data and the app's static sessionId must be non-null; a timeout here
        // means the detail response or the session never arrived.
        waitUntil("the detail of " + goodsId, () -> activity.goodsDetail != null
                && com.dorvania.android.phone.app.DorvaNia.sessionId != null);
        return activity;
    }

    static void waitToast(String text) {
        // ShadowToast.showedToast looks through every toast shown so far, not only the latest, so
        // a later toast does not hide an earlier match.
        waitUntil("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    static PopupWindow popup() {
        // Returns the newest popup the application has shown, which may be one that is already
        // dismissed; callers check its type and isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Prices, seckill countdown, comments, attributes, related goods; images full screen. */
    @Test
    public void detailShowsTheGoods() {
        GoodsDetailActivity detail = detail("1001");
        // Goods 1001 on the server has a seckill offer, so the countdown label and a visible
        // seckill container are expected, and the sold-out image stays gone.
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("Nordvik 真丝印花连衣裙", "￥236.00",
                "距结束", "已选：[黑色][S]", "颜色比想象中好看", "材质", "猜你喜欢", "Kasumi 雪纺碎花长裙")));
        assertEquals(View.VISIBLE, detail.seckillContainer.getVisibility());
        assertEquals(View.GONE, detail.soldOutImage.getVisibility());

        refresh(detail);

        // Tapping a related goods starts another detail screen, keyed by that goods' id.
        Taps.tap(detail, "Kasumi 雪纺碎花长裙");
        assertEquals("1002", Taps.next(detail, GoodsDetailActivity.class).getStringExtra("extra_string_goodid"));

        ViewPager images = (ViewPager) detail.findViewById(R.id.vp_detail);
        // Moves to the second image without animation, so getCurrentItem is already 1 when the
        // click handler runs. The gallery must open at that same position and hold two images.
        images.setCurrentItem(1, false);
        detail.onImageClick(images.getCurrentItem());
        Intent gallery = Taps.next(detail, ImageGalleryActivity.class);
        assertEquals(1, gallery.getIntExtra(ImageGalleryActivity.EXTRA_INT_POSITION, -1));
        ImageGalleryActivity full = Robolectric.buildActivity(ImageGalleryActivity.class, gallery).setup().get();
        // The gallery's pager is found by walking the decor view rather than by an id.
        ViewPager pager = findPager(full.getWindow().getDecorView());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /** Pull to refresh loads the detail again. */
    private static void refresh(GoodsDetailActivity detail) {
        android.support.v4.widget.SwipeRefreshLayout swipe = (android.support.v4.widget.SwipeRefreshLayout) detail.findViewById(R.id.swipe_refresh_ns);
        // Keeps the loaded object so that the wait below can tell a new response from the old one
        // by identity.
        Object loaded = detail.goodsDetail;
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Both conditions are required: a different goodsDetail object, and the spinner stopped.
        waitUntil("the detail reloaded", () -> detail.goodsDetail != loaded && !swipe.isRefreshing());
    }

    /**
     * Depth-first search that includes the root and returns the first ViewPager it meets, or null
     * when the tree has none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Another size picked in the SKU panel goes into the cart, and the panel closes. */
    @Test
    public void pickedSkuGoesIntoTheCart() {
        GoodsDetailActivity detail = detail("1001");
        // The floating cart button opens the SKU panel. Tapping L changes only the size part of
        // the summary label, and the colour part stays as it was.
        detail.findViewById(R.id.fab_add_cart).performClick();
        Taps.tap(detail, "L");
        waitUntil("the size", () -> "已选：[黑色][L]".contentEquals(detail.colorTypeText.getText()));
        detail.addToCartButton.performClick();
        waitToast("添加成功");
        // After the add, the SKU view has been removed from its parent, which is how the test sees
        // that the panel closed.
        assertNull(detail.skuView.getParent());
    }

    /** After a pull to refresh: the redrawn SKU panel still offers the sizes in stock. */
    @Test
    public void skuCanBePickedAfterARefresh() {
        GoodsDetailActivity detail = detail("1001");
        // Refreshes first, so the panel is rebuilt from the reloaded data before a size is picked.
        refresh(detail);
        detail.findViewById(R.id.fab_add_cart).performClick();
        Taps.tap(detail, "L");
        waitUntil("the size", () -> "已选：[黑色][L]".contentEquals(detail.colorTypeText.getText()));
    }

    /** A sold-out goods has no SKU to add; a SKU with stock 0 gets the stock toast. */
    @Test
    public void stockZeroIsRefused() {
        GoodsDetailActivity soldOut = detail("1007");
        // Goods 1007 is sold out on the server, so the image must be visible with a drawable set,
        // and the add button must be disabled.
        assertEquals(View.VISIBLE, soldOut.soldOutImage.getVisibility());
        assertNotNull(soldOut.soldOutImage.getDrawable());
        assertFalse(soldOut.addToCartButton.isEnabled());

        GoodsDetailActivity shoes = detail("1016");
        shoes.findViewById(R.id.fab_add_cart).performClick();
        // Colour is tapped first, then size. The wait checks that the chosen SKU has stock 0, and
        // tapping add must then show the stock toast instead of adding.
        Taps.tap(shoes, "棕色");
        Taps.tap(shoes, "38");
        waitUntil("the empty SKU", () -> shoes.selectedSku != null && shoes.selectedSku.stock == 0);
        shoes.addToCartButton.performClick();
        waitToast("库存空了哦～");
    }

    /** A logged-out favourite opens login first and is replayed after it; a second tap undoes it. */
    @Test
    public void favouriteAfterLogin() throws Exception {
        GoodsDetailActivity detail = detail("1003");
        // Index 2 of the right-hand menu is the favourite icon; index 0, used in the share test,
        // is share.
        View favourite = ((ActionBarMaterial) detail.findViewById(R.id.appbar)).getRightMenuIcon(2);
        favourite.performClick();
        Intent login = Taps.next(detail, LoginActivity.class);
        AccountTestSupport.loggedIn("secret1");
        // Feeds back result code 2000, the code the registration test sees LoginActivity return on
        // success, so the detail screen replays the favourite tap.
        shadowOf(detail).receiveResult(login, 2000, null);
        waitUntil("the favourite", favourite::isSelected);
        favourite.performClick();
        waitUntil("the favourite undone", () -> !favourite.isSelected());
    }

    /** The brand, all comments, and the promotion's goods added to the cart. */
    @Test
    public void brandCommentsAndPromotion() {
        GoodsDetailActivity detail = detail("1001");
        detail.findViewById(R.id.rl_brand_container).performClick();
        // The brand id arrives inside the nested bundle extra that the brand screen reads, not as
        // a top-level extra.
        assertEquals("202", Taps.next(detail, BrandGridActivity.class)
                .getBundleExtra("extra_bundle_argument").getString("extra_string_brand_id"));

        Taps.tap(detail, "查看全部评价");
        // The comments screen is built from the started intent and must show both comments the
        // server holds.
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class,
                Taps.next(detail, CommentActivity.class)).setup().get();
        waitUntil("the comments", () -> texts(comments).containsAll(java.util.Arrays.asList("颜色比想象中好看", "质量很好，和图片一样")));

        Taps.tap(detail, "活动商品满300元立减50元");
        ExchangeGiftActivity offer = Robolectric.buildActivity(ExchangeGiftActivity.class,
                Taps.next(detail, ExchangeGiftActivity.class)).setup().get();
        waitUntil("the offer's goods", () -> texts(offer).contains("Kasumi 雪纺碎花长裙"));
        // The offer screen's add button puts its goods into the cart, which is confirmed by the
        // success toast.
        offer.findViewById(R.id.iv_add_cart).performClick();
        waitToast("加入成功");
    }

    /** A rank-12 user rates a goods item from its detail; logged out the rating asks for login. */
    @Test
    public void rateGoods() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class)
                .putExtra("extra_string_goods_id", "1001");
        // Opened directly while logged out, the rating screen refuses to publish and asks for
        // login.
        EvaluateActivity guest = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
        Taps.tap(guest, "发布");
        waitToast("请您先登录");

        String phone = AccountTestSupport.newUser("secret1");
        // The rank is set on the server before the user logs in.
        ShopTestSupport.server().rank(phone, "12");
        AccountTestSupport.login(phone, "secret1");
        GoodsDetailActivity detail = detail("1001");
        Taps.tap(detail, "评价");
        EvaluateActivity rate = Robolectric.buildActivity(EvaluateActivity.class, Taps.next(detail, EvaluateActivity.class)).setup().get();
        // Each row reads title, stars, score from left to right.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The row's bounds are compared only after the looper has idled, so that they reflect the
        // laid-out views.
        View row = rate.findViewById(R.id.ev_worth);
        assertTrue(row.findViewById(R.id.tv_ratio).getRight() <= row.findViewById(R.id.rb_ratio).getLeft());
        assertTrue(row.findViewById(R.id.rb_ratio).getRight() <= row.findViewById(R.id.tv_ratio_score).getLeft());
        ((android.widget.EditText) rate.findViewById(R.id.tv_comment)).setText("版型很好");
        Taps.tap(rate, "发布");
        waitToast("评分成功");
        // A successful rating finishes the rating screen.
        assertTrue(rate.isFinishing());
    }

    /** The first detail shows the share mask; the share panel from the server copies the link. */
    @Test
    public void shareCopiesTheLink() throws Exception {
        GoodsDetailActivity detail = detail("1002");
        // After a fresh app, the first detail puts up a MaskingPopupWindow. It is dismissed so
        // that the share panel becomes the latest popup.
        waitUntil("the share mask", () -> popup() instanceof MaskingPopupWindow);
        popup().dismiss();
        ((ActionBarMaterial) detail.findViewById(R.id.appbar)).getRightMenuIcon(0).performClick();
        waitUntil("the share panel", () -> popup() instanceof SharePopupWindow && popup().isShowing());
        popup().getContentView().findViewById(R.id.ll_share_url).performClick();
        waitToast("已复制到剪切板");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the page address of goods 1002 on the clipboard.
        assertEquals("http://m.shop.example/g/1002.html", clipboard.getText().toString());
        // The panel must be closed before the share icon is tapped a second time.
        StartTest.runUntil("the panel closed", () -> !popup().isShowing());

        // The share platforms are the stand-in's: Sina reports that nothing was shared.
        Thread.sleep(700);
        ((ActionBarMaterial) detail.findViewById(R.id.appbar)).getRightMenuIcon(0).performClick();
        waitUntil("the share panel again", () -> popup() instanceof SharePopupWindow && popup().isShowing());
        // The other platform's button reports failure with a toast and again closes the panel.
        popup().getContentView().findViewById(R.id.ll_share_sina).performClick();
        waitToast("分享失败");
        StartTest.runUntil("the panel closed", () -> !popup().isShowing());
    }

    /** An H5 page's share link opens the share panel with the page's content. */
    @Test
    public void h5PageShares() {
        // The page is opened as a popup ad, and its WebViewClient is handed the share link below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class)
                .putExtra(HtmlActivity.EXTRA_TYPE, HtmlActivity.TYPE_POPUP_AD)
                .putExtra(HtmlActivity.EXTRA_POPUP_AD_URL, "http://m.shop.example/zt/new.shtml");
        HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        android.webkit.WebView web = findWeb(page.getWindow().getDecorView());
        // aim=share asks for the share panel. The link parameter is URL-encoded, and copy link
        // must put it on the clipboard decoded.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://m.shop.example/zt/new.shtml?aim=share&title=新人礼包&desc=好物&link=http%3A%2F%2Fm.shop.example%2Fzt%2Fnew.shtml&imgUrl=x.png");
        waitUntil("the share panel", () -> popup() instanceof SharePopupWindow && popup().isShowing());
        popup().getContentView().findViewById(R.id.ll_share_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.shop.example/zt/new.shtml", clipboard.getText().toString());
        StartTest.runUntil("the panel closed", () -> !popup().isShowing());
    }

    /**
     * Same depth-first search as findPager, returning the first WebView or null.
     */
    private static android.webkit.WebView findWeb(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = findWeb(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
