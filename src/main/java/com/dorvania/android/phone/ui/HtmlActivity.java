/*
 * Loads a web page chosen by the launch intent into a WebView and turns certain links inside that
 * page into native app screens. readIntentArgs reads a page type and the matching model or URL
 * extra into fields. initViews then configures the WebView and builds and loads the URL for that
 * type, and onActivityResult reloads the same URL after a login returns. HtmlWebViewClient
 * intercepts every navigation: it routes goods, category, brand, project, share and login links to
 * app screens and loads any other URL itself. ChromeClient drives the progress bar and swaps a
 * fullscreen video view in and out. The two clients share the pageLoaded and customView state with
 * the activity.
 */
package com.dorvania.android.phone.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.localdb.H5CacheDao;
import com.dorvania.android.phone.model.Choice;
import com.dorvania.android.phone.model.H5Cache;
import com.dorvania.android.phone.model.HomeBanner;
import com.dorvania.android.phone.model.HomeBannerMenu;
import com.dorvania.android.phone.model.HomeGoods;
import com.dorvania.android.phone.model.PushEntry;
import com.dorvania.android.phone.model.SplashImage;
import com.dorvania.android.phone.net2.ApiUrls;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.IntentLauncher;
import com.dorvania.android.phone.util.Md5Utils;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.view.SharePopupWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Activity to load html content.
 */
public class HtmlActivity extends BaseActivity {
    /**
     * Page type codes read from EXTRA_TYPE. Each code decides which extra readIntentArgs reads and
     * how initViews and onActivityResult build the URL.
     */
    public static final int TYPE_GOODS = 1;
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_PUSH = 3;
    public static final int TYPE_BANNER_MENU = 4;
    public static final int TYPE_GRID_AWARD = 5;
    public static final int TYPE_SPLASH = 6;
    public static final int TYPE_PROLOCUTOR = 7;
    public static final int TYPE_CONTACT = 8;
    public static final int TYPE_QUESTIONNAIRE = 9;
    public static final int TYPE_FEATURE = 10;
    public static final int TYPE_POPUP_AD = 11;
    public static final int TYPE_FAQ = 12;
    public static final int TYPE_SERVICE_AGREEMENT = 13;

    /**
     * Request code for the login screen started from a page link with aim=login. onActivityResult
     * matches it to decide whether to reload the page.
     */
    public static final int REQUEST_LOGIN = 58;
    public static final String EXTRA_QUESTIONNAIRE_URL = "questionnaire_url";
    public static final String EXTRA_POPUP_AD_URL = "popup_ad_url";
    public static final String EXTRA_POPUP_AD_TITLE = "popup_ad_title";
    public static final String EXTRA_ARGUMENT = "extra_argument";
    public static final String EXTRA_TYPE = "type_pass_data";

    /**
     * Created from the layout in initViews. The lifecycle methods and both clients use it, so it
     * must not be null after initViews.
     */
    WebView webView;

    /**
     * Source link of the current page. The tracking labels in HtmlWebViewClient and the
     * TYPE_FEATURE reload use it; types that never set it leave it null.
     */
    String linkUrl;
    private int pageType;
    private HomeGoods goods;
    HomeBanner banner;
    private PushEntry pushEntry;
    private HomeBannerMenu.Menu bannerMenu;
    private SplashImage splashImage;
    private String questionnaireUrl;
    private Choice.Feature feature;
    String contactUrl;
    private ActionBarMaterial actionBar;
    private View statusBarView;
    private ProgressBar progressBar;
    private FrameLayout videoContainer;
    /**
     * Non-null only while a fullscreen video view is shown. onShowCustomView and onHideCustomView
     * test it to avoid showing two views or hiding twice.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * True between onPageFinished and the next onPageStarted. onKeyDown only walks back through
     * history while it is true.
     */
    private boolean pageLoaded = false;
    private String popupAdUrl;
    private String title;
    private String faqUrl;
    private String serviceAgreementUrl;
    /**
     * Holds -1 until readIntentArgs runs, then the "extra_share_type" extra (0 if absent). Only
     * the value 3 adds the share icon in initViews.
     */
    int shareType = -1;


