/*
 * Main tabbed screen: a FragmentTabHost holds five fragments (home, grid, activity or anniversary
 * list, brand, user) under one shared UActionBar whose title and right icons follow the selected
 * tab. The class, name and argument arrays built in readIntentArgs must be filled before initViews
 * adds the tabs in index order, and tabNames doubles as the fragment tags that getFragment looks
 * up. onCreate handles a push intent, syncs the cart and registers a local receiver that refreshes
 * the cart badge; onDestroy unregisters it. Back presses close an open home or brand filter first
 * and need a second press to leave.
 */
package com.dorvania.android.phone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.util.AnniversaryUtils;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.model.PushEntry;
import com.dorvania.android.phone.ui.fragment.classes.GridFragment;
import com.dorvania.android.phone.ui.fragment.classes.ListFragment_New;
import com.dorvania.android.phone.ui.fragment.main.ActivityFragment;
import com.dorvania.android.phone.ui.fragment.main.BrandFragment;
import com.dorvania.android.phone.ui.fragment.main.HomeFragment;
import com.dorvania.android.phone.ui.fragment.main.UserFragment;
import com.dorvania.android.phone.view.BottomButton;
import com.dorvania.android.phone.view.UActionBar;
import com.umeng.update.UmengUpdateAgent;

/**
 * 主页面activity,此页面以tabhost+fragment的形式,由首页,全部分类,活动专题,品牌,个人组成
 *
 */
public class MainActivity extends BaseActivity {

    /**
     * 重置"再按一次退出"标志的消息
     */
    static final int MSG_RESET_EXIT = 12;
    /**
     * tab图标资源id数组
     */
    private int[] tabIcons = {
            R.drawable.bg_tab_home,
            R.drawable.bg_tab_new,
            R.drawable.bg_tab_activity,
            R.drawable.bg_tab_brand,
            R.drawable.bg_tab_user,
    };

    /**
     * tab分类fragment数组
     */
    private Class[] tabClasses;

    /**
     * tab分类fragment参数数组.
     */
    private Bundle[] tabArguments;
    /**
     * fragment管理器
     */
    private FragmentManager fragmentManager;
    /**
     * tab名称
     */
    private String[] tabNames;
    /**
     * 标题内容
     */
    private String[] titleNames;

    /**
     * 自定义带fragment的tabhost
     */
    private FragmentTabHost tabHost;


    /**
     * 顶部上方actionbar
     */
    private UActionBar actionBar;

    /**
     * 当前显示的tab界面
     */
    int currentTab = 0;

    /**
     * 页面主内容
     */
    private FrameLayout contentFrame;

    /**
     * 再按一次退出的标志.
     */
    boolean exitPending = false;

    /**
     * 监听购物车数量的广播
     */
    private CartCountReceiver cartReceiver;

    /**
     * 首页筛选浮窗是否显示
     */
    private boolean homeFilterShown = false;
    /**
     * 品牌筛选浮窗是否显示
     */
    private boolean brandFilterShown = false;

    /**
     * 初始化数据
     */
    @Override
    protected void readIntentArgs() {
        // Anniversary mode puts ListFragment_New on the third tab and loads separate name arrays. Each
        // array needs five entries to line up with tabClasses and tabIcons.
        if (AnniversaryUtils.isAnniversary()) {
            // Array order fixes each tab's index: 0 home, 1 grid, 2 list, 3 brand, 4 user;
            // selectTab, TabClickListener and onKeyUp hard-code these numbers.
            tabClasses = new Class[]{
                    HomeFragment.class,
                    GridFragment.class,
                    ListFragment_New.class,
                    BrandFragment.class,
                    UserFragment.class,
            };
            titleNames = this.getResources().getStringArray(R.array.main_title_name_anniversary);
            tabNames = this.getResources().getStringArray(R.array.main_tab_name_anniversary);
        } else {
            // Same positions, with ActivityFragment on tab 2, which is the type selectTab checks
            // for before asking the fragment to track its page.
            tabClasses = new Class[]{
                    HomeFragment.class,
                    GridFragment.class,
                    ActivityFragment.class,
                    BrandFragment.class,
                    UserFragment.class,
            };
            // Each name becomes the tab spec tag and the fragment tag, so the five names need to
            // be distinct for getFragment to find the right fragment.
            tabNames = this.getResources().getStringArray(R.array.main_tab_name);
            titleNames = this.getResources().getStringArray(R.array.main_title_name);
        }

        // Fills tabArguments, which initViews reads by the same index as tabClasses.
        initBundles();
    }

