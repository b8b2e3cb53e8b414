/*
 * Shows one brand's goods in a two-column grid under a collapsing toolbar and loads pages of brand
 * detail by brand id. The brand id comes from the intent bundle in readIntentArgs, before any view
 * exists. initViews wires the action bar, collapsing toolbar, refresh container and grid,
 * initListeners attaches the adapter and listener objects built with this activity, and loadData
 * starts from page 1 only while the adapter is still empty. onClick maps the two right action bar
 * icon ids to the cart screen and the share dialog.
 */
package com.dorvania.android.phone.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.ui.adapter.HotGoodsAdapter;
import com.dorvania.android.phone.util.ActivityJumper;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.ShareDialogHelper;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.view.BrandCollapsingToolBarLayout;
import com.dorvania.android.phone.view.SpacingItemDecoration;
import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

public class BrandGridActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key of the bundle that readIntentArgs requires; without it arguments is null and reading the
     * brand id throws.
     */
    public static final String EXTRA_BUNDLE_ARGUMENT = "extra_bundle_argument";
    public static final String EXTRA_STRING_NAME = "extra_string_name";
    public static final String EXTRA_STRING_IMG = "extra_string_img";

    Bundle arguments;

    BrandCollapsingToolBarLayout collapsingToolbar;
    TextView brandExplainView;
    View headerView;
    boolean headerAdded;
    ActionBarMaterial actionBar;
    private boolean autoLoad = true;
    SpacingItemDecoration spacingDecoration;
    int spacing;
    SwipeRefreshRecyclerView refreshLayout;
    RecyclerView recyclerView;
    HeaderFooterAdapter adapter;

    int currentPage = 1;
    /**
     * The "0" default is overwritten in readIntentArgs with the bundle's value, which is null if
     * the key is absent.
     */
    String brandId = "0";

    /**
     * In this class, refreshing is set only by loadData (to false) and isLoading only by
     * loadBrandPage (to true).
     */
    boolean refreshing = false;
    boolean isLoading = false;

    @Override
    protected void readIntentArgs() {
        arguments = getIntent().getBundleExtra(EXTRA_BUNDLE_ARGUMENT);
        brandId = arguments.getString("extra_string_brand_id");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_brand_list;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.postNaviState(false, R.drawable.icon_return_back_bbg);
        actionBar.setRightMenuIconPadded(new int[] {
                R.drawable.icon_share_bbg,
                R.drawable.icon_shopbag_bbg }, getResources().getDimensionPixelSize(R.dimen.d_32));
        actionBar.setRightMenuIconCollapsing(new int[] {
                R.drawable.ic_share_white_24dp,
                R.drawable.icon_shopbag_white });
        actionBar.setOnActionBarClickListener(new BrandGridActionListener(this));

        collapsingToolbar = (BrandCollapsingToolBarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setOnActionMenuChangeListener(new BrandCollapseListener(this));

        refreshLayout = (SwipeRefreshRecyclerView) findViewById(R.id.swipe_refresh_layout_list_grid);
        refreshLayout.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.Both);

        recyclerView = (RecyclerView) findViewById(R.id.rv_gridfragment);
        // Two spans per row; BrandSpanSizeLookup decides how many spans each position takes.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        spacing = getResources().getDimensionPixelOffset(R.dimen.d_4);
        recyclerView.setLayoutManager(manager);
        manager.setSpanSizeLookup(new BrandSpanSizeLookup(this, manager));

        // Pads the grid bottom by the navigation bar height only when translucency is supported
        // and the bar has a height.
        if (ScreenUtil.isTranslucentSupported() && ScreenUtil.getNavigationBarHeight(this) > 0) {
            recyclerView.setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeight(this));
        }
    }

    @Override
    protected void initListeners() {
        // Held as a HeaderFooterAdapter, which provides the isEmpty and hasHeader checks used in
        // loadData.
        adapter = new HotGoodsAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.init(this);
        refreshLayout.setOnRefreshListener(new BrandRefreshListener(this));
        adapter.setOnItemClickListener(new BrandGoodsClickListener(this));
    }

    @Override
    protected void loadData() {
        showLoadingDialog();
        // Runs only while the adapter is empty, as on the first load from onCreate. adapter is
        // non-null here when a layout was set, because initListeners runs before loadData.
        if (adapter != null && adapter.isEmpty()) {
            currentPage = 1;
            refreshing = false;
            // The header view is inflated only while the adapter has no header.
            if (!adapter.hasHeader()) {
                initHeaderView();
            }
            loadBrandPage();
        }
    }

    private void initHeaderView() {
        // Inflated without a parent, so the root's layout parameters aren't applied until it is
        // attached; the view and its explain text are kept in fields.
        headerView = View.inflate(this, R.layout.grid_brand_header, null);
        brandExplainView = (TextView) headerView.findViewById(R.id.tv_brand_explain);
    }

    final void loadBrandPage() {
        // isLoading is set before sending, and the request uses the current page and brandId.
        isLoading = true;
        ApiClient.fetchBrandDetail(this, brandId, currentPage, new BrandDetailCallback(this));
    }

    @Override
    public void onClick(View v) {
        // The first right icon id opens the cart screen and the second requests a share.
        if (v.getId() == R.id.iv_actionbar_first_right) {
            ActivityJumper.getInstance().jump(BrandGridActivity.this,
                    CartListActivity.class);
        } else if (v.getId() == R.id.iv_actionbar_second_right) {
            String brandId = arguments.getString("extra_string_brand_id");
            // Sharing is requested only when the bundle holds a non-empty brand id, and 4 is
            // passed as the share type along with the id.
            if (!TextUtils.isEmpty(brandId)) {
                LogUtils.debug("content_id" + this.brandId);
                ShareDialogHelper.requestShare(BrandGridActivity.this,
                        4, this.brandId);
            }
        }
    }
}