    @Override
    protected void readIntentArgs() {
        // A missing type defaults to 1, which is TYPE_GOODS, so the goods model is then read from
        // EXTRA_ARGUMENT.
        pageType = getIntent().getIntExtra(EXTRA_TYPE, 1);
        switch (pageType) {
            case TYPE_GOODS:
                goods = (HomeGoods) getIntent().getSerializableExtra(EXTRA_ARGUMENT);
                break;
            case TYPE_BANNER:
                banner = (HomeBanner) getIntent().getSerializableExtra(EXTRA_ARGUMENT);
                break;
            case TYPE_PUSH:
                pushEntry = getIntent().getParcelableExtra(EXTRA_ARGUMENT);
                break;
            case TYPE_BANNER_MENU:
                bannerMenu = getIntent().getParcelableExtra(EXTRA_ARGUMENT);
                break;
            case TYPE_GRID_AWARD:
                break;
            case TYPE_SPLASH:
                splashImage = getIntent().getParcelableExtra(EXTRA_ARGUMENT);
                break;

            case TYPE_PROLOCUTOR:
                break;
            case TYPE_CONTACT:
                break;
            case TYPE_QUESTIONNAIRE:
                questionnaireUrl = getIntent().getStringExtra(EXTRA_QUESTIONNAIRE_URL);
                break;
            case TYPE_FEATURE:
                feature = getIntent().getParcelableExtra(EXTRA_ARGUMENT);
                break;
            case TYPE_POPUP_AD:
                popupAdUrl = getIntent().getStringExtra(EXTRA_POPUP_AD_URL);
                title = getIntent().getStringExtra(EXTRA_POPUP_AD_TITLE);
                break;
            case TYPE_FAQ:
                title = getString(R.string.faq);
                faqUrl = ApiUrls.getQaUrl();
                break;
            case TYPE_SERVICE_AGREEMENT:
                // The two bracket characters are removed so the action bar title shows the bare
                // agreement name.
                title = getString(R.string.customers_service_agreement).replace("《","").replace("》","");
                serviceAgreementUrl = ApiUrls.getAgreementUrl();
            default:
                break;
        }

        // Read for every page type, after the switch, so any launch can ask for the share menu.
        shareType = getIntent().getIntExtra("extra_share_type",0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_html;
    }

    @Override
    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        if(shareType == 3){
           actionBar.setRightMenuIcon(new int[]{R.drawable.ic_share_white_24dp});

            // The flag is cleared before the mask is posted, so the share mask appears once per
            // flag setting. Posting to the WebView runs it after the current layout pass.
            if((UserSession.isMaskFirstShare())){
                UserSession.clearMaskFirstShare();
                findViewById(R.id.wv).post(new ShowShareMaskRunnable(HtmlActivity.this));
            }
        }
        // With a translucent status bar, a spacer view sized to the status bar height keeps
        // content from sitting under it.
        if (ScreenUtil.isTranslucentStatusBar()) {
            statusBarView = findView(R.id.view_status_bar);
            statusBarView.getLayoutParams().height = ScreenUtil.getStatusBarHeight((Context) this);
            statusBarView.setVisibility(View.VISIBLE);
        }
        progressBar = (ProgressBar) findViewById(R.id.pb_htmlprogessbar);
        progressBar.setVisibility(View.VISIBLE);

        webView = (WebView) findViewById(R.id.wv);
        videoContainer = (FrameLayout) findViewById(R.id.fl_video_container);
        // JavaScript is required by the loaded pages. Windows opened by script and overview-mode
        // fitting are enabled as well.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setBuiltInZoomControls(false);
        // Enable file access
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Both clients must be set before any loadUrl below, or link interception and progress
        // updates would be missing for the first page.
        webView.setWebViewClient(new HtmlWebViewClient());
        webView.setWebChromeClient(new ChromeClient());

        // Keep the page clear of the navigation bar
        if (ScreenUtil.isTranslucentStatusBar() && ScreenUtil.getNavigationBarHeight(this) > 0) {
            // The contact page gets a bottom margin from its LinearLayout params. Every other type
            // gets bottom padding of the navigation bar height.
            if (pageType == TYPE_CONTACT) {
                LinearLayout.LayoutParams webViewLParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
                webViewLParams.setMargins(0, 0, 0, ScreenUtil.getNavigationBarHeight(this));
            } else
                webView.setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeight(this));
        }