    /**
     * Builds one argument Bundle per tab, index-aligned with tabClasses. A null entry means that
     * fragment gets no arguments. Tab 1 is always a grid with show type 2. Tab 2 gets category "7"
     * with list show type 7 only in anniversary mode, when it is ListFragment_New.
     */
    private void initBundles() {
        // Capacity 1, since it holds a single key.
        Bundle second_bundle = new Bundle(1);
        second_bundle.putInt("extra_grid_show_type", 2);
        Bundle third_bundle = null, fourth_bundle = null, fifth_bundle = null;
        if (AnniversaryUtils.isAnniversary()) {
            third_bundle = new Bundle(2);
            third_bundle.putString("extra_string_cat_id", "7");
            third_bundle.putInt("extra_list_show_type", 7);
        }
        this.tabArguments = new Bundle[]{
                null,
                second_bundle,
                third_bundle,
                fourth_bundle,
                fifth_bundle,
        };
    }

    /**
     * 页面布局
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.ui_main_tab_host;
    }

    @Override
    protected void initViews() {

        UmengUpdateAgent.update(this);

        actionBar = (UActionBar) findViewById(R.id.rl_uaction_bar);
        // Tab 0 shows first, matching currentTab's starting value of 0.
        actionBar.setTitle(titleNames[0]);
        actionBar.setRightIcon(R.drawable.icon_bar_shopping_bag);
        // Seeds the badge from the application's count; CartCountReceiver updates it after that.
        actionBar.setCartCount(((DorvaNia) getApplication()).getCartCount());

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        fragmentManager = getSupportFragmentManager();
        // Fragments go into realtabcontent; android.R.id.tabcontent is used here only as
        // contentFrame, for focus.
        tabHost.setup(this, fragmentManager,
                R.id.realtabcontent);

        // The index i ties tab name, icon, class and argument together, so each of those arrays
        // needs at least tabClasses.length entries.
        for (int i = 0; i < tabClasses.length; i++) {
            BottomButton button = (BottomButton) createTabButton(i);
            // The tab name is the spec tag, and FragmentTabHost also uses it as the fragment's
            // tag.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabNames[i]).setIndicator(
                    button);
            tabHost.addTab(tabSpec, tabClasses[i],
                    tabArguments[i]);
            // Set after addTab, so it replaces the click listener the tab widget attached, and
            // every tab change goes through selectTab.
            button.setOnClickListener(new TabClickListener(i));
            tabHost.getTabWidget().setDividerDrawable(null);
        }
        contentFrame = (FrameLayout) this.findViewById(android.R.id.tabcontent);

    }


    /**
     * 选定当前tab的状态
     *
     * @param currentIndex
     */
    private void selectTab(int currentIndex) {

        // Reselecting the shown tab does nothing; since currentTab starts at 0, selectTab(0) right
        // after launch is a no-op as well.
        if (currentTab != currentIndex) {
            currentTab = currentIndex;
            switch (currentIndex) {
                case 0:
                    actionBar.setSecondRightIcon(R.drawable.icon_bar_search);
                    actionBar.setRightIcon(R.drawable.icon_bar_shopping_bag);
                    // Null means the home fragment has not been created yet, so the page is
                    // tracked here; otherwise HomeFragment tracks its own current inner tab.
                    Fragment fragment = getFragment(0);
                    if (fragment == null) {
                        TrackManager.getInstance().trackPage(this, "home");
                    } else {
                        if (fragment instanceof HomeFragment) {
                            ((HomeFragment) fragment).trackCurrentTab();
                        }
                    }
                    break;
                case 1:
                    actionBar.setSecondRightIcon(R.drawable.icon_bar_search);
                    actionBar.setRightIcon(R.drawable.icon_bar_shopping_bag);
                    TrackManager.getInstance().trackPage(this, "new");
                    break;
                case 2:
                    // In anniversary mode this tab holds ListFragment_New, so the instanceof test
                    // fails and nothing is tracked once the fragment exists.
                    fragment = getFragment(2);
                    if (fragment == null) {
                        TrackManager.getInstance().trackPage(this, "project");
                    } else {
                        if (fragment instanceof ActivityFragment) {
                            ((ActivityFragment) fragment).trackSelectedPage();
                        }
                    }
                    actionBar.setSecondRightIcon(R.drawable.icon_bar_search);
                    actionBar.setRightIcon(R.drawable.icon_bar_shopping_bag);
                    break;
                case 3:
                    actionBar.setSecondRightIcon(R.drawable.icon_funnel);
                    actionBar.setRightIcon(R.drawable.icon_bar_shopping_bag);
                    TrackManager.getInstance().trackPage(this, "brand");
                    break;
                case 4:
                    // The user tab drops the second icon, shows a settings icon on the right, and
                    // sends no tracking call here.
                    actionBar.hideSecondRightIcon();
                    actionBar.setRightIcon(R.drawable.icon_bar_setting);
                    break;
            }

            // The title is read at the new index, so titleNames needs an entry for each of the
            // five tabs.
            actionBar.setTitle(titleNames[currentTab]);
            // The tab host only switches here, after the action bar is updated, because the
            // buttons' own listeners bypass it.
            this.tabHost.setCurrentTab(currentIndex);
            this.contentFrame.requestFocus(FrameLayout.FOCUS_FORWARD);


        }
    }

