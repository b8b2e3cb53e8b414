/*
 * Hosts the main screen: a drawer NavigationView whose items swap five tab fragments inside
 * frame_content, and a drawer header showing the signed-in user's balance, points and sign-in
 * state. onCreate enables push and routes any PushEntry in the launching intent to a detail screen
 * chosen by its numeric type. It then posts MSG_INIT, so TestMaterialHandler starts the upgrade
 * check once creation has finished. currentTab is shared state: selectTabFromIntent sets it before
 * calling selectNavItem, which replaces the shown fragment only when its type disagrees with that
 * index. Results from other screens refresh the header and are passed to one optional
 * ActivityResultListener, and back needs two presses within three seconds to leave.
 */
package com.dorvania.android.phone.ui.material.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.PushManager;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.model.PushEntry;
import com.dorvania.android.phone.model.UpgradeCheck;
import com.dorvania.android.phone.ui.ActivityTopicActivity;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.ui.BrandGridActivity;
import com.dorvania.android.phone.ui.BuyerRecommendActivity;
import com.dorvania.android.phone.ui.FeatureActivity;
import com.dorvania.android.phone.ui.GoodsDetailActivity;
import com.dorvania.android.phone.ui.HostessHomeActivity;
import com.dorvania.android.phone.ui.HtmlActivity;
import com.dorvania.android.phone.ui.LoginActivity;
import com.dorvania.android.phone.ui.SearchResultActivityV4;
import com.dorvania.android.phone.ui.UserAccountActivity;
import com.dorvania.android.phone.ui.fragment.ActivityFragment;
import com.dorvania.android.phone.ui.fragment.BaseFragment;
import com.dorvania.android.phone.ui.fragment.OrderFragment;
import com.dorvania.android.phone.ui.fragment.main.CartFragment;
import com.dorvania.android.phone.ui.fragment.main.ChoiceFragment;
import com.dorvania.android.phone.ui.fragment.main.DiscoverFragment;
import com.dorvania.android.phone.util.ActivityJumper;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.util.UpgradeChecker;
import com.dorvania.android.phone.view.AdsCallback;
import com.umeng.message.UmengRegistrar;

import de.hdodenhof.circleimageview.CircleImageView;

