/*
 * Shows a paged list of brands under a header row that holds the brand filter button, or one
 * removable tag per active filter. The fields page, loading and endReached are shared by
 * pull-to-refresh, load-more and every filter change. Each filter change resets paging to page 1
 * and then calls loadBrandList, which sends the current category and key to ApiClient. Filters are
 * picked in BrandFilterActivity, opened from the header button. Its result comes back through
 * onActivityResult2 into onFilterSelected, which rebuilds the header tags and reloads the list.
 * initViews must run before initToolbar, because initToolbar uses the RecyclerView and header view
 * that initViews creates.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.BrandListData;
import com.dorvania.android.phone.model.KeyValue;
import com.dorvania.android.phone.ui.BrandFilterActivity;
import com.dorvania.android.phone.ui.adapter.BrandListAdapter;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.ui.fragment.BasePageChildFragment;
import com.dorvania.android.phone.ui.fragment.FilterFragment;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.IntentLauncher;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

public class BrandFragment extends BasePageChildFragment implements SwipeRefreshLayout.OnRefreshListener, OnClickListener, FilterFragment.FilterListener,
        TestMaterialActivity.ActivityResultListener, SwipeRefreshRecyclerView.OnLoadMoreListener {

    SwipeRefreshRecyclerView swipeRefreshList;
    HeaderFooterAdapter brandAdapter;
    /**
     * Read by onClick and openBrand. While it is null, tapping the filter button only shows a
     * toast and the filter screen does not open.
     */
    BrandListData brandListData;
    private View headerView;
    private LinearLayout filterContainer;
    private TextView selectedBrandView;
    private RecyclerView recyclerView;
    /**
     * Together with selectedKeyValue, decides which tags the header shows. Each is null when that
     * filter is not set.
     */
    private BrandListData.CAT_ARR_VALUE selectedCategory;
    private KeyValue selectedKeyValue;

    /**
     * "0" is the category key sent whenever no category is selected. It is restored when the
     * category tag is cancelled or the filter screen returns no category.
     */
    private String selectedCatKey = "0";
    private String selectedKey = "0";
    private ImageView backToTopView;

    /**
     * The request page number, always reset to 1 before a reload.
     */
    int page = 1;
    /**
     * Set before a request is sent. While it is true, loadBrandList, onRefresh and onLoadMore send
     * no new request.
     */
    boolean loading = false;
    boolean endReached = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_brand;
    }

    @Override
    protected void initViews() {
        swipeRefreshList = (SwipeRefreshRecyclerView) rootView.findViewById(R.id.swipe_refresh_layout_list);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_listfragment);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        backToTopView = (ImageView) rootView.findViewById(R.id.iv_to_top);
        backToTopView.setVisibility(View.GONE);
        initHeader();
    }

    @Override
    protected void initToolbar() {
        // The adapter must be attached before setHeaderView, and headerView must already exist, so
        // initHeader in initViews has to run first.
        brandAdapter = new BrandListAdapter(activity);
        recyclerView.setAdapter(brandAdapter);
        brandAdapter.setHeaderView(headerView);
        swipeRefreshList.init(activity);
        swipeRefreshList.setOnRefreshListener(this);
        swipeRefreshList.setLoadMoreLisoner(this);
        // Both modes enable pull-to-refresh, which calls onRefresh, and load-more at the end of
        // the list, which calls onLoadMore.
        swipeRefreshList.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.Both);
        brandAdapter.setOnItemClickListener(new BrandClickListener(this));
        backToTopView.setOnClickListener(this);
        swipeRefreshList.setOnRecyclerViewScrollLisner(new BrandScrollListener(this));
    }

    @Override
    protected void loadData() {
        // When hosted by TestMaterialActivity, the fragment registers itself so that filter
        // results reach onActivityResult2.
        if (activity instanceof TestMaterialActivity) {
            ((TestMaterialActivity) activity).setActivityResultListener(this);
        }

        // Fetch only when the adapter holds no items, so a later loadData does not refetch a list
        // already shown.
        if (brandAdapter != null && brandAdapter.isEmpty()) {
            page = 1;
            endReached = false;
            loadBrandList();
        }
    }

    /**
     * The brand filter is a screen of its own (BrandFilterActivity), which back closes by itself,
     * so there is no shown state to report.
     */
    public boolean toggleFilter(boolean shown) {
        // Passing false acts as a tap on the header filter button. It opens the filter screen, or
        // shows a toast if no brand data has loaded yet.
        if (!shown) {
            onClick(selectedBrandView);
        }
        return false;
    }

    /**
     * Guarded by loading, so only one request is in flight at a time. Each request asks for 20
     * items of the current page with the current category and key.
     */
    private void loadBrandList() {
        if (!loading) {
            loading = true;
            activity.showLoadingDialog();
            ApiClient.fetchBrandList(this, selectedCatKey, selectedKey, page, 20, new BrandDataCallback(this));
        }
    }

    @Override
    public void onFilterSelected(Parcelable cat, Parcelable key) {
        // Either argument may be null, which means that filter is cleared. Each null maps its key
        // back to "0".
        selectedCategory = (BrandListData.CAT_ARR_VALUE) cat;
        selectedKeyValue = (KeyValue) key;
        selectedCatKey = selectedCategory == null ? "0" : selectedCategory.key;
        selectedKey = selectedKeyValue == null ? "0" : selectedKeyValue.key;

        // The header is rebuilt from scratch. With nothing selected it shows the plain filter
        // button. Otherwise it shows one tag per selection, so a category with no key gives a
        // single tag with the category name.
        filterContainer.removeAllViews();
        if (selectedCategory == null && selectedKeyValue == null) {
            filterContainer.addView(selectedBrandView);
        }
        if (selectedCategory != null) {
            addSelectedTag(selectedCategory.name, new SelectedTagClickListener(FilterType.CAT_ARR_VALUE));
        }
        if (selectedKeyValue != null) {
            addSelectedTag(selectedKeyValue.value, new SelectedTagClickListener(FilterType.KeyValue));
        }
        page = 1;
        endReached = false;
        loadBrandList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selected_brand:
                if (brandListData == null) {
                    ToastUtil.show("品牌列表没有数据，请刷新后重试");
                    return;
                }
                Bundle bundle = new Bundle();
                // The two "selected" keys set here are the same keys that onActivityResult2 reads
                // back from the result intent.
                bundle.putInt("type_filter", 1);
                bundle.putParcelableArray("extra_filter_top_data", brandListData.cat_arr);
                bundle.putParcelableArray("extra_filter_middle_data", brandListData.n_arr);
                bundle.putParcelable("extra_filter_middle_selected", selectedKeyValue);
                bundle.putParcelable("extra_filter_top_selected", selectedCategory);
                Intent intent = new Intent(activity, BrandFilterActivity.class);
                intent.putExtra("extra_bundle_datas", bundle);
                startActivityForResult(intent, 11);
                break;
            case R.id.iv_to_top:
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // If a request is pending or the end is reached, finishRefresh stops the load-more
        // indicator so it does not keep spinning.
        if (!loading && !endReached) {
            loadBrandList();
        } else {
            swipeRefreshList.finishRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh resets paging so the list reloads from page 1. While a request is pending,
        // the refresh is not started, so paging stays consistent with that request.
        if (brandAdapter != null && !loading) {
            page = 1;
            endReached = false;
            loadBrandList();
        } else {
            swipeRefreshList.finishRefresh();
        }
    }

    private void initHeader() {
        // The header gets full width, d_50 height and an 8dp top margin.
        // GridLayoutManager.LayoutParams is a RecyclerView.LayoutParams, so it also works under
        // the LinearLayoutManager used here.
        RecyclerView.LayoutParams layoutParams = new GridLayoutManager.LayoutParams(
                GridLayoutManager.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.d_50));
        layoutParams.setMargins(0, DensityUtil.dpToPx(activity, 8), 0, 0);
        View view = View.inflate(activity, R.layout.ui_header_brand, null);
        selectedBrandView = (TextView) view.findViewById(R.id.tv_selected_brand);
        filterContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
        selectedBrandView.setOnClickListener(this);
        view.setLayoutParams(layoutParams);
        headerView = view;
    }

    /**
     * Attached to the cancel icon of one tag. It clears only the filter type it was built with,
     * then reloads the list from page 1.
     */
    private class SelectedTagClickListener implements OnClickListener {
        FilterType filterType;

        private SelectedTagClickListener(FilterType filterType) {
            this.filterType = filterType;
        }

        @Override
        public void onClick(View v) {
            if (filterType == FilterType.CAT_ARR_VALUE) {
                selectedCategory = null;
                selectedCatKey = "0";
            } else if (filterType == FilterType.KeyValue) {
                selectedKeyValue = null;
                selectedKey = "0";
            }

            // v is the cancel icon and its parent is the RelativeLayout built by addSelectedTag,
            // so removing the parent removes the whole tag.
            ViewGroup group = (ViewGroup) v.getParent();
            filterContainer.removeView(group);

            // Once the last tag is gone, the plain filter button returns to the header.
            if (selectedCategory == null && selectedKeyValue == null) {
                filterContainer.addView(selectedBrandView);
            }

            page = 1;
            endReached = false;
            loadBrandList();
        }
    }

    /**
     * Builds one tag: the text, with a 20dp cancel icon to its right, inside a background that
     * sits 13dp from the previous view.
     */
    private void addSelectedTag(String text, OnClickListener listener) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setBackgroundResource(R.drawable.bg_brand_selected_header);
        LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mlp.setMargins(DensityUtil.dpToPx(activity, 13), 0, 0, 0);
        relativeLayout.setLayoutParams(mlp);
        int iconWidth = DensityUtil.dpToPx(activity, 20);
        int margin = DensityUtil.dpToPx(activity, 5);
        TextView tag = new TextView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(margin, 0, margin, 0);
        tag.setLayoutParams(layoutParams);
        tag.setGravity(Gravity.CENTER);
        tag.setSingleLine();
        tag.setTextSize(13);
        tag.setTextColor(0xff535353);
        // The id is needed so the icon's RIGHT_OF rule can place it after the text.
        tag.setId(R.id.id_filter_title);
        relativeLayout.addView(tag);
        ImageView cancel = new ImageView(activity);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
        iconParams.addRule(RelativeLayout.RIGHT_OF, R.id.id_filter_title);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        cancel.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        cancel.setImageResource(R.drawable.icon_checked_cancel);
        cancel.setId(R.id.id_checked_cancel);
        cancel.setLayoutParams(iconParams);
        relativeLayout.addView(cancel);
        tag.setText(text);

        // Only the icon takes clicks, which is why SelectedTagClickListener can use getParent to
        // find the tag.
        cancel.setOnClickListener(listener);
        filterContainer.addView(relativeLayout);
    }

    void openBrand(int position) {
        // position is used directly as an index into brandItems, so brandListData must be loaded
        // and position must be within that list.
        BrandListData.BrandItem brandItem = brandListData.brandItems.get(position);
        IntentLauncher.startBrandGrid(activity,
                brandItem.brand_name,
                brandItem.brand_id,
                brandItem.brand_figure_image);
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is applied only when resultCode equals BrandFilterActivity.REQUEST_CODE_FILTER
        // and an intent is present. Either extra may be missing, which onFilterSelected treats as
        // cleared.
        if (resultCode == BrandFilterActivity.REQUEST_CODE_FILTER && data != null) {
            BrandListData.CAT_ARR_VALUE cat = data.getParcelableExtra("extra_filter_top_selected");
            KeyValue value = data.getParcelableExtra("extra_filter_middle_selected");
            onFilterSelected(cat, value);
        }
    }

    /**
     * Tells SelectedTagClickListener which of the two selections its tag stands for.
     */
    enum FilterType {
        CAT_ARR_VALUE, KeyValue
    }
}