    /**
     * 获取fragment实例
     *
     * @param tag
     * @return
     */
    public Fragment getFragment(int tag) {
        // Returns null for a tab that has never been shown, since FragmentTabHost creates a tab's
        // fragment when it is first selected; an index outside 0..4 throws
        // ArrayIndexOutOfBoundsException.
        return fragmentManager.findFragmentByTag(tabNames[tag]);
    }


    /* (non-Javadoc)
     * @see com.dorvania.android.phone.ui.BaseActivity#initListeners()
     */
    @Override
    protected void initListeners() {
        actionBar.setOnActionBarClickListener(new MainActionBarListener(this));
    }

    /**
     * 定制初始化tab样式
     *
     * @param index
     * @return
     */
    private View createTabButton(int index) {
        // Inflated with no parent, so it gets its layout params only when the tab widget adds it.
        BottomButton button = (BottomButton) View.inflate(this, R.layout.ui_bottom_button, null);
        button.setTitle(tabNames[index]);
        button.setIcon(tabIcons[index]);
        return button;
    }

    /**
     * 自定义tab 选中事件
     */
    private class TabClickListener implements View.OnClickListener {
        private final int position;

        private TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Index 4 is the user tab; when logged out, LoginActivity opens with request code 0
            // and the tab stays unchanged until onActivityResult sees result code 2000.
            if (position == 4) {
                if (!DorvaNia.isLoggedIn()) {//如果没登陆，就跳到登陆页面，有登陆就进入个人页面
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    MainActivity.this.startActivityForResult(intent, 0);
                } else {
                    selectTab(position);
                }
            } else {
                selectTab(position);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 2000 selects the user tab for any request code, which covers the login
        // started with request 0; only request 119 with result 1000 goes back to home.
        if (resultCode == 2000) {
            this.selectTab(4);
        } else if (requestCode == 119 && resultCode == 1000) {
            this.selectTab(0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only logs after the default save; no tab state is stored here.
        super.onSaveInstanceState(outState);

        LogUtils.debug("test main onSaveInstanceState -");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DorvaNia) getApplication()).initSession();

        // true marks the first launch, so with no push entry the home page is tracked once.
        handlePushIntent(true);

        final DorvaNia application = (DorvaNia) this.getApplication();
        // The application's manager is used here and again in onDestroy, so the receiver is
        // unregistered from the same instance it was registered on.
        LocalBroadcastManager lbm = application.getLocalBroadcastManager();
        application.syncCart();
        this.cartReceiver = new CartCountReceiver();

        IntentFilter filter = new IntentFilter();
        // Only this action reaches the receiver, which checks the action again anyway.
        filter.addAction("action_cart_count_change");
        lbm.registerReceiver(cartReceiver, filter);

        // onKeyDown posts the exit reset to this handler, so it must exist before any key event.
        handler = new MainHandler(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so handlePushIntent reads the new intent, not the one that started
        // the activity.
        setIntent(intent);
        // false: a later intent without a push entry does not track home again.
        handlePushIntent(false);
    }

    /**
     * A non-static inner class so it can reach actionBar; the count comes from the application,
     * not from the broadcast intent.
     */
    class CartCountReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("action_cart_count_change".equals(intent.getAction())) {
                actionBar.setCartCount(((DorvaNia) MainActivity.this.getApplication()).getCartCount());
            }

        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.debug("test main onRestoreInstanceState -");
    }

