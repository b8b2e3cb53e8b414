/*
 * Drives HtmlActivity in its contact, popup-advert and goods modes against the test server and
 * checks what its WebView loads. Links are handed straight to the WebViewClient's
 * shouldOverrideUrlLoading through the Robolectric shadow. tap then reads the activity the link
 * started, so each link's query parameters can be matched to the screen and extras they lead to.
 * Popups are read as the application's latest popup window, and the cache behaviour is read from
 * the WebView settings of fresh activities opened one after another. Each test starts from a
 * fresh, logged-out app.
 */
package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.texts;
import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.model.HomeGoods;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;
import com.dorvania.android.phone.view.SharePopupWindow;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The customer service page, H5 pages with their link interception and cache check. */
@RunWith(RobolectricTestRunner.class)
public class HtmlActivityTest {
    /**
     * A page on the shop's mobile host; tests append query strings to it to steer the link
     * handling.
     */
    private static final String PAGE = "http://m.shop.example/zt/autumn.shtml";

    @BeforeClass
    public static void startServer() {
        ShopTestSupport.server();
    }

    @Before
    public void loggedOut() {
        StartTest.freshApp();
    }

    private static HtmlActivity open(Intent intent) {
        return Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
    }

    private static Intent page(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class).putExtra(HtmlActivity.EXTRA_TYPE, type);
    }

    /**
     * Opens the popup-advert mode with PAGE and a title; the link tests all start from this mode.
     */
    private static HtmlActivity popupAd() {
        return open(page(HtmlActivity.TYPE_POPUP_AD).putExtra(HtmlActivity.EXTRA_POPUP_AD_URL, PAGE)
                .putExtra(HtmlActivity.EXTRA_POPUP_AD_TITLE, "秋装上新"));
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static WebView web(HtmlActivity activity) {
        return (WebView) activity.findViewById(R.id.wv);
    }

    /** Hands a link tapped in the page to the activity's WebViewClient. */
    private static void intercept(HtmlActivity activity, String url) {
        // Every link passed here must be reported as handled. Even a link that stays in the page
        // counts, because the client then loads it into the WebView itself, as the other-links
        // test checks.
        assertTrue(shadowOf(web(activity)).getWebViewClient().shouldOverrideUrlLoading(web(activity), url));
    }

    private static Intent tap(HtmlActivity activity, String url) {
        intercept(activity, url);
        // Returns null when the link started no activity, as for a plain page link.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void contactLoadsTheServiceLinkTheServerGives() {
        HtmlActivity activity = open(page(HtmlActivity.TYPE_CONTACT));
        // The service URL comes from the server's answer, so the test polls the WebView's last
        // loaded URL until it matches.
        waitUntil("service page", () -> "http://m.shop.example/feedback/index.html?from=app&pagereferrer=app"
                .equals(shadowOf(web(activity)).getLastLoadedUrl()));
        assertTrue(texts(activity).contains("联系我们"));
    }

    @Test
    public void theMainScreensAdvertOpensItsH5Page() {
        TestMaterialActivity main = StartTest.startMain();
        // The main screen first shows a mask popup. Clicking it brings the advert popup, told
        // apart from the mask by identity, and the advert's cover starts the H5 page.
        StartTest.runUntil("the mask", () -> latestPopup() != null && latestPopup().isShowing());
        PopupWindow mask = latestPopup();
        mask.getContentView().performClick();
        StartTest.runUntil("the advert", () -> latestPopup() != mask && latestPopup().isShowing());
        latestPopup().getContentView().findViewById(R.id.iv_cover).performClick();

        HtmlActivity activity = open(StartTest.nextStarted(main));
        // Only the prefix is compared, so any query string the screen appends to the advert URL is
        // allowed.
        assertTrue(shadowOf(web(activity)).getLastLoadedUrl().startsWith("http://m.shop.example/zt/new.shtml"));
        assertTrue(texts(activity).contains("新人礼包"));
    }

    @Test
    public void goodsCategoryBrandAndTopicLinksOpenTheirScreens() {
        HtmlActivity activity = popupAd();
        // goods_id routes to the goods detail even with a later from parameter. cid, bid and
        // project_id likewise route to the category search, the brand grid and the topic, each
        // carrying its id in the extras checked.
        Intent goods = tap(activity, PAGE + "?goods_id=1001&from=h5");
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra("extra_string_goodid"));

        Intent category = tap(activity, PAGE + "?cid=12");
        assertEquals(SearchResultActivityV4.class.getName(), category.getComponent().getClassName());
        assertEquals("12", category.getBundleExtra("extra_bundle_argument").getString("extra_string_cat_id"));

        // The bid is followed by x=1, and only 7 must be taken as the brand id.
        Intent brand = tap(activity, PAGE + "?bid=7&x=1");
        assertEquals(BrandGridActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("7", brand.getBundleExtra(BrandGridActivity.EXTRA_BUNDLE_ARGUMENT).getString("extra_string_brand_id"));

        Intent topic = tap(activity, PAGE + "?project_id=301");
        assertEquals(ActivityTopicActivity.class.getName(), topic.getComponent().getClassName());
        Bundle topicArgs = topic.getBundleExtra(ActivityTopicActivity.EXTRA_BUNDLE_ARGUMENT);
        assertEquals("301", topicArgs.getString("extra_string_special_id"));
    }

    @Test
    public void otherLinksStayInThePageAndLoginLinkAsksForLogin() {
        HtmlActivity activity = popupAd();
        String other = "http://m.shop.example/zt/winter.shtml";
        // A link with no routing parameter starts nothing and is loaded in the same WebView.
        assertNull(tap(activity, other));
        assertEquals(other, shadowOf(web(activity)).getLastLoadedUrl());

        // aim=login is expected to start the login screen for a result, with request code
        // REQUEST_LOGIN.
        intercept(activity, PAGE + "?aim=login");
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(HtmlActivity.REQUEST_LOGIN, login.requestCode);
    }

    @Test
    public void shareLinkOpensTheShareWithItsLink() {
        HtmlActivity activity = popupAd();
        tap(activity, PAGE + "?aim=share&title=%E7%A7%8B%E8%A3%85&desc=new&link=http%3A%2F%2Fm.shop.example%2Fzt%2Fa.shtml&imgUrl=x.png");
        PopupWindow popup = latestPopup();
        assertTrue(popup instanceof SharePopupWindow);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ll_share_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.shop.example/zt/a.shtml", clipboard.getText().toString());

        // The link is decoded as well when it is the last parameter.
        tap(activity, PAGE + "?aim=share&title=new&imgUrl=x.png&link=http%3A%2F%2Fm.shop.example%2Fzt%2Fb.shtml");
        latestPopup().getContentView().findViewById(R.id.ll_share_url).performClick();
        assertEquals("http://m.shop.example/zt/b.shtml", clipboard.getText().toString());
    }

    @Test
    public void aCachedPageIsReadFromTheCacheUntilItsTimeRunsOut() throws Exception {
        // With cache_time 10, the first open of link 301 uses the default mode, and a second open
        // right after is expected to read from the cache first.
        HomeGoods goods = new HomeGoods();
        goods.link_url = "301";
        goods.is_need_transfer = "0";
        goods.activity_desc = "秋装专场";
        goods.cache_time = "10";
        Intent intent = page(HtmlActivity.TYPE_GOODS).putExtra(HtmlActivity.EXTRA_ARGUMENT, goods);
        assertEquals(WebSettings.LOAD_DEFAULT, web(open(intent)).getSettings().getCacheMode());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web(open(intent)).getSettings().getCacheMode());

        // A link not opened before is used so the earlier opens of 301 cannot affect the result.
        // With cache_time 0, both opens, at least 5 ms apart, are expected to use LOAD_DEFAULT.
        goods.link_url = "302";
        goods.cache_time = "0";
        intent = page(HtmlActivity.TYPE_GOODS).putExtra(HtmlActivity.EXTRA_ARGUMENT, goods);
        assertEquals(WebSettings.LOAD_DEFAULT, web(open(intent)).getSettings().getCacheMode());
        Thread.sleep(5);
        assertEquals(WebSettings.LOAD_DEFAULT, web(open(intent)).getSettings().getCacheMode());
    }
}
