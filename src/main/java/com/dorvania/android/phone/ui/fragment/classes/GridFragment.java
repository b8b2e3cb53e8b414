/*
 * Shows a paged, pull-to-refresh grid of goods whose source is picked by showType from the
 * fragment arguments: category, new arrivals, special topic, brand or keyword search. onCreate
 * reads the id and type, then initViews and initToolbar build the grid, an optional brand header
 * and the matching adapter. loadData, onRefresh, onPullStart, onViewClick, searchKeyword and
 * applyFilter start requests whose callbacks are built around this fragment. Those callbacks come
 * back through the static deliver methods, which hide the loading dialog, clear the loading flag,
 * and either replace or append grid data while moving pageIndex forward. Site and price choices
 * made in a FilterFragment are kept in fields, shown as removable tags, and sent with every later
 * category or search request.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.ClazzData;
import com.dorvania.android.phone.ui.MainActivity;
import com.dorvania.android.phone.ui.SearchResultActivity;
import com.dorvania.android.phone.ui.adapter.BaseListAdapter;
import com.dorvania.android.phone.ui.adapter.ClazzGoodsAdapter;
import com.dorvania.android.phone.ui.adapter.NewProductAdapter;
import com.dorvania.android.phone.ui.adapter.SpecialGridAdapter;
import com.dorvania.android.phone.ui.fragment.BasePageChildFragment;
import com.dorvania.android.phone.ui.fragment.FilterFragment;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.view.PullRefreshListener;
import com.dorvania.android.phone.view.RefreshableGridView2;
import com.dorvania.android.phone.view.ScrollChangedListener;

import java.net.URLEncoder;

/**
 * 栏目页的商品展示列表
 *
 * @see com.dorvania.android.phone.ui.SearchResultActivity
 */