public class TestMaterialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 从其他activity跳转回来，重新选中某个fragment的index
     */
    public static final String EXTRA_CURRENT_INDEX = "extra_int_current_index";

    /**
     * Request code that, together with result code 1000, makes onActivityResult reload the drawer
     * header.
     */
    public static final int REQUEST_CODE_LOGIN = 0x77;

    /**
     * Index into tabFragments, tabArguments, tabNames and the navigation menu; it must be set to
     * the target tab before selectNavItem runs.
     */
    int currentTab = 0;

    private ChoiceFragment choiceFragment;

    DrawerLayout drawerLayout;
    FrameLayout contentFrame;
    ImageView headerBackground;
    CircleImageView userAvatar;//头像
    ImageView userLevel;//等级
    TextView nickname;//用户名显示
    TextView moneyText;//余额
    TextView pointsText;//积分

    NavigationView navigationView;
    private FrameLayout navHeader;

    private TextView signInText;//签到图标
    private TextView signStateText;//签到状态
    private TextView titleView;//title文字
    private String cachedTitle;
    int lastIndex;
    UpgradeCheck upgradeCheck;//版本更新检查
    UpgradeChecker upgradeManager;
    private RelativeLayout signLayout;//签到layout
    private View whiteLine;

    private ActivityResultListener activityResultListener;
    private String[] tabNames;
    private Bundle[] tabArguments;
    private FragmentManager fragmentManager;

    /**
     * Created once with the activity and reused on every tab switch, so returning to a tab shows
     * the same fragment instance. The order must match tabArguments, tabNames and the menu items.
     * The home fragment added in initViews is a separate ChoiceFragment, not tabFragments[0].
     */
    private BaseFragment[] tabFragments = new BaseFragment[]{
            new ChoiceFragment(),
            new DiscoverFragment(),
            new ActivityFragment(),
            new CartFragment(),
            new OrderFragment()
    };

    int[] selectedIcons = new int[]{
            R.drawable.icon_home_red,
            R.drawable.icon_discover_red,
            R.drawable.icon_activity_red,
            R.drawable.icon_shopbag_red,
            R.drawable.icon_order_red
    };
    int[] normalIcons = new int[]{
            R.drawable.icon_home,
            R.drawable.icon_discover,
            R.drawable.icon_activity,
            R.drawable.icon_shopbag,
            R.drawable.icon_order
    };

    /**
     * 0x16 is 22 and 0xc is 12; TestMaterialHandler switches on those literal values, so changing
     * a constant here also means changing the handler.
     */
    private static final int MSG_INIT = 0x16;
    private static final int MSG_RESERVED = 0x18;
    private static final int MSG_EXIT_RESET = 0xc;

    private final int homeTab = 0, discoverTab = 1, activityTab = 2, cartTab = 3, orderTab = 4;

    private Handler handler;
    /**
     * Width in dp that updateNaviHeaderHeight subtracts from the screen width before scaling the
     * header height.
     */
    private int headerOffset = 56;

    /**
     * True between the first back press and the MSG_EXIT_RESET that clears it three seconds later;
     * a second press in that window lets the activity close.
     */
    boolean exitPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("test  onCreate savedInstanceState = " + savedInstanceState);
        // Push is enabled before handlePushIntent so that a launch from a notification is handled
        // in the same onCreate.
        PushManager.getInstance(this).enablePush();
        LogUtils.debug("push", UmengRegistrar.getRegistrationId(this));
        // Passing true records a "home" page view when the launch carries no push entry;
        // onNewIntent passes false and records nothing in that case.
        handlePushIntent(true);
        handler = new TestMaterialHandler(this);
        // The message is queued on the main looper, so loadInitialData and its upgrade request run
        // only after onCreate has returned.
        handler.sendEmptyMessage(MSG_INIT);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_testmaterial;
    }

    @Override
    protected void initViews() {
        tabNames = getResources().getStringArray(R.array.main_tab_name);
        contentFrame = (FrameLayout) findViewById(R.id.frame_content);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Must run before the fragment block below, which reads tabArguments[0].
        initTabArguments();
        // A fresh ChoiceFragment is added only when the manager holds no fragments and none is
        // tagged with the home tab name. After the activity is recreated, the restored fragment is
        // kept, so no second copy is stacked in the frame.
        if (fragmentManager.getFragments() == null || fragmentManager.getFragments().size() <= 0) {
            choiceFragment = (ChoiceFragment) fragmentManager.findFragmentByTag(tabNames[homeTab]);
            if (choiceFragment == null) {
                currentTab = 0;
                choiceFragment = new ChoiceFragment();
                choiceFragment.setArguments(tabArguments[0]);
                fragmentTransaction.add(R.id.frame_content, choiceFragment, tabNames[0]).commit();
            }
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_view);
        navigationView = (NavigationView) findViewById(R.id.navi_view);
        navigationView.setCheckedItem(R.id.nav_home);//设置NavigationView初始化选中第一项
        navigationView.setItemBackgroundResource(R.drawable.selector_bg_naviitem);
        navHeader = (FrameLayout) navigationView.getHeaderView(0);
        nickname = (TextView) navHeader.findViewById(R.id.tv_navi_nickname);//用户名显示
        signInText = (TextView) navHeader.findViewById(R.id.tv_sign_in);//签到
        signStateText = (TextView) navHeader.findViewById(R.id.tv_show_signstate);//签到状态文字
        moneyText = (TextView) navHeader.findViewById(R.id.tv_navi_header_money);//余额
        pointsText = (TextView) navHeader.findViewById(R.id.tv_navi_header_paypoint);//积分点
        whiteLine = navHeader.findViewById(R.id.view_white_line);
        headerBackground = (ImageView) navHeader.findViewById(R.id.iv_header_backgroup);//头像背景
        userAvatar = (CircleImageView) navHeader.findViewById(R.id.civ_userheader);    //头像
        userLevel = (ImageView) navHeader.findViewById(R.id.civ_userlevel);
        signLayout = (RelativeLayout) navHeader.findViewById(R.id.rl_sign);
        userAvatar.setFillColor(getResources().getColor(R.color.navi_header_bg_color));//设置头像背景颜色
        userAvatar.setOnClickListener(this);
        nickname.setOnClickListener(this);
        titleView = (TextView) contentFrame.findViewById(R.id.tv_app_title);//设置标题
        // When a status bar is drawn, the header image and the name container are moved down by
        // its height so they are not covered by it. The drawer also gets bottom padding equal to
        // the navigation bar height, if there is one.
        if (ScreenUtil.hasStatusBar()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerBackground.getLayoutParams();
            int paddingTop = ScreenUtil.getStatusBarHeight(this);
            layoutParams.setMargins(0, paddingTop, 0, 0);
            RelativeLayout nameParent = (RelativeLayout) navHeader.findViewById(R.id.rl_navi_header_image_container);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) nameParent.getLayoutParams();
            layoutParams1.setMargins(getResources().getDimensionPixelOffset(R.dimen.d_16), getResources().getDimensionPixelOffset(R.dimen.d_8) + ScreenUtil.getStatusBarHeight(this), 0, 0);
            nameParent.setLayoutParams(layoutParams1);
            if (ScreenUtil.getNavigationBarHeight(this) > 0) {
                navigationView.setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeight(this));
            }
        }
        updateNaviHeaderHeight();
        drawerLayout.setDrawerListener(new NaviDrawerListener(this));
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NaviItemSelectedListener(this));

        // false makes updateNaviHeader fetch the profile again when a user is stored.
        updateNaviHeader(false);//更新状态

        // The first-use mask is posted to the content view so it runs after layout has given the
        // view its size.
        if (UserSession.isMaskFirstHome()) {//第一次使用的蒙层
            View contentView = findViewById(R.id.frame_content);
            contentView.post(new FirstHomeMaskTask(this));
        }
    }

    public void selectTabFromIntent(Intent intent) {
        if (intent != null) {
            // -1 means the extra is missing. The same number is used as a menu position and as a
            // tab index, so the menu items must follow tabFragments order.
            int selectIndex = intent.getIntExtra(EXTRA_CURRENT_INDEX, -1);
            if (selectIndex != currentTab && selectIndex != -1) {
                MenuItem menuItem = navigationView.getMenu().getItem(selectIndex);
                // currentTab has to change before selectNavItem, because selectNavItem compares
                // the displayed fragment against it.
                currentTab = selectIndex;
                selectNavItem(menuItem);
            }
        }
    }

    /**
     * Height follows a 342:608 ratio of the screen width minus headerOffset. Multiplying before
     * dividing keeps integer precision. Example: width 1080 px, 56 dp = 168 px at density 3; (1080
     * - 168) * 342 / 608 = 513 px. A 72 px status bar is then added, giving 585.
     */
    private void updateNaviHeaderHeight() {
        if (ScreenUtil.hasStatusBar()) {
            navHeader.getLayoutParams().height = ((DorvaNia.screenWidth - DensityUtil.dp2px(this, headerOffset)) * 342 / 608) + ScreenUtil.getStatusBarHeight(this);
        } else {
            navHeader.getLayoutParams().height = ((DorvaNia.screenWidth - DensityUtil.dp2px(this, headerOffset)) * 342 / 608);
        }
    }

    /**
     * Commits a replacement only when nothing is shown or when the shown fragment's type does not
     * belong to currentTab. The checks are exclusive, so at most one commit happens. When the
     * right fragment is already shown, the new transaction is dropped uncommitted and the menu and
     * title are left unchanged.
     */
    void selectNavItem(MenuItem menuItem) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentById(R.id.frame_content);
        if (fragment == null) {//当前没有显示的fragment
            showTabFragment(fragmentTransaction, menuItem);
        } else {//当前显示的fragment应该为currentTab
            if (fragment instanceof ChoiceFragment && currentTab != homeTab) {
                showTabFragment(fragmentTransaction, menuItem);
            }
            if (fragment instanceof DiscoverFragment && currentTab != discoverTab) {
                showTabFragment(fragmentTransaction, menuItem);
            }
            if (fragment instanceof ActivityFragment && currentTab != activityTab) {
                showTabFragment(fragmentTransaction, menuItem);
            }
            if (fragment instanceof CartFragment && currentTab != cartTab) {
                showTabFragment(fragmentTransaction, menuItem);
            }
            if (fragment instanceof OrderFragment && currentTab != orderTab) {
                showTabFragment(fragmentTransaction, menuItem);
            }
        }
    }

    /**
     * Uses R.anim.test for the entering fragment and no exit animation. Arguments are set only for
     * tabs that have a non-null bundle. The fragment is tagged with its tab name, the menu item is
     * checked, the title is updated and the drawer is closed.
     */
    private void showTabFragment(FragmentTransaction fragmentTransaction, MenuItem menuItem) {
        fragmentTransaction.setCustomAnimations(R.anim.test, 0);//添加动画效果
        if (tabArguments[currentTab] != null) {
            tabFragments[currentTab].setArguments(tabArguments[currentTab]);
        }
        fragmentTransaction.replace(R.id.frame_content, tabFragments[currentTab],
                tabNames[currentTab]);
        fragmentTransaction.commit();
        menuItem.setChecked(true);
        setTitleText(menuItem.getTitle().toString());
        drawerLayout.closeDrawers();
        // Only the home, discover and activity tabs record a page view; cart and order fall into
        // default.
        switch (currentTab) {
            case homeTab://给各选项埋点
                TrackManager.getInstance().trackPageSimple(this, "home");
                break;
            case discoverTab:
                TrackManager.getInstance().trackPageSimple(this, "find");
                break;
            case activityTab:
                TrackManager.getInstance().trackPageSimple(this, "event");
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The ads request is skipped while the first-use mask is still due.
        if (!UserSession.isMaskFirstHome()) {
            refreshUserInfo();
        }
    }

    private void refreshUserInfo() {
        ApiClient.fetchAds(this, new AdsCallback(this));
    }

    @Override
    protected void initListeners() {
        signLayout.setOnClickListener(this);
    }

    /**
     * Bundles are indexed like tabFragments. The activity and order tabs get null, which
     * showTabFragment treats as "leave arguments unset". The capacity passed to Bundle is only an
     * initial size, and the bundle grows as more keys are added.
     */
    private void initTabArguments() {
        Bundle homeBundle = new Bundle(1);
        homeBundle.putString("extra_string_cat_id", "0");
        homeBundle.putInt("extra_list_show_type", 1);

        Bundle discoverBundle = new Bundle(1);
        discoverBundle.putString("extra_string_cat_id", "7");
        discoverBundle.putInt("extra_list_show_type", 7);

        Bundle cartBundle = new Bundle(1);
        cartBundle.putBoolean("extra_boolean_show_ationbar", true);

        tabArguments = new Bundle[]{
                homeBundle,
                discoverBundle,
                null,
                cartBundle,
                null
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回结果后刷新侧栏用户信息
        if (resultCode == 2000) {
            updateNaviHeader(false);
        } else if (resultCode == 1000 && requestCode == REQUEST_CODE_LOGIN) {
            updateNaviHeader(false);
        }
        if (activityResultListener != null) {
            activityResultListener.onActivityResult2(requestCode, resultCode, data);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returning true lets the options menu be shown even though no items are inflated.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button opens the drawer from the start edge.
            case android.R.id.home: // Android 提供默认的 ID
                drawerLayout.openDrawer(Gravity.START);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent stores the new intent, so handlePushIntent and selectTabFromIntent both read
        // the new one.
        handlePushIntent(false);
        selectTabFromIntent(intent);
        LogUtils.debug("test  onnewintent intent = " + intent);
    }

    /**
     * Reads the PushEntry from the current intent and opens one screen according to
     * pushEntry.type, after recording a page tagged "push". Types outside 1 to 10 open nothing.
     * Types 9 and 10 build the same ActivityTopicActivity intent. When there is no intent or no
     * entry, "home" is tracked only if banTrackHome is true.
     */
    private void handlePushIntent(boolean banTrackHome) {

        if (getIntent() == null) {
            if (banTrackHome) {
                TrackManager.getInstance().trackPageSimple(this, "home");
            }
            return;
        }
        PushEntry pushEntry = getIntent().getParcelableExtra("extra_push_entry");
        if (pushEntry == null) {
            if (banTrackHome) {
                TrackManager.getInstance().trackPageSimple(this, "home");
            }
            return;
        }
        Intent intent;
        Bundle bundle;
        // NumberUtils converts the entry's type field to an int before the switch.
        int type = NumberUtils.toInt(pushEntry.type);

        switch (type) {
            case 1:
                intent = new Intent(this, GoodsDetailActivity.class);
                intent.putExtra("extra_string_title", pushEntry.goods_name);
                intent.putExtra("extra_string_goodid", pushEntry.goods_id);
                TrackManager.getInstance().trackPageWithSection(this, "goods_" + pushEntry.goods_id,
                        "push");
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(this, ActivityTopicActivity.class);
                bundle = new Bundle();
                bundle.putString("extra_string_name", pushEntry.project_name);
                bundle.putString("extra_string_special_id", pushEntry.project_id);
                bundle.putInt("extra_grid_show_type", 3);
                intent.putExtra("extra_bundle_argument", bundle);
                TrackManager.getInstance().trackPageWithSection(this, "list_" + pushEntry.project_id,
                        "push");
                TrackManager.getInstance().onEventWithLabel(this, "goods_list", pushEntry.project_id);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(this, HtmlActivity.class);
                intent.putExtra(HtmlActivity.EXTRA_TYPE, HtmlActivity.TYPE_PUSH);
                intent.putExtra("extra_argument", pushEntry);
                TrackManager.getInstance().trackPageWithSection(this, "h5_" + StringHelper.extractZtId(pushEntry.html_url),
                        "push");
                TrackManager.getInstance().onEventWithLabel(this, "topic_h5", pushEntry.html_url);
                startActivity(intent);
                break;
            case 4:
                intent = new Intent(this, BrandGridActivity.class);
                bundle = new Bundle();
                bundle.putInt("extra_grid_show_type", 4);
                bundle.putString("extra_string_name", pushEntry.brand_name);
                bundle.putString("extra_string_brand_id", pushEntry.brand_id);
                intent.putExtra("extra_bundle_argument", bundle);
                TrackManager.getInstance().trackPageWithSection(this, "brand_" + pushEntry.brand_id,
                        "push");
                startActivity(intent);
                break;
            case 5:
                intent = new Intent(this, SearchResultActivityV4.class);
                bundle = new Bundle();
                bundle.putInt("extra_grid_show_type", 1);
                bundle.putString("extra_class_title", pushEntry.categray_name);
                bundle.putString("extra_string_cat_id", pushEntry.categray_id);
                intent.putExtra("extra_bundle_argument", bundle);
                TrackManager.getInstance().trackPageWithSection(this, "class_" + pushEntry.categray_id,
                        "push");
                TrackManager.getInstance().onEventWithLabel(this, "goods_list", pushEntry.categray_id);
                startActivity(intent);
                break;
            case 6:
                intent = new Intent(this, FeatureActivity.class);
                intent.putExtra(FeatureActivity.featureIdExtra, pushEntry.categray_id);
                intent.putExtra(FeatureActivity.featureTitleExtra, pushEntry.categray_name);
                TrackManager.getInstance().trackPageWithSection(this, "topic__" + pushEntry.categray_id,
                        "push");
                startActivity(intent);
                break;
            case 7:
                intent = new Intent(this, BuyerRecommendActivity.class);
                intent.putExtra(BuyerRecommendActivity.EXTRA_FEATURE_ID, pushEntry.categray_id);
                TrackManager.getInstance().trackPageWithSection(this, "buyerrec__" + pushEntry.categray_id,
                        "push");
                startActivity(intent);
                break;
            case 8:
                intent = new Intent(this, HostessHomeActivity.class);
                intent.putExtra(HostessHomeActivity.EXTRA_HOSTESS_ID, pushEntry.categray_id);
                intent.putExtra(HostessHomeActivity.EXTRA_HOSTESS_NAME, pushEntry.categray_name);
                TrackManager.getInstance().trackPageWithSection(this, "master__" + pushEntry.categray_id,
                        "push");
                startActivity(intent);
                break;
            case 9:
                intent = new Intent(this, ActivityTopicActivity.class);
                bundle = new Bundle();
                bundle.putString("extra_string_special_id", pushEntry.categray_id);
                bundle.putString("extra_string_name", pushEntry.categray_name);
                intent.putExtra("extra_bundle_argument", bundle);
                TrackManager.getInstance().trackPageWithSection(this, "topic__" + pushEntry.categray_id,
                        "push");
                startActivity(intent);
                break;

            case 10:

                intent = new Intent(this, ActivityTopicActivity.class);
                bundle = new Bundle();
                bundle.putString("extra_string_special_id", pushEntry.categray_id);
                bundle.putString("extra_string_name", pushEntry.categray_name);
                intent.putExtra("extra_bundle_argument", bundle);
                TrackManager.getInstance().trackPageWithSection(this, "topic__" + pushEntry.categray_id,
                        "push");
                startActivity(intent);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the upgrade popup is showing for a forced upgrade, back cannot dismiss it. The
        // first press shows the exit toast, and a second press within three seconds calls
        // finish().
        if (keyCode == KeyEvent.KEYCODE_BACK && upgradeManager != null
                && upgradeManager.isPopupShowing()) {
            if (upgradeCheck.data.force_upgrade) {
                if (!exitPending) {
                    ToastUtil.show(R.string.app_exit);
                    exitPending = true;
                    handler.sendEmptyMessageDelayed(MSG_EXIT_RESET, 3000);
                    return true;
                } else {
                    finish();
                }
            }
        }
        // For an optional upgrade, back only dismisses the popup.
        if (keyCode == KeyEvent.KEYCODE_BACK && upgradeManager != null
                && upgradeManager.isPopupShowing()) {
            if (!upgradeCheck.data.force_upgrade) {
                upgradeManager.dismissPopup();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!exitPending) {
                ToastUtil.show(R.string.app_exit);
                exitPending = true;
                handler.sendEmptyMessageDelayed(MSG_EXIT_RESET, 3000);
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending exit-flag reset so it is not delivered after destruction.
        handler.removeMessages(MSG_EXIT_RESET);
        handler = null;
    }

    /**
     * Looks up the title view again when it is still null, and ignores the call if the layout has
     * none.
     */
    public void setTitleText(String title) {
        if (titleView == null) {
            titleView = (TextView) contentFrame.findViewById(R.id.tv_app_title);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The null check covers calls made before initViews has found the drawer.
     */
    public void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the account screen only when a user is stored; otherwise it starts login. The
            // drawer closes either way.
            case R.id.civ_userheader:
                startActivityRequireLogin(UserAccountActivity.class, null);
                drawerLayout.closeDrawer(navigationView);
                break;
            case R.id.tv_navi_nickname://用户未登录时相应点击事件
                // The nickname opens login only while no user is stored; tapping it when signed in
                // just closes the drawer.
                if (DorvaNia.userInfo == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
                drawerLayout.closeDrawers();
                break;
            case R.id.rl_sign://未签到时，添加签到事件
                // The trimmed status text stands for the sign-in state. The account request is
                // sent only while it reads the "sign in" string, so an already signed user
                // triggers no request.
                if (signStateText.getText().toString().trim().equals(getString(R.string.signin))) {
                    ApiClient.fetchAccountInfo(this, new AccountInfoCallback(this));
                }
                break;
        }
    }

    /**
     * Only one listener is kept; setActivityResultListener replaces it. It receives every result
     * after the header has been handled.
     */
    public interface ActivityResultListener {
        void onActivityResult2(int requestCode, int resultCode, Intent data);
    }

    //获取用户信息
    final void loadUserData() {
        // UserLoadCallback receives the profile response for the header.
        ApiClient.fetchProfile(this, new UserLoadCallback(this));
    }

    private void postLoggedOutUpdate() {
        // The task is posted to a Handler on the calling thread's looper, so it runs after the
        // current header update finishes.
        new Handler().post(new LoggedOutHeaderTask(this));
    }

    public void setActivityResultListener(ActivityResultListener activityResultListener) {
        this.activityResultListener = activityResultListener;
    }

    public void updateNaviHeader(boolean fromEditResult) {
        // A user counts as signed in only when both userInfo and its user_id are present.
        if (DorvaNia.userInfo != null && DorvaNia.userInfo.data.user_id != null) {

            // Callers coming back from an edit pass true to skip the extra profile request.
            if (!fromEditResult) {
                loadUserData();
            }

            showViews(moneyText, pointsText, userAvatar, userLevel, signLayout, signInText, whiteLine);
        } else {
            // Signed-out state: the account views are hidden, the logged-out background and login
            // text are shown, and the rest is left to LoggedOutHeaderTask.
            hideViews(moneyText, pointsText, userLevel, signLayout, whiteLine);
            headerBackground.setImageResource(R.drawable.bg_header_logout);//头像背景
            nickname.setText(getString(R.string.login_regist));
            postLoggedOutUpdate();
        }
    }

    /**
     * Signed-in check here is only userInfo != null. A null jumpAction falls back to the shared
     * ActivityJumper instance.
     */
    private void startActivityRequireLogin(Class activityClass, ActivityJumper jumpAction) {
        if (DorvaNia.userInfo != null) {
            if (jumpAction != null) {
                jumpAction.jump(this, activityClass);
            } else {
                ActivityJumper.getInstance().jump(this, activityClass);
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Invoked from TestMaterialHandler for MSG_INIT; the result goes to UpgradeCheckCallback.
     */
    final void loadInitialData() {
        ApiClient.checkUpgrade(this, new UpgradeCheckCallback(this));
    }

    /**
     * Signed users see the "signed" text and no reward badge. Otherwise the badge shows the
     * reward, so sign_integral 5 gives "+5". The unsigned branch reads DorvaNia.userInfo and needs
     * it to be set.
     */
    final void updateSignState(boolean isSigned) {
        if (isSigned) {
            signStateText.setText(getString(R.string.signed));
            hideViews(signInText);
        } else {
            signStateText.setText(getString(R.string.signin));
            signInText.setText("+" + DorvaNia.userInfo.data.sign_integral);
            showViews(signInText);
        }
    }
}
