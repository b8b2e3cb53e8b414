/*
 * Shows the shopping cart: the cart goods in CartAdapter, a footer list of recommended goods, a
 * select-all checkbox and a settlement bar. Loading the cart, select all and delete all go through
 * ApiClient with the same cartResultListener, so every cart response is handled in one callback.
 * Settlement checks login first and then whether any goods are checked. When the login screen
 * returns, onActivityResult2 reloads the cart. Recommendations are fetched once, through
 * loadRecommend, and one adapter fills both recommendation lists.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.CartList;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.ui.CartListActivity;
import com.dorvania.android.phone.ui.LoginActivity;
import com.dorvania.android.phone.ui.SettlementActivity;
import com.dorvania.android.phone.ui.adapter.CartAdapter;
import com.dorvania.android.phone.ui.adapter.MaybeLikeAdapter;
import com.dorvania.android.phone.ui.fragment.BasePageChildFragment;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.DividerItemDecoration;
import com.dorvania.android.phone.view.SlideMoreRecycleView;
import com.dorvania.android.phone.view.SpacingItemDecoration;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 购物车fragment
 */
public class CartFragment extends BasePageChildFragment implements OnClickListener, TestMaterialActivity.ActivityResultListener {
    /**
     * Request code for the login screen. onActivityResult2 reloads the cart only when this request
     * returns result code 2000.
     */
    private static final int REQUEST_LOGIN = 106;
    private View footerView;
    /**
     * Read by onClick. While it is false, settlement is blocked with a toast.
     */
    boolean hasCheckedGoods;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    RelativeLayout cartContent;
    TextView postageNotice;
    TextView payMoney;
    CheckBox selectAllCheckBox;
    CartAdapter cartAdapter;
    private RecyclerView goodsList;
    private SlideMoreRecycleView recommendList;
    private SlideMoreRecycleView footerRecommendList;
    MaybeLikeAdapter recommendAdapter;
    private Button settlementButton;
    LinearLayout emptyView;
    private LinearLayout settlementBar;
    // 是否是全选按钮选择引起的更改
    boolean selectingAll = false;
    private boolean hasLoaded = false;
    public static final String SHOW_ACTIONBAR_EXTRA = "extra_boolean_show_ationbar";
    private Bundle arguments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackManager.getInstance().onEvent((Context) activity, "cart");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart_list;
    }

    @Override
    protected void initViews() {
        arguments = getArguments();
        cartContent = (RelativeLayout) rootView.findViewById(R.id.rl_cart_content);
        goodsList = (RecyclerView) rootView.findViewById(R.id.rv_cart_goods);
        postageNotice = (TextView) rootView.findViewById(R.id.tv_postage_notice);
        payMoney = (TextView) rootView.findViewById(R.id.tv_pay_money);
        settlementButton = (Button) rootView.findViewById(R.id.tv_go_settlement);
        emptyView = (LinearLayout) rootView.findViewById(R.id.li_cart_empty);
        selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.cb_selected_all);
        settlementBar = (LinearLayout) rootView.findViewById(R.id.ll_cart_settlement);
        goodsList.setLayoutManager(new LinearLayoutManager(activity));
        goodsList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.actionbar_spacing),
                getResources().getDimensionPixelSize(R.dimen.d_8), false, 0, true));
        recommendList = (SlideMoreRecycleView) rootView.findViewById(R.id.rv_like);
        recommendList.setItemAnimator(new DefaultItemAnimator());
        int decoration = activity.getResources().getDimensionPixelOffset(R.dimen.d_10);
        recommendList.addItemDecoration(new DividerItemDecoration(true, 0, 0, decoration));
        // Tiles are sized so about 2.7 fit across the screen, and the list height keeps a 240:390
        // width-to-height ratio. For example, screenWidth 1080 with decoration 30 gives width
        // (1080-90)/2.7 = 366 and height 366*390/240 = 594.
        int width = (int) (((float) (DorvaNia.screenWidth - decoration * 3)) / 2.7f);
        recommendList.getLayoutParams().height = (int) ((float) (width * 390) / 240.0f);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new CartBackClickListener(this));
        // The menu icon is used under TestMaterialActivity and the back icon under any other host.
        // Both go to CartBackClickListener.
        if (activity instanceof TestMaterialActivity) {
            toolbar.setNavigationIcon(R.drawable.ic_menu);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
        }
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        View titleView = View.inflate(activity, R.layout.action_bar_custom_back, null);
        toolbar.addView(titleView);
        TextView textView = (TextView) titleView.findViewById(R.id.tv_app_title);
        // The title is the fourth entry (index 3) of main_tab_name.
        textView.setText(getResources().getStringArray(R.array.main_tab_name)[3]);
        initFooter();
        applyStatusBarPadding();
        // With a translucent navigation bar of nonzero height, the container is padded by that
        // height so the bottom content stays above the bar.
        if (ScreenUtil.hasTranslucentNavigation()) {
            if (ScreenUtil.getNavigationBarHeight(activity) > 0) {
                View view = findView(R.id.rl_container);
                view.setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeight(activity));
            }
        }
    }

    private void initFooter() {
        // The footer is inflated without a parent, so its list is given the screen width and the
        // same height formula as recommendList.
        footerView = View.inflate(activity, R.layout.list_footer_maybe_like, null);
        footerRecommendList = (SlideMoreRecycleView) footerView.findViewById(R.id.rv_like);
        int decoration = getResources().getDimensionPixelOffset(R.dimen.d_10);
        footerRecommendList.addItemDecoration(new DividerItemDecoration(true, 0, 0, decoration));
        int width = (int) (((float) (DorvaNia.screenWidth - decoration * 3)) / 2.7f);
        footerRecommendList.getLayoutParams().width = DorvaNia.screenWidth;
        footerRecommendList.getLayoutParams().height = (int) ((float) (width * 390) / 240.0f);
    }

    @Override
    protected void initToolbar() {
        settlementButton.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        cartAdapter = new CartAdapter(activity, this);
        goodsList.setAdapter(cartAdapter);
        recommendAdapter = new MaybeLikeAdapter(activity);
        recommendList.setAdapter(recommendAdapter);
        // Both lists share one adapter, so one recommendation fetch fills both.
        footerRecommendList.setAdapter(recommendAdapter);
        cartAdapter.setFooterView(footerView);
        findView(R.id.btn_go_shopping).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        refreshCart(false);
        // The settlement bar is made visible only under CartListActivity or TestMaterialActivity.
        // Under any other host it keeps its layout visibility.
        if (activity instanceof CartListActivity) {
            CartListActivity cartListActivity = (CartListActivity) activity;
            settlementBar.setVisibility(View.VISIBLE);
        } else if (activity instanceof TestMaterialActivity) {
            ((TestMaterialActivity) activity).setActivityResultListener(this);
            settlementBar.setVisibility(View.VISIBLE);
        }
    }

    public void refreshCart(boolean showLoading) {
        activity.showLoadingDialog();
        ApiClient.fetchCart(this, cartResultListener);
    }

    public SimpleRequestCallback cartResultListener = new CartDataCallback(this);

    /**
     * Returns true at the first checked item it finds. Sections with a null goods_list are
     * skipped, and a cart with no checked items returns false.
     */
    boolean hasCheckedGoods(CartList.Data data) {
        for (int i = 0; i < data.sections.size(); i++) {
            ArrayList<GoodsListV4> goodsList = data.sections.get(i).goods_list;
            if (goodsList != null) {
                for (GoodsListV4 goodsItem : goodsList) {
                    if (goodsItem.checked) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    void loadRecommend(String listBuyStr) {
        // Fetches only while the adapter is empty, so later cart responses do not refetch the
        // recommendations.
        if (recommendAdapter.getItemCount() == 0) {
            ApiClient.fetchRecommendGoods(this, listBuyStr, new CartRecommendCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_settlement:
                // Login is checked before checked goods, so a logged-out user is sent to login
                // even with goods selected.
                if (DorvaNia.userInfo == null) {
                    startActivityForResult(new Intent(activity, LoginActivity.class), REQUEST_LOGIN);
                    return;
                }
                if (!hasCheckedGoods) {
                    ToastUtil.show("请至少选择一件商品");
                    return;
                }
                startActivity(new Intent(activity, SettlementActivity.class));
                break;
            case R.id.cb_selected_all:
                toggleSelectAll();
                break;
            case R.id.btn_go_shopping:
                Intent intent = new Intent(activity, TestMaterialActivity.class);
                // Opens TestMaterialActivity at index 2 of the extra_int_current_index extra.
                intent.putExtra("extra_int_current_index", 2);
                startActivity(intent);
                break;
        }
    }

    /**
     * True only when every item with stock above 0 is checked. Out-of-stock items are ignored, and
     * a null or empty section list gives false. For example, (checked, stock 3) and (unchecked,
     * stock 0) give true.
     */
    boolean allInStockChecked(ArrayList<CartList.Sections> sections) {
        if (sections == null || sections.size() == 0) {
            return false;
        }
        for (int i = 0; i < sections.size(); i++) {
            ArrayList<GoodsListV4> goodsList = sections.get(i).goods_list;
            if (goodsList != null) {
                for (GoodsListV4 goodsItem : goodsList) {
                    if (!goodsItem.checked && goodsItem.stock > 0) {
                        return false;
                    }
                }
            }
        }
        return true;
    }


    private void toggleSelectAll() {
        // selectingAll is set before the request, so repeated taps send no second request while it
        // stays true.
        if (!selectingAll) {
            selectingAll = true;
            // A CheckBox toggles its state before its click listener runs, so isChecked here is
            // the new state the user asked for.
            String action = selectAllCheckBox.isChecked() ?
                    "check_all"
                    : "uncheck_all";
            activity.showLoadingDialog();
            ApiClient.updateCartByAction(this, action, cartResultListener);
        }
    }

    public void deleteGoods(JSONArray jsonArray) {
        // A null or empty array shows a toast and sends no request.
        if (jsonArray == null || jsonArray.length() == 0) {
            ToastUtil.show("请选择要删除的商品");
            return;
        }
        activity.showLoadingDialog();
        ApiClient.clearCart(this, jsonArray, cartResultListener);
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOGIN && resultCode == 2000) {
            refreshCart(false);
        }
    }
}