public class GridFragment extends BasePageChildFragment implements View.OnClickListener,
        FilterFragment.FilterListener, PullRefreshListener, ScrollChangedListener {

    /**
     * onCreate sets at most one of catId, brandId, specialId and searchText, checking the bundle
     * keys in that order, so a bundle with both a cat id and a brand id keeps brandId at "0".
     */
    private String catId = "0";
    private String brandId = "0";
    private String specialId;
    private String searchText;
    // 1 栏目, 2 上新, 3 专题, 4 品牌, 5 搜索
    int showType = 0;
    /**
     * Next page asked for by category and search loads. Every fresh load resets it to 1, and
     * deliverGoods raises it only after a full page; while it is 1 the delivered goods replace the
     * adapter's data instead of being appended.
     */
    int pageIndex = 1;
    /**
     * Set true by loadCategoryGoods and loadSearchGoods and cleared by deliverGoods and
     * deliverFailure; onPullStart checks it with reachedEnd so types 1, 4 and 5 do not start a
     * second load-more.
     */
    boolean loading = false;
    boolean reachedEnd = false;

    private ImageView toTopView;
    /**
     * 商品列表
     *
     * @see BaseListAdapter
     */
    RefreshableGridView2 goodsGridView;
    ClazzData clazzData;
    BaseListAdapter goodsAdapter;
    private LinearLayout filterContainer;
    /**
     * Current filter choices, null meaning none. They are handed to FilterFragment as preselected
     * values, replaced by onFilterSelected and nulled one at a time by FilterClearListener.
     */
    private ClazzData.SiteUrl selectedSiteUrl;
    private ClazzData.PriceGrade selectedPriceGrade;
    /**
     * "0" in each of these means no filter. applyFilter rewrites all three, and loadGoods passes
     * them in the order site, price start, price end.
     */
    private String siteId = "0";
    private String priceStart = "0";
    private String priceEnd = "0";
    /**
     * onPullStart turns this into a string page number for loadNewGoods when showType is 2.
     */
    int pageNo = 1;
    /**
     * Sent as the page size for new arrivals; deliverGoods separately treats fewer than 20 goods
     * as the last page.
     */
    private String pageSize = "20";
    /**
     * Set by showFilterFragment and cleared by hideFilterFragment, so the back stack is popped
     * only when the filter was opened from here.
     */
    boolean filterShown = false;
    /**
     * 品牌相关
     */
    private View brandHeaderView;
    private ImageView brandBannerView;
    private ImageView brandIconView;
    private TextView brandSiteView;
    private TextView brandExplainView;
    private TextView brandInfoView;
    private TextView brandNameTitleView;
    private ImageView celebrityIconView;
    private TextView celebrityTypeView;
    private TextView celebrityNameView;
    private TextView celebrityDetailView;
    private View celebrityInfoLine;
    private View brandInfoLine;
    private ImageView celebrityArrowView;
    private ImageView brandArrowView;
    private RelativeLayout brandInfoLayout;
    private RelativeLayout celebrityInfoLayout;
    private FragmentManager fragmentManager;

    // Entry points for the request callbacks of this package.
    static void deliverBrandInfo(GridFragment fragment, ClazzData.BrandInfo brandInfo) {
        // Forwards to the private showBrandInfo, which does nothing for a null BrandInfo.
        fragment.showBrandInfo(brandInfo);
    }

    static void deliverGoodsClick(GridFragment fragment, String itemId, int position) {
        // The position is passed on unchanged; trackGoodsClick adds 1 to it in every label.
        fragment.trackGoodsClick(itemId, position);
    }

    /**
     * The first page replaces the grid and later pages are added to it. A page of fewer than 20
     * goods is the last one.
     */
    static void deliverGoods(GridFragment fragment, Object goods, int count) {
        // Clears the dialog, the loading flag and the pull indicator before touching data, the
        // same three steps deliverFailure takes.
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;
        fragment.goodsGridView.onRefreshComplete();
        // pageIndex is read before it changes. Example: a first page of 20 goods replaces the
        // data, sets reachedEnd false and moves pageIndex to 2; a next page of 7 is appended, sets
        // reachedEnd true and leaves pageIndex at 2.
        if (fragment.pageIndex == 1) {
            fragment.goodsAdapter.setData(goods);
        } else {
            fragment.goodsAdapter.appendData(goods);
        }
        fragment.reachedEnd = count < 20;
        if (!fragment.reachedEnd) {
            fragment.pageIndex++;
        }
    }

    /**
     * Leaves the adapter, pageIndex and reachedEnd unchanged, so a later pull or retry asks for
     * the same page again.
     */
    static void deliverFailure(GridFragment fragment) {
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;
        fragment.goodsGridView.onRefreshComplete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the host activity, so the filter fragment goes into the activity's
        // fl_view_container and onto the activity's back stack.
        fragmentManager = activity.getSupportFragmentManager();
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("extra_string_cat_id")) {
                catId = bundle.getString("extra_string_cat_id");
            } else if (bundle.containsKey("extra_string_brand_id")) {
                brandId = bundle.getString("extra_string_brand_id");
            } else if (bundle.containsKey("extra_string_special_id")) {
                specialId = bundle.getString("extra_string_special_id");
            } else if (bundle.containsKey("extra_search_text")) {
                searchText = bundle.getString("extra_search_text");
            }

            // Without this key showType stays 0. That value matches no case in initToolbar, so
            // goodsAdapter stays null and loadData then does nothing.
            if (bundle.containsKey("extra_grid_show_type")) {
                showType = bundle.getInt("extra_grid_show_type");
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_grid;
    }

    @Override
    protected void initViews() {
        toTopView = (ImageView) rootView.findViewById(R.id.iv_to_top);
        goodsGridView = (RefreshableGridView2) rootView.findViewById(R.id.gv_goods);
        goodsGridView.setScrollChangedListener(this);

        filterContainer = (LinearLayout) rootView.findViewById(R.id.ll_title_container);

        // Only type 4 (brand) changes the layout here: a white background and the brand header.
        switch (showType) {
            case 4:
                rootView.setBackgroundColor(getResources().getColor(R.color.white));
                initBrandHeader();
                break;
            default:
                break;
        }
    }

    private void initBrandHeader() {
        ((RelativeLayout.LayoutParams) goodsGridView.getLayoutParams()).setMargins(0, 0, 0, 0);
        // The header is inflated without a parent because addHeaderView attaches it below; the
        // grid's margins were cleared just before this.
        brandHeaderView = View.inflate(activity, R.layout.list_brand_head, null);
        brandBannerView = (ImageView) brandHeaderView.findViewById(R.id.iv_brand_banner);
        // Banner height is half the screen width, e.g. 360 px on a 720 px wide screen, so it keeps
        // a 2:1 shape at any width.
        brandBannerView.getLayoutParams().height = (int) (DorvaNia.screenWidth * 0.5);

        brandIconView = (ImageView) brandHeaderView.findViewById(R.id.iv_brand_icon);
        brandSiteView = (TextView) brandHeaderView.findViewById(R.id.tv_brand_site);
        brandExplainView = (TextView) brandHeaderView.findViewById(R.id.tv_brand_explain);

        brandInfoView = (TextView) brandHeaderView.findViewById(R.id.tv_brand_info);
        brandNameTitleView = (TextView) brandHeaderView.findViewById(R.id.tv_brand_name_title);

        brandInfoLayout = (RelativeLayout) brandHeaderView.findViewById(R.id.li_info);
        celebrityInfoLayout = (RelativeLayout) brandHeaderView.findViewById(R.id.li_info2);
        brandInfoLine = brandHeaderView.findViewById(R.id.view_line1);
        celebrityInfoLine = brandHeaderView.findViewById(R.id.view_line2);
        celebrityDetailView = (TextView) brandHeaderView.findViewById(R.id.tv_celebrity_detail);
        celebrityIconView = (ImageView) brandHeaderView.findViewById(R.id.iv_celebrity_icon);
        celebrityTypeView = (TextView) brandHeaderView.findViewById(R.id.tv_celebrity_type);
        celebrityArrowView = (ImageView) brandHeaderView.findViewById(R.id.img_celebrity_arrow_left);
        brandArrowView = (ImageView) brandHeaderView.findViewById(R.id.img_brand_arrow_left);
        celebrityNameView = (TextView) brandHeaderView.findViewById(R.id.tv_celebrity_name);

        // The header goes on the grid view inside the pull-to-refresh wrapper, and that grid is
        // set to two columns for the brand layout.
        GridViewWithHeaderAndFooter gridViewWithHeaderAndFooter = (GridViewWithHeaderAndFooter) goodsGridView.getRefreshableView();
        gridViewWithHeaderAndFooter.addHeaderView(brandHeaderView);
        gridViewWithHeaderAndFooter.setNumColumns(2);

        // INVISIBLE still takes up space; showBrandInfo makes it visible once non-null brand data
        // arrives.
        brandHeaderView.setVisibility(View.INVISIBLE);
        brandInfoLayout.setOnClickListener(this);
        celebrityInfoLayout.setOnClickListener(this);
    }

    @Override
    protected void initToolbar() {
        // Types 1, 4 and 5 share one adapter class. Any other type leaves goodsAdapter null, and
        // later code checks for that.
        switch (showType) {
            case 1:
            case 4:
            case 5:
                goodsAdapter = new ClazzGoodsAdapter(activity);
                break;
            case 2:
                goodsAdapter = new NewProductAdapter(activity);
                break;
            case 3:
                goodsAdapter = new SpecialGridAdapter(activity);
                break;
        }
        goodsGridView.setAdapter(goodsAdapter);
        goodsGridView.setRefreshListener(this);
        goodsGridView.setOnItemClickListener(new GoodsItemClickListener(this));
        goodsGridView.setScrollChangedListener(this);
        // A click on the back-to-top button is handled by the iv_to_top branch of onClick.
        toTopView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Loads only when an adapter exists and has no items, so returning to a filled grid does
        // not fetch again; each such load starts at page 1.
        if (goodsAdapter != null && goodsAdapter.isEmpty()) {
            pageIndex = 1;
            reachedEnd = false;
            loadGoods();
        }
    }

    @Override
    public void onPullStart() {

        // Load-more from the bottom of the grid. Types 1, 4 and 5 skip the request while one is
        // running or after the last page. Type 2 requests without those checks and without the
        // loading dialog. Type 3 has no case and does nothing.
        switch (showType) {
            case 1:
            case 4:
            case 5:
                if (!loading && !reachedEnd) {
                    loadGoods();
                }
                break;
            case 2:
                loadNewGoods(pageNo + "", pageSize);
                break;
        }
    }

    @Override
    public void onViewClick(View retryView) {
        // Retry goes through loadGoods with the current pageIndex, so it asks for the page that
        // last failed.
        loadGoods();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Resetting paging makes deliverGoods replace the grid instead of appending.
        pageIndex = 1;
        reachedEnd = false;
        loadGoods();
    }

    private void loadGoods() {
        // The dialog is shown first; deliverGoods or deliverFailure hide it. Type 2 asks for page
        // "1" here, and type 3 sends no page number.
        activity.showLoadingDialog();
        switch (showType) {
            case 1:
            case 4:
                loadCategoryGoods(siteId, priceStart, priceEnd);
                break;
            case 2:
                loadNewGoods("1", pageSize);
                break;
            case 3:
                loadSpecialGoods(specialId);
                break;
            case 5:
                loadSearchGoods(searchText, siteId, priceStart, priceEnd);
                break;
        }
    }

    /**
     * 加载专题信息
     *
     * @see ApiClient
     */
    private void loadSpecialGoods(String specialId) {
        ApiClient.getSpecialGoods(this, specialId, new SpecialGoodsCallback(this));
    }

    /**
     * 加载上新信息
     *
     * @see ApiClient
     */
    private void loadNewGoods(String pageNo, String pageSize) {
        ApiClient.getNewGoods(this, pageNo, pageSize, new NewGoodsCallback(this));
    }

    private void showBrandInfo(ClazzData.BrandInfo brandInfo) {
        // Every header view is used without a null check, so this needs initBrandHeader to have
        // run, which happens only for showType 4. A null BrandInfo leaves the header invisible.
        if (brandInfo != null) {
            brandHeaderView.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(brandInfo.app_show_header, brandBannerView,
                    R.drawable.icon_loading_640_320, R.drawable.icon_loaded_error);
            ImageLoaderHelper.displayImageWithPlaceholder(false, brandInfo.app_show_logo, brandIconView, R.drawable.icon_loaded_error);

            brandSiteView.setText(brandInfo.site_url);
            brandExplainView.setText(brandInfo.brand_position);

            brandInfoView.setText(brandInfo.brand_desc);
            brandNameTitleView.setText(brandInfo.brand_name);

            // Without a celebrity the second block is hidden and the adapter notified, as onClick
            // does after toggling header rows. The early return skips the celebrity image and
            // texts.
            if (brandInfo.celebrity == null) {
                celebrityInfoLayout.setVisibility(View.GONE);
                if (goodsAdapter != null) {
                    goodsAdapter.notifyDataSetChanged();
                }
                return;
            }
            ImageLoaderHelper.displayImageWithPlaceholder(false, brandInfo.celebrity.img, celebrityIconView, R.drawable.icon_loaded_error);
            celebrityTypeView.setText(brandInfo.celebrity.jianyu);
            celebrityNameView.setText(brandInfo.celebrity.uname);
            celebrityDetailView.setText(brandInfo.celebrity.brief);
        }
    }

    /**
     * filters holds site id, price start and price end in that order; the same array goes with
     * this fragment into CategoryGoodsCallback.
     */
    private void loadSearchGoods(String searchText, final String... filters) {
        loading = true;
        ApiClient.searchGoods(this, searchText, filters[0], filters[1], filters[2],
                pageIndex, new CategoryGoodsCallback(this, filters));
    }

    public void searchKeyword(String keyword) {
        // Null, empty or whitespace-only keywords are ignored; "  " trims to length 0. The
        // untrimmed keyword is stored, and site and price filters stay as they were. Only the type
        // 5 case of loadGoods reads searchText, but the search event is tracked whatever the type.
        if (keyword != null && !(keyword.trim().length() == 0)) {
            searchText = keyword;
            pageIndex = 1;
            reachedEnd = false;
            loadGoods();
            TrackManager.getInstance().onEvent(activity, "search");
        }
    }

    /**
     * The three filters are sent with catId and brandId. onCreate sets at most one of those two
     * from the bundle, and the other stays "0".
     */
    private void loadCategoryGoods(final String... filters) {
        loading = true;
        ApiClient.getClassGoods(this, filters[0], filters[1], filters[2],
                catId, brandId, pageIndex, new CategoryGoodsCallback(this, filters));
    }

    /**
     * Paging is reset first so the result replaces the grid. A null selection maps to "0", and
     * otherwise String.valueOf gives the selection's count_id, start or end.
     */
    private void applyFilter(ClazzData.SiteUrl selectedSiteUrl, ClazzData.PriceGrade selectedPriceGrade) {
        pageIndex = 1;
        reachedEnd = false;
        this.siteId = selectedSiteUrl == null ? "0" : String.valueOf(selectedSiteUrl.count_id);
        this.priceStart = selectedPriceGrade == null ? "0" : String.valueOf(selectedPriceGrade.start);
        this.priceEnd = selectedPriceGrade == null ? "0" : String.valueOf(selectedPriceGrade.end);
        // Only category, brand and search types reload here; for other types the new values are
        // only stored. Unlike loadGoods, this path shows no loading dialog.
        switch (showType) {
            case 1:
            case 4:
                loadCategoryGoods(siteId, priceStart, priceEnd);
                break;
            case 5:
                loadSearchGoods(searchText, siteId, priceStart, priceEnd);
                break;
        }
    }

    /**
     * 筛选界面的代码
     */
    public void showFilterFragment() {
        // Does nothing while clazzData is null, since its price grades and site urls fill the
        // filter lists.
        if (clazzData != null) {
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.setCustomAnimations(R.anim.home_classify_in, R.anim.home_classify_out,
                    R.anim.home_classify_in, R.anim.home_classify_out);
            // A fragment found by this tag gets fresh arguments and is shown again. A new one is
            // added under the tag and pushed onto the back stack, which hideFilterFragment pops.
            FilterFragment filterFragment = (FilterFragment) fragmentManager.findFragmentByTag("com.dorvania.android.phone.ui.fragment.FilterFragment:GridFragment");

            Bundle args = new Bundle();
            // Price grades go in as the middle list and site urls as the top list, each with its
            // current selection, which may be null.
            args.putInt("type_filter", 2);
            args.putParcelableArray("extra_filter_middle_data", clazzData.priceGrades);
            args.putParcelableArray("extra_filter_top_data", clazzData.siteUrls);
            args.putParcelable("extra_filter_middle_selected", selectedPriceGrade);
            args.putParcelable("extra_filter_top_selected", selectedSiteUrl);
            if (filterFragment != null) {
                filterFragment.setArguments(args);
                transaction.show(filterFragment);
            } else {
                filterFragment = (FilterFragment) Fragment.instantiate(activity,
                        "com.dorvania.android.phone.ui.fragment.FilterFragment", args);
                transaction.add(R.id.fl_view_container, filterFragment,
                        "com.dorvania.android.phone.ui.fragment.FilterFragment:GridFragment");
                transaction.addToBackStack("com.dorvania.android.phone.ui.fragment.FilterFragment:GridFragment");
            }
            LogUtils.debug("test showFilterFrament fragment =  " + filterFragment);

            // The listener is set on both paths so onFilterSelected comes back to this fragment.
            filterFragment.setListener(this);
            transaction.commit();

            filterShown = true;
        }
    }

    public void hideFilterFragment() {
        if (filterShown) {
            // popBackStack removes the newest back stack entry, which is the filter's only while
            // nothing was pushed after it.
            fragmentManager.popBackStack();
            filterShown = false;
        }
    }

    @Override
    public void onFilterSelected(Parcelable topSelected, Parcelable middleSelected) {
        selectedSiteUrl = (ClazzData.SiteUrl) topSelected;//筛选项目-网站.
        selectedPriceGrade = (ClazzData.PriceGrade) middleSelected;//筛选项目-价格区间
        // Tags are rebuilt from scratch: the container is emptied, then one tag is added for each
        // non-null selection, site before price.
        filterContainer.removeAllViews();
        if (selectedSiteUrl != null) {
            addFilterTag(selectedSiteUrl.count_name, new FilterClearListener(FilterType.SiteUrl));
        }
        if (selectedPriceGrade != null) {
            addFilterTag(selectedPriceGrade.price_range, new FilterClearListener(FilterType.PriceGrade));
        }
        // applyFilter reloads from page 1. Then a MainActivity or SearchResultActivity host has
        // its toggle method called, and any other host is left as it is.
        applyFilter(selectedSiteUrl, selectedPriceGrade);
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).toggleHomeFilter();
        } else if (activity instanceof SearchResultActivity) {
            ((SearchResultActivity) activity).toggleFilter();
        }
    }

    /**
     * Tells a FilterClearListener which of the two selections its tag clears.
     */
    enum FilterType {
        SiteUrl, PriceGrade
    }

    /**
     * Click handler for a tag's clear icon: it nulls one selection, removes that tag and reloads
     * with whatever selection is left.
     */
    private class FilterClearListener implements View.OnClickListener {

        FilterType filterType;

        private FilterClearListener(FilterType filterType) {
            this.filterType = filterType;
        }

        @Override
        public void onClick(View v) {
            if (filterType == FilterType.SiteUrl) {
                GridFragment.this.selectedSiteUrl = null;
            } else if (filterType == FilterType.PriceGrade) {
                GridFragment.this.selectedPriceGrade = null;
            }
            // The icon's parent is the tag's RelativeLayout from addFilterTag, which is a direct
            // child of filterContainer.
            ViewGroup parentView = (ViewGroup) v.getParent();
            GridFragment.this.filterContainer.removeView(parentView);
            applyFilter(GridFragment.this.selectedSiteUrl, GridFragment.this.selectedPriceGrade);
        }
    }

    /**
     * Builds one tag: a RelativeLayout sized from the screen width, holding a centered single-line
     * title and a small clear icon over the title's top-right corner.
     */
    private void addFilterTag(String filterText, View.OnClickListener listener) {
        RelativeLayout filterLayout = new RelativeLayout(activity);
        // On a 720 px wide screen the tag is 198 px wide and (int)(198 * 0.556) = 110 px high,
        // with 12 dp of space to its right.
        int filterWidth = (int) (DorvaNia.screenWidth * 0.275f);
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(filterWidth, (int) (filterWidth * 0.556f));
        frameParams.setMargins(0, 0, DensityUtil.dip2px(activity, 12), 0);
        filterLayout.setLayoutParams(frameParams);

        // The clear icon is 5% of screen width. On 720 px that is 36 px, which gives a title inset
        // of (int)(18 + 1) = 19 px and an icon offset of 18 px.
        int filterClearWidth = (int) (DorvaNia.screenWidth * 0.05f);
        int clearBtnMarginLeft = (int) (filterClearWidth * 0.5 + 1);
        int clearBtnMarginTop = (int) (filterClearWidth * 0.5);

        TextView filterTitle = new TextView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The title is inset on all four sides by the same value, leaving room for the icon that
        // sticks out past its corner.
        params.setMargins(clearBtnMarginLeft, clearBtnMarginLeft, clearBtnMarginLeft, clearBtnMarginLeft);
        filterTitle.setLayoutParams(params);
        filterTitle.setGravity(Gravity.CENTER);
        filterTitle.setSingleLine();
        filterTitle.setTextSize(11);
        filterTitle.setTextColor(0xff535353);
        filterTitle.setBackgroundResource(R.drawable.bg_filter_title);
        // The ids let the icon's ALIGN_RIGHT and ALIGN_TOP rules point at the title.
        filterTitle.setId(R.id.id_filter_title);
        filterLayout.addView(filterTitle);

        ImageView clearBtn = new ImageView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(filterClearWidth, filterClearWidth);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.id_filter_title);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.id_filter_title);
        // Negative top and right margins push the icon up and right by half its size past the
        // title's corner, into the inset. In the 720 px example that is 18 px into a 19 px inset.
        layoutParams.setMargins(0, -clearBtnMarginTop, -clearBtnMarginTop, 0);
        clearBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        clearBtn.setImageResource(R.drawable.icon_checked_cancel);
        clearBtn.setId(R.id.id_checked_cancel);
        clearBtn.setLayoutParams(layoutParams);
        filterLayout.addView(clearBtn);

        filterTitle.setText(filterText);
        clearBtn.setOnClickListener(listener);
        filterContainer.addView(filterLayout);
    }

    public boolean hasNoClazzData() {
        return clazzData == null;
    }

    public String getCatId() {
        return catId;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The back-to-top button shows once the first visible item index reaches 6 and hides again
        // below that.
        if (firstVisibleItem >= 6) {
            toTopView.setVisibility(View.VISIBLE);
        } else {
            toTopView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_to_top:
                GridView gridView = (GridView) goodsGridView.getRefreshableView();
                // On SDK versions above 7 the grid scrolls smoothly to the top; otherwise it jumps
                // there with setSelection.
                if (android.os.Build.VERSION.SDK_INT > 7) {
                    gridView.smoothScrollToPositionFromTop(0, 0);
                } else {
                    gridView.setSelection(0);
                }
                break;
            case R.id.li_info:
                // Each header row toggles its text and divider between VISIBLE and GONE and swaps
                // the arrow icon. The adapter is then notified, as in showBrandInfo.
                if (brandInfoView.getVisibility() == View.GONE) {
                    brandInfoLine.setVisibility(View.VISIBLE);
                    brandInfoView.setVisibility(View.VISIBLE);
                    brandArrowView.setImageResource(R.drawable.ui_arrow_bottom);
                } else {
                    brandInfoLine.setVisibility(View.GONE);
                    brandInfoView.setVisibility(View.GONE);
                    brandArrowView.setImageResource(R.drawable.ui_arrow_left);
                }
                if (goodsAdapter != null) {
                    goodsAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.li_info2:

                if (celebrityDetailView.getVisibility() == View.GONE) {
                    celebrityInfoLine.setVisibility(View.VISIBLE);
                    celebrityDetailView.setVisibility(View.VISIBLE);
                    celebrityArrowView.setImageResource(R.drawable.ui_arrow_bottom);
                } else {
                    celebrityInfoLine.setVisibility(View.GONE);
                    celebrityDetailView.setVisibility(View.GONE);
                    celebrityArrowView.setImageResource(R.drawable.ui_arrow_left);
                }
                if (goodsAdapter != null) {
                    goodsAdapter.notifyDataSetChanged();
                }
                break;
        }

    }

    private void trackGoodsClick(String itemId, int position) {
        // Labels take the form source-id-position with a 1-based position. For example, showType 1
        // with catId "12" and position 0 logs event "goods_" plus the item id with label
        // "class-12-1". Type 2 always uses 1 as the middle part, type 5 URL-encodes the search
        // text, and any other type logs nothing.
        switch (showType) {
            case 1:
                TrackManager.getInstance().onEventWithLabel(activity, "goods_" + itemId, "class-" + catId + "-" + (position + 1));
                break;
            case 2:
                TrackManager.getInstance().onEventWithLabel(activity, "goods_" + itemId, "new-1-" + (position + 1));
                break;
            case 3:
                TrackManager.getInstance().onEventWithLabel(activity, "goods_" + itemId, "list-" + specialId + "-" + (position + 1));
                break;
            case 4:
                TrackManager.getInstance().onEventWithLabel(activity, "goods_" + itemId, "brand-" + brandId + "-" + (position + 1));
                break;
            case 5:
                TrackManager.getInstance().onEventWithLabel(activity, "goods_" + itemId, "search-" + URLEncoder.encode(searchText) + "-" + (position + 1));
                break;
        }
    }
}