    /**
     * Whether the home tab shows a goods grid, whose funnel icon opens the filter.
     */
    boolean homeGridShown = false;

    /**
     * This changes the shared action bar whichever tab is showing, so a call made while another
     * tab is selected still swaps the second right icon.
     */
    public void updateSearchIcon(boolean isGrid) {
        homeGridShown = isGrid;

        if (isGrid) {
            actionBar.setSecondRightIcon(R.drawable.icon_funnel);
        } else {
            actionBar.setSecondRightIcon(R.drawable.icon_bar_search);
        }
    }

    private Handler handler;

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     * 再按一次退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press with no repeat and no pending exit shows the toast, sets
        // exitPending, consumes the key and queues MSG_RESET_EXIT 3000 ms later; while exitPending
        // stays set, back falls through to the default handling. The key up of the same press
        // still reaches onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !exitPending) {
            ToastUtil.show(R.string.app_exit);
            exitPending = true;
            handler.sendEmptyMessageDelayed(MSG_RESET_EXIT, 3000);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // An open filter is closed on key up, before the default back handling; it must be on its
        // own tab, and the casts assume tab 0 holds HomeFragment and tab 3 holds BrandFragment.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (homeFilterShown && currentTab == 0) {
                // 如果sort or filter显示出来 隐藏,并显示标题
                ((HomeFragment) getFragment(0)).toggleGridFragment(homeFilterShown);
                this.homeFilterShown = false;
                return true;
            } else if (brandFilterShown && currentTab == 3) {
                // 如果sort or filter显示出来 隐藏,并显示标题
                ((BrandFragment) getFragment(3)).toggleFilter(brandFilterShown);
                this.brandFilterShown = false;
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The current state is passed in, and homeFilterShown flips only when toggleGridFragment
     * returns true, so a toggle that does not happen leaves the flag as it was.
     */
    public void toggleHomeFilter() {
        if (((HomeFragment) getFragment(0)).toggleGridFragment(homeFilterShown)) {
            this.homeFilterShown = !homeFilterShown;
        }
    }

    /**
     * Same pattern for the brand tab, through BrandFragment.toggleFilter and brandFilterShown.
     */
    public void toggleBrandFilter() {
        if (((BrandFragment) getFragment(3)).toggleFilter(brandFilterShown)) {
            this.brandFilterShown = !brandFilterShown;
        }
    }

    /**
     * 解析　APP是否有推送消息
     */
    private void handlePushIntent(boolean isFirst) {
        // entry.type is parsed with NumberUtils.toInt; types 1 to 5 open goods detail, a special
        // list, an HTML page, a brand list or a category list, each logging an event labelled
        // push.
        if (getIntent() != null) {
            final PushEntry entry = getIntent().getParcelableExtra("extra_push_entry");
            if (entry != null) {
                switch (NumberUtils.toInt(entry.type)) {
                    case 1:
                        Intent i = new Intent(this, GoodsDetailActivity.class);
                        i.putExtra("extra_string_title", entry.goods_name);
                        i.putExtra("extra_string_goodid", entry.goods_id);

                        TrackManager.getInstance().onEventWithLabel(this,
                                "goods_" + entry.goods_id, "push");

                        startActivity(i);
                        return;
                    case 2:
                        Intent brandIntent = new Intent(this, BrandListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_string_name", entry.project_name);
                        bundle.putString("extra_string_special_id", entry.project_id);
                        // The show type differs for each push: 3 here with a special id, 4 with a
                        // brand id and 1 with a category id.
                        bundle.putInt("extra_grid_show_type", 3);
                        brandIntent.putExtra("extra_bundle_argument", bundle);

                        TrackManager.getInstance().onEventWithLabel(this,
                                "list_" + entry.project_id, "push");

                        startActivity(brandIntent);
                        return;
                    case 3:
                        Intent htmlIntent = new Intent(this, HtmlActivity.class);
                        htmlIntent.putExtra(HtmlActivity.EXTRA_TYPE, HtmlActivity.TYPE_PUSH);
                        htmlIntent.putExtra("extra_argument", entry);

                        // The label uses the id that StringHelper extracts from html_url.
                        TrackManager.getInstance().onEventWithLabel(this,
                                "h5_" + StringHelper.extractZtId(entry.html_url), "push");

                        startActivity(htmlIntent);
                        return;
                    case 4:
                        Intent brandListIntent = new Intent(this, BrandListActivity.class);
                        Bundle brandlistbundle = new Bundle();
                        brandlistbundle.putInt("extra_grid_show_type", 4);
                        brandlistbundle.putString("extra_string_name", entry.brand_name);
                        brandlistbundle.putString("extra_string_brand_id", entry.brand_id);
                        brandListIntent.putExtra("extra_bundle_argument", brandlistbundle);

                        TrackManager.getInstance().onEventWithLabel(this,
                                "brand_" + entry.brand_id, "push");

                        startActivity(brandListIntent);
                        return;
                    case 5:
                        Intent categoryIntent = new Intent(this, BrandListActivity.class);
                        Bundle categoryBundle = new Bundle();
                        categoryBundle.putInt("extra_grid_show_type", 1);
                        categoryBundle.putString("extra_string_name", entry.categray_name);
                        categoryBundle.putString("extra_string_cat_id", entry.categray_id);
                        categoryIntent.putExtra("extra_bundle_argument", categoryBundle);

                        TrackManager.getInstance().onEventWithLabel(this,
                                "class_" + entry.categray_id, "push");

                        startActivity(categoryIntent);
                        return;
                    // Unknown types also return, so any push entry, handled or not, skips the home
                    // tracking below.
                    default:
                        return;

                }
            }
        }
        // Reached only when there is no intent or no push entry.
        if (isFirst) {
            TrackManager.getInstance().trackPage(this, "home");
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cartReceiver != null) {
            ((DorvaNia) getApplication()).getLocalBroadcastManager().unregisterReceiver(cartReceiver);
        }

        // Pending reset messages are removed before the handler is set to null, so none are
        // delivered after destroy.
        handler.removeMessages(MSG_RESET_EXIT);
        handler = null;
        cartReceiver = null;
    }


}