        switch (pageType) {
            case TYPE_GOODS:
                linkUrl = goods.link_url;
                // For goods, the index URL is built from the transfer flag, the link and the user
                // id. "0" stands in for the user id when no user is logged in.
                String url = ApiUrls.getIndexUrl(goods.is_need_transfer, goods.link_url,
                        DorvaNia.userInfo == null ? "0" : DorvaNia.userInfo.data.user_id, null);
                // Only goods pages set the cache mode, using the goods cache_time (in minutes) and
                // the final URL as the cache key.
                configureWebCache(webView.getSettings(), url, goods.cache_time);
                actionBar.setTitle(goods.activity_desc);
                webView.loadUrl(url);
                break;
            case TYPE_BANNER:
                linkUrl = banner.redirect_content;
                url = ApiUrls.getRawUrl(linkUrl);
                actionBar.setTitle(banner.title);
                webView.loadUrl(url);
                break;
            case TYPE_PUSH:
                linkUrl = pushEntry.html_url;
                actionBar.setTitle(pushEntry.html_name);
                url = ApiUrls.getIndexUrl(pushEntry.is_need_transfer, pushEntry.html_url,
                        DorvaNia.userInfo == null ? "0" : DorvaNia.userInfo.data.user_id, null);
                webView.loadUrl(url);
                break;
            case TYPE_BANNER_MENU:
                linkUrl = bannerMenu.url;
                actionBar.setTitle(bannerMenu.text);
                webView.loadUrl(ApiUrls.getRawUrl(bannerMenu.url));
                break;
            case TYPE_GRID_AWARD:
                actionBar.setTitle(R.string.grid_award);
                url = ApiUrls.getLotteryUrl();
                webView.loadUrl(ApiUrls.getIndexUrl("0", url, DorvaNia.userInfo == null ? "0" : DorvaNia.userInfo.data.user_id, null));
                break;
            case TYPE_SPLASH:
                linkUrl = splashImage.link_url;
                actionBar.setTitle(splashImage.title);
                url = ApiUrls.getIndexUrl(splashImage.is_need_transfer, splashImage.link_url,
                        DorvaNia.userInfo == null ? "0" : DorvaNia.userInfo.data.user_id, splashImage.type);
                webView.loadUrl(url);
                break;
            case TYPE_PROLOCUTOR:
                linkUrl = "http://m.shop.example/prolocutor/";
                actionBar.setTitle("我是示例商城代言人");
                webView.loadUrl(ApiUrls.getRawUrl("http://m.shop.example/prolocutor/"));
                break;
            case TYPE_CONTACT:
                actionBar.setTitle(R.string.contact_ujp);
                // The contact page loads no URL here. loadFeedBack starts a network request
                // instead.
                loadFeedBack();
                break;
            case TYPE_QUESTIONNAIRE:
                // Questionnaire, popup ad, FAQ and agreement pages load only when their URL is
                // non-empty; otherwise the WebView stays blank.
                if (!StringHelper.isEmptySequence(questionnaireUrl)) {
                    actionBar.setTitle(R.string.questionnaire);
                    webView.loadUrl(questionnaireUrl);
                }
                break;
            case TYPE_FEATURE:
                linkUrl = feature.link_url;
                actionBar.setTitle(feature.title);
                webView.loadUrl(ApiUrls.getRawUrl(linkUrl));
                break;
            case TYPE_POPUP_AD:
                if (!StringHelper.isEmptySequence(popupAdUrl)) {
                    if (!StringHelper.isEmptySequence(title))
                        actionBar.setTitle(title);
                    webView.loadUrl(ApiUrls.getRawUrl(popupAdUrl));

                }
                break;
            case TYPE_FAQ:
                if (!StringHelper.isEmptySequence(faqUrl)) {
                    if (!StringHelper.isEmptySequence(title))
                        actionBar.setTitle(title);
                    webView.loadUrl(faqUrl);

                }
                break;
            case TYPE_SERVICE_AGREEMENT:
                if (!StringHelper.isEmptySequence(serviceAgreementUrl)) {
                    if (!StringHelper.isEmptySequence(title))
                        actionBar.setTitle(title);
                    webView.loadUrl(serviceAgreementUrl);

                }
                break;

            default:
                break;
        }

    }

    /**
     * Shows the loading dialog before the request so the user sees activity. FeedBackCallback gets
     * this activity as its target for the response.
     */
    private void loadFeedBack() {

        showLoadingDialog();
        ApiClient.fetchFeedBack(this, new FeedBackCallback(this));
    }

    @Override
    protected void initListeners() {
        actionBar.setOnActionBarClickListener(new HtmlActionBarListener(this));
    }

    /**
     * Enables DOM storage, database and app cache, then chooses LOAD_CACHE_ELSE_NETWORK when
     * isCacheValid returns true and LOAD_DEFAULT otherwise. The settings argument and
     * webView.getSettings() are the same object at the only call site.
     */
    private void configureWebCache(WebSettings settings, String url, String cacheTime) {
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);

        boolean isCacheValid = isCacheValid(url, System.currentTimeMillis(), cacheTime);
        if (isCacheValid) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only after a login result with result code 2000. The rebuilt URLs then pick up
        // the newly set user id from DorvaNia.userInfo.
        if (requestCode == REQUEST_LOGIN && resultCode == 2000) {
            switch (pageType) {
                case TYPE_GOODS:
                    webView.loadUrl(ApiUrls.getIndexUrl(goods.is_need_transfer, goods.link_url,
                            DorvaNia.userInfo == null ? "0" : DorvaNia.userInfo.data.user_id, null));
                    break;
                case TYPE_BANNER:
                    webView.loadUrl(ApiUrls.getRawUrl(banner.redirect_content));
                    break;
                case TYPE_PUSH:
                    webView.loadUrl(ApiUrls.getIndexUrl(pushEntry.is_need_transfer, pushEntry.html_url,
                            DorvaNia.userInfo == null ? "0" : DorvaNia.userInfo.data.user_id, null));
                    break;
                case TYPE_BANNER_MENU:
                    webView.loadUrl(ApiUrls.getRawUrl(bannerMenu.url));
                    break;
                case TYPE_GRID_AWARD:
                    String url = ApiUrls.getLotteryUrl();
                    webView.loadUrl(ApiUrls.getIndexUrl("0", url, DorvaNia.userInfo == null ? "0" : DorvaNia.userInfo.data.user_id, null));
                    break;
                case TYPE_SPLASH:
                    webView.loadUrl(ApiUrls.getIndexUrl(splashImage.is_need_transfer, splashImage.link_url,
                            DorvaNia.userInfo == null ? "0" : DorvaNia.userInfo.data.user_id, splashImage.type));
                    break;
                case TYPE_PROLOCUTOR:
                    webView.loadUrl(ApiUrls.getRawUrl("http://m.shop.example/prolocutor/"));
                    break;
                case TYPE_CONTACT:
                    // Reloads the contact page from contactUrl, which must hold a value by the
                    // time the login returns.
                    webView.loadUrl(ApiUrls.getRawUrl(contactUrl));
                    break;
                case TYPE_FEATURE:
                    webView.loadUrl(ApiUrls.getRawUrl(linkUrl));
                    break;
                case TYPE_POPUP_AD:
                    if (!StringHelper.isEmptySequence(popupAdUrl)) {
                        if (!StringHelper.isEmptySequence(title))
                            actionBar.setTitle(title);
                        webView.loadUrl(ApiUrls.getRawUrl(popupAdUrl));
                    }
                    break;
                // Questionnaire, FAQ and agreement pages fall here and are not reloaded after
                // login.
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // pauseTimers pauses JavaScript timers for all WebViews in the process, not just this one.
        // onResume therefore resumes them to keep other pages working.
        webView.pauseTimers();
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.resumeTimers();
        webView.onResume();
        super.onResume();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history only once a page has finished loading. Pressing it
        // during a load falls through to the default handling.
        if (pageLoaded && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keys the cache record by the MD5 of the URL. The expiry is saveTime plus cacheTime minutes,
     * e.g. cacheTime "30" adds 30 × 60 × 1000 = 1,800,000 ms. With no stored record it saves one
     * and returns false. With a stored saveTime earlier than now it overwrites the record and
     * returns false. Otherwise it returns true. An empty URL returns false without touching the
     * database.
     */
    public boolean isCacheValid(String url, long saveTime, String cacheTime) {
        if (!TextUtils.isEmpty(url)) {
            String urlMd5 = Md5Utils.digest(url, "md5");
            H5Cache cache = new H5Cache(urlMd5, saveTime + NumberUtils.toInt(cacheTime) * 60 * 1000, saveTime);
            H5CacheDao dao = new H5CacheDao(this);
            H5Cache cacheInDb = dao.findByUrl(cache.url);
            if (cacheInDb == null) {
                dao.save(cache);
            } else if (System.currentTimeMillis() - cacheInDb.saveTime > 0) {
                dao.update(cache);
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    class HtmlWebViewClient extends WebViewClient {
        private static final String GOODS_ID_PARAM = "goods_id=";
        private static final String CID_PARAM = "cid=";
        private static final String BID_PARAM = "bid=";
        private static final String PROJECT_ID_PARAM = "project_id=";
        private static final String LOGIN_AIM = "aim=login";
        private static final String SHARE_AIM = "aim=share";
        private static final String PARAM_SEPARATOR = "&";

        /**
         * The param name is passed without "=", so the extra +1 skips it. For
         * "aim=share&title=Hi%20there&desc=x" and "title", the value starts at
         * "Hi%20there&desc=x", is cut at "&" to "Hi%20there", and decodes to "Hi there".
         */
        private String extractParam(String str, String param) {
            String var = str.substring(str.indexOf(param) + param.length() + 1);
            if (var.contains(PARAM_SEPARATOR)) {
                var = var.substring(0, var.indexOf(PARAM_SEPARATOR));
            }
            try {
                var = URLDecoder.decode(var,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                // If decoding fails, the undecoded value is returned.
                e.printStackTrace();
            }
            return var;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains(GOODS_ID_PARAM)) {
                String goodsId = url.substring(url.indexOf(GOODS_ID_PARAM) + GOODS_ID_PARAM.length());
                if (goodsId.contains("&"))
                    goodsId = goodsId.substring(0, goodsId.indexOf("&"));
                Intent intent  = new Intent(HtmlActivity.this, GoodsDetailActivity.class);
                intent.putExtra("extra_string_title", "单品");
                intent.putExtra("extra_string_goodid", goodsId);
                startActivity(intent);
                // Each routed link logs a page view named from the target id, with a category
                // derived from this page's linkUrl.
                TrackManager.getInstance().trackPageWithCategory(HtmlActivity.this, "goods_" + goodsId, "h5_" + StringHelper.extractZtId(linkUrl) + "-1-1");
            } else if (url.contains(CID_PARAM)) {
                String cid = url.substring(url.indexOf(CID_PARAM) + CID_PARAM.length());
                if (cid.contains("&"))
                    cid = cid.substring(0, cid.indexOf("&"));
                IntentLauncher.startSearchByCategory(HtmlActivity.this, cid, "分类");
                TrackManager.getInstance().trackPageWithCategory(HtmlActivity.this, "class__" + cid, "h5_" + StringHelper.extractZtId(linkUrl) + "-1-1");
            } else if (url.contains(BID_PARAM)) {
                String bid = url.substring(url.indexOf(BID_PARAM) + BID_PARAM.length());
                if (bid.contains("&"))
                    bid = bid.substring(0, bid.indexOf("&"));
                IntentLauncher.startBrandGrid(HtmlActivity.this, "品牌", bid, "");
                TrackManager.getInstance().trackPageWithCategory(HtmlActivity.this, "brand_" + bid, "h5_" + StringHelper.extractZtId(linkUrl) + "-1-1");
            } else if (url.contains(PROJECT_ID_PARAM)) {
                String projectId = url.substring(url.indexOf(PROJECT_ID_PARAM) + PROJECT_ID_PARAM.length());
                if (projectId.contains("&"))
                    projectId = projectId.substring(0, projectId.indexOf("&"));
                IntentLauncher.startTopic(HtmlActivity.this, "活动商品", projectId, "", 0);
                TrackManager.getInstance().trackPageWithCategory(HtmlActivity.this, "list_" + projectId, "h5_" + StringHelper.extractZtId(linkUrl) + "-1-1");
                TrackManager.getInstance().onEventWithLabel((Context) HtmlActivity.this, "goods_list", projectId);
            } else if (url.contains(SHARE_AIM)) {
                String shareTitle = extractParam(url,"title");
                String content = extractParam(url,"desc");
                String shareUrl = extractParam(url,"link");
                String imgUrl = extractParam(url,"imgUrl");

                SharePopupWindow sharePopupWindow = new SharePopupWindow(HtmlActivity.this);
                sharePopupWindow.setShareContent(shareTitle + "\r\n" + content, shareUrl, imgUrl);
                sharePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            } else if (url.contains(LOGIN_AIM)) {
                // The result returns through onActivityResult with REQUEST_LOGIN, which reloads
                // the page.
                Intent intent = new Intent(HtmlActivity.this, LoginActivity.class);
                startActivityForResult(intent, REQUEST_LOGIN);
            } else {
                // Any other URL is loaded explicitly in the same WebView. Returning true below
                // means the WebView never navigates on its own.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar and enables history navigation in onKeyDown once a page has finished.
            progressBar.setVisibility(View.GONE);
            pageLoaded = true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            pageLoaded = false;
        }

    }

    class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress 100 is skipped because onPageFinished hides the bar at the end.
            if (newProgress != 100)
                progressBar.setProgress(newProgress);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one fullscreen view is allowed. A second request is refused at once through its
            // callback.
            if (customView != null) {
                callback.onCustomViewHidden();
            } else {
                // Forces landscape and hides the page and the app bar so the video view in
                // videoContainer fills the screen. The callback is kept for onHideCustomView.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                webView.setVisibility(View.GONE);
                actionBar.setVisibility(View.GONE);
                videoContainer.addView(view);
                customView = view;
                customViewCallback = callback;
                videoContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHideCustomView() {
            // Undoes onShowCustomView in reverse: portrait, removal of the video view, and
            // clearing customView so a new video can be shown. It then tells the WebView the view
            // is gone and shows the page and app bar again.
            if (customView != null) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                customView.setVisibility(View.GONE);
                videoContainer.removeView(customView);
                customView = null;
                videoContainer.setVisibility(View.GONE);
                customViewCallback.onCustomViewHidden();
                webView.setVisibility(View.VISIBLE);
                actionBar.setVisibility(View.VISIBLE);
            }
        }
    }

}
