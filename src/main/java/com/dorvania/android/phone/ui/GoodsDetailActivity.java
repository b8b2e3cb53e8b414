/*
 * Shows one product. The goods id comes from the launching intent, the setup hooks find and size
 * the views and build a detached SKU panel, and loadGoodsDetail asks ApiClient for the detail
 * through a callback object. The render methods and the SKU code all read goodsDetail, so it must
 * be set before any of them runs. The SKU panel has one row per property and one TextView per
 * value. renderSkuProperties and bindSkuProperty build it, and updateSkuSelection changes
 * selection and enabled states on each tap, sets selectedSku once the choices name a SKU, and
 * posts panel updates through handler.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.ShareManager;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.ActivitiesEntity;
import com.dorvania.android.phone.model.Goods;
import com.dorvania.android.phone.model.GoodsDetailV4;
import com.dorvania.android.phone.model.SkuModel;
import com.dorvania.android.phone.ui.adapter.ImagePagerAdapter;
import com.dorvania.android.phone.ui.adapter.MaybeLikeAdapter;
import com.dorvania.android.phone.util.ActivityJumper;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.EmptyStringUtil;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.view.AutoChangeLineView;
import com.dorvania.android.phone.view.AutoScrollViewPager;
import com.dorvania.android.phone.view.DetailSkuView;
import com.dorvania.android.phone.view.DividerItemDecoration;
import com.dorvania.android.phone.view.ExpandableView.ExpandableRelativeLayout;
import com.dorvania.android.phone.view.PassTextView;
import com.dorvania.android.phone.view.SlideMoreRecycleView;
import com.dorvania.android.phone.view.countdown.CountdownView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, ImagePagerAdapter.OnImageClickListener {


    /**
     * Intent extra key for the goods id, which readIntentArgs copies into goodsId.
     */
    public static final String EXTRA_STRING_GOODS_ID = "extra_string_goodid";
    public static final String EXTRA_STRING_TITLE = "extra_string_title";
    /**
     * Request code checked in onActivityResult. Together with result code 2000 it repeats the
     * favorite toggle; any other result is handed to ShareManager.
     */
    private static final int REQUEST_CODE_FAVORITE = 0x0014;

    private RelativeLayout rootView;//根试图

    private LinearLayout commentContainer;//评论模块的整体容器
    private FrameLayout coverContainer;//覆盖的容器
    private TextView evaluateText;//评论的按钮
    private LinearLayout showMoreComment;

    private TextView customerNameText;//用户名


    private TextView commentContentText;//评论内容

    private TextView commentTimeText;//评论时间

    private RelativeLayout styleContainer;//点击之后弹出SKU选择器的容器
    ImagePagerAdapter detailPagerAdapter;
    private SlideMoreRecycleView likeGoodsRecycler;
    MaybeLikeAdapter likeGoodsAdapter;
    TextView colorTypeText;//用于显示颜色的文字布局
    DetailSkuView skuView;//SKU 视图
    ImageView brandIconView;

    TextView brandNameText;
    TextView brandSiteText;

    private LinearLayout commentPicContainer;//评论的图片容器

    private LinearLayout bottomContainer;


    private RelativeLayout.LayoutParams skuLayoutParams;
    ImageView skuImage;//SKU 主图
    TextView skuDescriptionText;//SKU 描述
    TextView skuPriceText;//SKU 价格
    TextView soldNumText;//已出售
    PassTextView skuShopPrice;//SKU 原价
    private TextView storyIntroText;//故事介绍的文字

    TextView seckillTitleText;//秒杀标题

    TextView buyNumberText;//购买数量

    TextView outOfStockTipsText;//商品已经售罄
    Button addToCartButton;//加入购物车按钮
    SwipeRefreshLayout swipeRefresh;//刷新控件
    private Toolbar toolbar;
    private ImageView toolbarImage;
    CountdownView countdownView;//秒杀的倒计时控件
    private CollapsingToolbarLayout collapsingToolbar;//顶部 伸缩性 容器
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout couponContainer;//正常情况下的领优惠券控件
    private LinearLayout couponItems;//优惠券条目容器
    private LinearLayout storyContainer;//故事模块的容器


    private LinearLayout storyWrapper;//故事模块的容器的容器

    LinearLayout seckillContainer;//秒杀模块容器
    private LinearLayout attrContainer;//基础属性容器
    ExpandableRelativeLayout attrExpandable;//可以伸缩的基础属性


    ImageButton attrExpandToggle;
    private LinearLayout tipsContainer;//购物提示消息容器
    private LinearLayout tipsItems;//购物提示内容


    private LinearLayout instContainer;//购物说明控件的容器
    private LinearLayout instItems;//购物说明内容

    LinearLayout likeContainer;//您可能喜欢模块的容器


    private RelativeLayout skuContainer;//SKU弹出容器
    ImageView skuSubButton;//SKU 减号
    ImageView skuPlusButton;//SKU 加号
    ImageView soldOutImage;
    GoodsDetailV4 goodsDetail;
    private LinearLayout skuShowContainer;//(规格&&数量)容器 用于显示数量选择的各个属性


    private Handler handler;
    SkuModel selectedSku;
    private FloatingActionButton addCartFab;
    /**
     * 购买数量
     */
    int buyCount;
    private TextView guessFavouriteTitle;
    private TextView storyTitleText;
    private TextView commentCountText;
    ActionBarMaterial actionBar;
    private AutoScrollViewPager viewPager;
    private NestedScrollView scrollView;//可嵌套的滑动试图
    TextView pageCountText;//页码文本
    TextView descriptionText;//商品描述
    TextView priceText;//商品价格
    PassTextView shopPrice;//商品原价
    private TextView discountText;
    RelativeLayout brandContainer;
    /**
     * One listener instance shared by every SKU value view that bindSkuProperty builds.
     */
    private GoodsDetailActivity.SkuClickListener skuClickListener = new GoodsDetailActivity.SkuClickListener();

    /**
     * Replaced in readIntentArgs by the intent extra. It is then sent with the detail,
     * recommendation, comment and evaluate requests.
     */
    String goodsId = "";
    private boolean skuSelectionLocked = false;
    private final int skuDimensionLimit = 3;
    /**
     * Maps each property name to the value views of its row, in the order the rows were bound.
     * While binding is in progress it also lists only the rows bound so far, and bindSkuProperty
     * relies on that to tell when it is on the second of two rows.
     */
    LinkedHashMap<String, ArrayList<TextView>> selectedAttrMap = new LinkedHashMap<>();
    /**
     * The value views the user has chosen, meant to hold one per row. selectedAttrMap.size() minus
     * this size is the number of rows that still have no choice.
     */
    Set<TextView> selectedSkuViews = new LinkedHashSet<>();
    boolean hasMultiSelection = false;
    /**
     * Views named by default_selected_product, collected while binding and clicked in order once
     * every row exists.
     */
    private ArrayList<TextView> defaultSelectedViews = new ArrayList<>();
    @Override
    protected void readIntentArgs() {
        // getStringExtra returns null when the extra is missing, and the tracking event is sent
        // with that label in either case.
        goodsId = getIntent().getStringExtra(EXTRA_STRING_GOODS_ID);
        TrackManager.getInstance().onEventWithLabel(this, "detail", goodsId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goods_detail;
    }

    /**
     * 这模块有太多的控件,我一定要这么安排么-_-
     */
    @Override
    protected void initViews() {
        // The handler is created once and reused if setup runs again. It posts the SKU and
        // quantity runnables to the looper of the thread that created it.
        if (handler == null) {
            handler = new Handler();
        }
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);
        viewPager = (AutoScrollViewPager) findViewById(R.id.vp_detail);
        //设置tool bar
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        //初始化导航
        actionBar.postNaviState(false, R.drawable.icon_return_back_bbg);
        // Position 2 in both icon arrays holds the favorite drawable, which is the same index
        // onActivityResult reads with getRightMenuIcon(2).
        actionBar.setRightMenuIconPadded(new int[]{R.drawable.icon_share_bbg, R.drawable.icon_shopbag_bbg, R.drawable.bg_icon_favorite_black_bg}, getResources().getDimensionPixelSize(R.dimen.d_32));
        actionBar.setRightMenuIconCollapsing(new int[]{R.drawable.ic_share_white_24dp, R.drawable.icon_shopbag_white, R.drawable.bg_icon_favorite});
        actionBar.setOnActionBarClickListener(new GoodsDetailClickListener(this));
        adjustStatusBarHeight();


        rootView = (RelativeLayout) findViewById(R.id.rl_root_view);
        countdownView = (CountdownView) findViewById(R.id.cv_countdownView);
        scrollView = (NestedScrollView) findViewById(R.id.sv_container);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_ns);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.UJP_ThemeColor));

        pageCountText = (TextView) findViewById(R.id.tv_page_count);
        soldOutImage = (ImageView) findViewById(R.id.iv_sold_out);
        styleContainer = (RelativeLayout) findViewById(R.id.rl_style_container);
        descriptionText = (TextView) findViewById(R.id.tv_detail_description);
        guessFavouriteTitle = (TextView) findViewById(R.id.tv_guess_favourite_title);
        storyTitleText = (TextView) findViewById(R.id.tv_goods_story_title);
        priceText = (TextView) findViewById(R.id.tv_price);
        soldNumText = (TextView) findViewById(R.id.tv_sold_num);
        discountText = (TextView) findViewById(R.id.tv_discount);
        shopPrice = (PassTextView) findViewById(R.id.tv_shop_price);
        storyIntroText = (TextView) findViewById(R.id.tv_story_intro);
        brandContainer = (RelativeLayout) findViewById(R.id.rl_brand_container);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        addCartFab = (FloatingActionButton) findViewById(R.id.fab_add_cart);
        addCartFab.setBackgroundTintList(getResources().getColorStateList(R.color.UJP_ThemeColor));
        commentContainer = (LinearLayout) findViewById(R.id.ll_comment_container);

        seckillContainer = (LinearLayout) findViewById(R.id.ll_seckilling_container);
        seckillTitleText = (TextView) findViewById(R.id.tv_seckill_title);

        coverContainer = (FrameLayout) findViewById(R.id.fl_cover_container);
        evaluateText = (TextView) findViewById(R.id.tv_evaluate);

        customerNameText = (TextView) findViewById(R.id.tv_customer_name);

        commentContentText = (TextView) findViewById(R.id.tv_comment_content);
        commentTimeText = (TextView) findViewById(R.id.tv_comment_time);
        showMoreComment = (LinearLayout) findViewById(R.id.ll_show_more_comment);

        instContainer = (LinearLayout) findViewById(R.id.ll_goods_inst);
        tipsContainer = (LinearLayout) findViewById(R.id.ll_goods_tips);

        likeContainer = (LinearLayout) findViewById(R.id.rl_like);
        // The SKU panel is inflated with no parent, so it has no layout params and stays off
        // screen until skuView.show(rootView) runs. Its children are looked up on the panel, not
        // on the activity.
        skuView = (DetailSkuView) View.inflate(this, R.layout.popupwindow_detail_sku, null);
        skuShowContainer = (LinearLayout) skuView.findViewById(R.id.ll_skushow_container);
        skuContainer = (RelativeLayout) skuView.findViewById(R.id.rl_sku_container);
        skuImage = (ImageView) skuView.findViewById(R.id.iv_skv);
        skuDescriptionText = (TextView) skuView.findViewById(R.id.tv_goods_description);
        skuPriceText = (TextView) skuView.findViewById(R.id.tv_price);
        skuShopPrice = (PassTextView) skuView.findViewById(R.id.tv_shop_price);
        buyNumberText = (TextView) skuView.findViewById(R.id.tv_buy_number);
        outOfStockTipsText = (TextView) skuView.findViewById(R.id.tv_outof_stock_tips);
        addToCartButton = (Button) skuView.findViewById(R.id.btn_add_to_cart);

        // Set by hand because inflating without a parent leaves none. The panel fills its parent
        // but stays above rl_shpooing_container.
        skuLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        skuLayoutParams.addRule(RelativeLayout.ABOVE, R.id.rl_shpooing_container);
        skuView.setLayoutParams(skuLayoutParams);

        skuSubButton = (ImageView) skuView.findViewById(R.id.apib_sub);
        skuPlusButton = (ImageView) skuView.findViewById(R.id.apib_plus);
        // Starting panel state for a quantity of 1: minus is off, plus is on, and add-to-cart is
        // off. onClick also ignores all three while they are disabled.
        outOfStockTipsText.setVisibility(View.GONE);
        buyNumberText.setText("1");
        skuSubButton.setEnabled(false);
        skuPlusButton.setEnabled(true);
        skuSubButton.setOnClickListener(this);
        skuPlusButton.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        addToCartButton.setEnabled(false);

        // With a translucent status bar the content draws under it. The panel margins, the cover
        // padding and the header height each grow by the status bar height.
        if (ScreenUtil.isStatusBarTranslucent()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) skuContainer.getLayoutParams();
            layoutParams.setMargins(
                    getResources().getDimensionPixelOffset(R.dimen.d_12),
                    getResources().getDimensionPixelOffset(R.dimen.d_42) + ScreenUtil.getStatusBarHeight(this),
                    getResources().getDimensionPixelOffset(R.dimen.d_12),
                    getResources().getDimensionPixelOffset(R.dimen.d_44) + ScreenUtil.getStatusBarHeight(this));
            skuContainer.setLayoutParams(layoutParams);
            coverContainer.setPadding(0, ScreenUtil.getStatusBarHeight(this), 0, 0);
            // The header is one screen width tall, plus the status bar in this branch.
            actionBar.getLayoutParams().height = DorvaNia.screenWidth + ScreenUtil.getStatusBarHeight(this);
        } else {
            actionBar.getLayoutParams().height = DorvaNia.screenWidth;
        }
        // The image pager is one screen width tall in both branches.
        viewPager.getLayoutParams().height = DorvaNia.screenWidth;
        likeGoodsRecycler = (SlideMoreRecycleView) findViewById(R.id.rv_like_goods);
        likeGoodsRecycler.setItemAnimator(new DefaultItemAnimator());
        int space = (int) getResources().getDimensionPixelOffset(R.dimen.d_10);
        likeGoodsRecycler.addItemDecoration(new DividerItemDecoration(true, 0, 0, space));
        // Sizes the list so that about 2.7 items fit across, at a width-to-height ratio of 240 to
        // 390. For example, a screen width of 1080 and a space of 20 give imageWidth (1080 - 60) /
        // 2.7 = 377 and a height of 377 * 390 / 240 = 612 after truncation.
        int imageWidth = (int) ((DorvaNia.screenWidth - space * 3) / 2.7f);
        likeGoodsRecycler.getLayoutParams().height = (int) ((imageWidth * 390) / 240f);

        colorTypeText = (TextView) findView(R.id.tv_color_type);// sku bar 的title
        commentPicContainer = (LinearLayout) findView(R.id.ll_comment_pic);
        commentCountText = (TextView) findView(R.id.tv_comment_count);
        brandIconView = (ImageView) findViewById(R.id.iv_brand_icon);
        brandNameText = (TextView) findViewById(R.id.tv_brand_name);
        brandSiteText = (TextView) findViewById(R.id.tv_brand_site);

        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();


        // The evaluate entry is shown only when the user rank is "12".
        if ("12".equals(UserSession.getUserRank())) {
            evaluateText.setVisibility(View.VISIBLE);
        } else {
            evaluateText.setVisibility(View.GONE);
        }
        //首次分享的遮罩提示手势
        if (UserSession.isMaskFirstShare()) {
            // The flag is cleared before the mask is posted, so the mask appears on this launch
            // only. post defers the mask until after this setup has finished.
            UserSession.clearMaskFirstShare();
            findViewById(R.id.fab_add_cart).post(new ShareMaskRunnable(this));
        }
        // The bottom padding equals the status bar height, and it is added only when that height
        // is known to be above zero.
        if (ScreenUtil.isStatusBarTranslucent() && ScreenUtil.getStatusBarHeight(this) > 0) {
            scrollView.setPadding(0, 0, 0, ScreenUtil.getStatusBarHeight(this));
        }
    }


    @Override
    protected void initListeners() {
        //viewpager 的 初始化
        detailPagerAdapter = new ImagePagerAdapter(this);
        detailPagerAdapter.setOnImageClickListener(this);
        viewPager.setAdapter(detailPagerAdapter);

        scrollView.setOnScrollChangeListener(new ScrollListener(this));
        addCartFab.setOnClickListener(this);//购物车
        evaluateText.setOnClickListener(this);//评论
        showMoreComment.setOnClickListener(this);//显示更多评论
        brandContainer.setOnClickListener(this);
        styleContainer.setOnClickListener(this);//SKU 的属性设置的点击

        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        // Shows the spinner from the start; loadGoodsDetail turns it on again for each load.
        swipeRefresh.setRefreshing(true);
        //为猜你喜欢
        likeGoodsAdapter = new MaybeLikeAdapter(this);
        likeGoodsRecycler.setAdapter(likeGoodsAdapter);
        viewPager.setOnPageChangeListener(new GoodsDetailPageListener(this));
    }


    /**
     * Asks for recommendations for the given goods id, and GoodsDetailRecommendCallback receives
     * the result.
     */
    void fetchRelatedGoods(String goodsId) {
        ApiClient.fetchRecommendGoods(this, goodsId, new GoodsDetailRecommendCallback(this));
    }


    @Override
    protected void loadData() {
        loadGoodsDetail();
    }


    /**
     * Turns on the pull-to-refresh spinner and the loading dialog, then requests the detail for
     * goodsId. GoodsDetailCallback receives the response.
     */
    final void loadGoodsDetail() {
        swipeRefresh.setRefreshing(true);
        showLoadingDialog();
        ApiClient.fetchGoodsDetail(GoodsDetailActivity.this, goodsId, new GoodsDetailCallback(this));

    }

    /**
     * Opens the gallery at the tapped position over the whole splash list. goodsDetail must
     * already be loaded because it is read without a check.
     */
    @Override
    public void onImageClick(int position) {
        Intent intent = new Intent(this, ImageGalleryActivity.class);
        intent.putExtra(ImageGalleryActivity.EXTRA_ARRAY_IMAGES, goodsDetail.data.splash);
        intent.putExtra(ImageGalleryActivity.EXTRA_INT_POSITION, position);
        startActivity(intent);
    }


    /**
     * Forwards each tap on a value view to handleSkuClick.
     */
    class SkuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            handleSkuClick(v);
        }
    }


    /**
     * Takes both real taps and the replayed default selection from renderSkuProperties. In both
     * cases the view is one of the TextViews built in bindSkuProperty.
     */
    private void handleSkuClick(View view) {
        updateSkuSelection((TextView) view);
    }

    /**
     * Rebuilds the SKU panel from goodsDetail. When products is null nothing happens and earlier
     * rows stay in place. selectedAttrMap is cleared here; bindSkuProperty adds the entry for
     * each property.
     */
    final void renderSkuProperties() {
        if (goodsDetail.data.products != null) {
            // All selection state is reset first, so a reload starts with no choice and with
            // selectedSku cleared.
            selectedSkuViews.clear();
            selectedSku = null;
            skuShowContainer.removeAllViews();
            defaultSelectedViews.clear();
            selectedAttrMap.clear();

            // Rows are bound in the iteration order of the properties map, and selectedAttrMap
            // keeps that same order.
            for (Map.Entry<String, List<String>> entry : goodsDetail.data.products.properties.entrySet()) {
                View sv = View.inflate(this, R.layout.ui_sku_show_item, null);
                bindSkuProperty(sv, entry);
                skuShowContainer.addView(sv);
            }

            // The defaults are replayed only now because updateSkuSelection walks every row of
            // selectedAttrMap, and rows not yet bound would be missed.
            for (TextView tv : defaultSelectedViews) {
                handleSkuClick(tv);
            }
        }
    }

    /**
     * Builds one row: a label with the property name and one TextView per value, each tagged with
     * that name so the selection code can tell which row a view belongs to. The starting enabled
     * state depends on the property count. With three or more properties every value starts
     * enabled. With one or two, values start disabled and only values that appear in an in-stock
     * SKU are turned on.
     */
    private void bindSkuProperty(View itemView, Map.Entry<String, List<String>> property) {
        TextView names = (TextView) itemView.findViewById(R.id.tv_first_attr_name);
        AutoChangeLineView aclv = (AutoChangeLineView) itemView.findViewById(R.id.aclv_color_container);
        names.setText(property.getKey());
        ArrayList<TextView> attrViews = new ArrayList<>();
        for (int i = 0; i < property.getValue().size(); i++) {
            TextView cb = new TextView(this);
            // Fixed height of 30dp; adjustSkuItemPadding below pads vertically toward the same
            // 30dp target.
            ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(this, 30));
            cb.setSingleLine();
            cb.setBackgroundResource(R.drawable.selector_sku_tv_bg);
            cb.setGravity(Gravity.CENTER_VERTICAL);
            cb.setText(property.getValue().get(i));
            cb.setTextSize(13.0f);
            cb.setTextColor(getResources().getColorStateList(R.color.font_color_light_black_54));
            // The tag holds the property name. updateSkuSelection, getSelectedSkuViews and
            // hasSelectedProperty compare it with the keys of selectedAttrMap.
            cb.setTag(property.getKey());
            cb.setPadding(DensityUtil.dp2px(this, 12), 0, DensityUtil.dp2px(this, 12), 0);
            cb.setLayoutParams(llp);
            adjustSkuItemPadding(cb, 30);
            cb.setOnClickListener(skuClickListener);
            // With more than two properties all values start enabled here and are narrowed only
            // after a tap. With one or two properties they start disabled and the stock checks
            // below turn them on.
            setEnabledState(cb, goodsDetail.data.products.properties.size() > 2);

            //当只有1个属性的时候，库存大于零的属性可点击
            if(goodsDetail.data.products.properties.size() == 1){
                // Matching is by whole value of property_value_str; for example "白色" matches
                // "白色:5.5寸:32G".
                for (SkuModel list_sku : goodsDetail.data.products.list) {
                    // A value is turned on when at least one SKU with stock above zero holds it. A
                    // value whose SKUs are all at stock 0 stays disabled.
                    if (list_sku.stock > 0) {
                        if(skuHasValue(list_sku, cb.getText().toString())){
                            setEnabledState(cb,true);
                        }
                    }
                }
            }

            //当只有两种属性的时候，有库存的组合两边都可点击
            if(selectedAttrMap.size() == 1 && goodsDetail.data.products.properties.size() == 2){
                // selectedAttrMap holds only the rows already bound, so a size of 1 means this is
                // the second of two rows, and key ends up as the first row's name. Every pair of a
                // first-row value and this value that share an in-stock SKU turns both views on.
                // For example, if 白色:5.1寸 has stock 83, binding 5.1寸 enables both 5.1寸 and 白色.
                String key = "";
                for (Map.Entry<String, ArrayList<TextView>> entry : selectedAttrMap.entrySet()) {
                    key = entry.getKey().toString();
                }
                ArrayList<TextView> templist = selectedAttrMap.get(key);
                for (int j = 0; j < templist.size(); j++) {
                    for (SkuModel list_sku : goodsDetail.data.products.list) {
                        if (list_sku.stock > 0){
                            if(skuHasValue(list_sku, cb.getText().toString()) && skuHasValue(list_sku, templist.get(j).getText().toString())){
                                setEnabledState(cb,true);
                                setEnabledState(templist.get(j),true);

                            }
                        }
                    }
                }
            }

            //默认选中的属性
            if (!StringHelper.isEmptySequence(goodsDetail.data.default_selected_product) && Arrays.asList(goodsDetail.data.default_selected_product.split(":")).contains(cb.getText().toString().trim())){
                // Matched by whole value of default_selected_product. These taps are replayed only
                // after all rows exist.
                defaultSelectedViews.add(cb);
            }

            attrViews.add(cb);
            aclv.addView(cb);
        }

        // Stored only after the loop, so while this row is being built selectedAttrMap still lists
        // only the earlier rows, which the two-property check above relies on.
        selectedAttrMap.put(property.getKey(), attrViews);
    }



    /**
     * Dispatches by view id for the page sections and panel buttons that were given this activity
     * as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_style_container://弹出sku 价格颜色选择
                // Opens the detached SKU panel inside rootView; the cart button below does the
                // same.
                skuView.show(rootView);
                break;
            //点击品牌
            case R.id.rl_brand_container:
                // Needs a loaded detail and a brand id stored as the view's tag. The tracking
                // label uses a second tag stored under R.id.id_brand_id.
                if (goodsDetail != null && v.getTag() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_grid_show_type", 4);
                    bundle.putString("extra_string_brand_id", (String) v.getTag());
                    openActivityWithBundle(BrandGridActivity.class, "extra_bundle_argument", bundle);
                    TrackManager.getInstance().onEvent(this, "brand_" + v.getTag(R.id.id_brand_id));
                }
                break;
            //查看更多评论按钮
            case R.id.ll_show_more_comment:
                // Opens the comment list only when the detail has at least one comment.
                // goodsDetail itself is read without a null check.
                if (goodsDetail.data.comments != null && goodsDetail.data.comments.size() != 0) {
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("extra_goods_id", goodsId);
                    startActivity(intent);
                }
                break;

            case R.id.tv_evaluate://评论
                Intent intent = new Intent(this, EvaluateActivity.class);
                intent.putExtra("extra_string_goods_id", goodsId);
                startActivity(intent);
                break;
            case R.id.fab_add_cart://弹出SKU选择
                skuView.show(rootView);
                break;

            case R.id.btn_add_to_cart://加入购物车
                // An out-of-stock SKU only produces a toast. Whether the cart request is sent is
                // decided solely by the button's enabled state below.
                if (selectedSku != null) {
                    if (selectedSku.stock == 0) {
                        ToastUtil.show("库存空了哦～");
                    }
                }
                if (addToCartButton.isEnabled()) {
                    addToCart();

                }
                break;
            case R.id.apib_sub:
                // Quantity changes run as posted runnables and need a chosen SKU; without one, the
                // tap does nothing.
                if (skuSubButton.isEnabled()) {
                    if (selectedSku != null) {
                        handler.post(new QuantityDecreaseRunnable(this));
                    }
                }
                break;
            case R.id.apib_plus:
                if (skuPlusButton.isEnabled()) {
                    if (selectedSku != null) {
                        handler.post(new QuantityIncreaseRunnable(this));
                    }
                }
                break;
        }
    }

    /**
     * <设置收藏>
     */
    void toggleFavorite(View view) {
        if (goodsDetail == null) {
            ToastUtil.show("商品收藏失败，请稍后再试");
            return;
        }
        showLoadingDialog();
        ApiClient.submitTarget(this, goodsDetail.data.goods_id, view.isSelected() ? 0 : 1, new GoodsCollectCallback(this, view));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A favorite request that returns result code 2000 repeats the toggle on the favorite
        // icon. Every other result goes to ShareManager.
        if (requestCode == REQUEST_CODE_FAVORITE && resultCode == 2000) {
            toggleFavorite(actionBar.getRightMenuIcon(2));
        } else {
            ShareManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        // The session is set up again through the application object on every resume.
        super.onResume();
        ((DorvaNia) getApplication()).initSession();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pressed while the panel is attached closes the panel and consumes the key.
        // getRepeatCount() == 0 ignores the repeats from a held-down key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && skuView.getParent() != null) {
            skuView.hide();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 渲染优惠券
    final void renderCoupons() {
        // The views are looked up on every call. When there are activities, one item per activity
        // is appended, each carrying its ActivitiesEntity as its tag for CouponClickListener. With
        // none, the section is hidden and emptied.
        couponContainer = (LinearLayout) findViewById(R.id.ll_coupon_container);
        couponItems = (LinearLayout) findViewById(R.id.ll_coupon_items);

        if (goodsDetail.data.activities != null && goodsDetail.data.activities.size() > 0) {
            couponContainer.setVisibility(View.VISIBLE);
            for (ActivitiesEntity coupon : goodsDetail.data.activities) {
                View item = View.inflate(this, R.layout.item_goods_coupon_layout, null);
                // A view keeps only the listener set last, so the CouponClickListener set below is
                // the one that handles taps.
                item.setOnClickListener(new GoodsImageClickListener(this));
                TextView couponDesc = (TextView) item.findViewById(R.id.tv_coupon_desc);
                TextView couponName = (TextView) item.findViewById(R.id.tv_coupon_name);
                item.setTag(coupon);
                item.setOnClickListener(new CouponClickListener());
                // A type_id of 0 keeps the layout's own background on the name.
                if (coupon.type_id != 0) {
                    couponName.setBackgroundResource(coupon.getTypeIconRes());
                }

                if (!StringHelper.isEmptySequence(coupon.description)) {
                    couponDesc.setText(coupon.description);
                }

                couponItems.addView(item);
            }

        } else {
            couponContainer.setVisibility(View.GONE);
            couponItems.removeAllViews();
        }
    }

    final void renderStory() {
        // Both story containers are found once and then cached in fields.
        if (storyContainer == null) {
            storyContainer = (LinearLayout) findViewById(R.id.ll_goods_story);
        }

        if (storyWrapper == null) {
            storyWrapper = (LinearLayout) findViewById(R.id.ll_goods_story_container);
        }

        // The section shows only for a story with a non-empty id. The title, the intro and the
        // slices are each optional inside it.
        if (goodsDetail.data.story != null && !EmptyStringUtil.isEmptyOrNullString(goodsDetail.data.story.id)) {
            showViews(storyWrapper);

            // An empty title leaves the earlier text in place.
            if (!EmptyStringUtil.isEmptyOrNullString(goodsDetail.data.story.title)) {
                storyTitleText.setText(goodsDetail.data.story.title);
            }

            if (!EmptyStringUtil.isEmptyOrNullString(goodsDetail.data.story.intro)) {
                storyIntroText.setText(goodsDetail.data.story.intro);
                showViews(storyIntroText);
            } else {
                hideViews(storyIntroText);
            }

            if (goodsDetail.data.story.slices != null && goodsDetail.data.story.slices.size() > 0) {
                showViews(storyContainer);
                // The old slices are removed first so that a reload does not stack them.
                storyContainer.removeAllViews();
                for (Goods.StoryContent sc : goodsDetail.data.story.slices) {
                    View storyItem = View.inflate(this, R.layout.item_goods_story_layout, null);
                    ImageView view = (ImageView) storyItem.findViewById(R.id.iv_story_pic);
                    // Images keep their aspect ratio within the screen width less 16dp, and within
                    // five times that value in height.
                    view.setAdjustViewBounds(true);
                    view.setMaxWidth(DorvaNia.screenWidth - DensityUtil.dp2px(this, 16));
                    view.setMaxHeight((DorvaNia.screenWidth - DensityUtil.dp2px(this, 16)) * 5);
                    // A slice with no image, title or content hides that part instead of showing
                    // an empty view.
                    if (!EmptyStringUtil.isEmptyOrNullString(sc.image)) {
                        ImageLoaderHelper.displayImage(sc.image, view, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }

                    TextView contentView = (TextView) storyItem.findViewById(R.id.tv_story_pic_intro);
                    if (!EmptyStringUtil.isEmptyOrNullString(sc.title)) {
                        contentView.setText(sc.title);
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        contentView.setVisibility(View.GONE);
                    }

                    TextView pictureView = (TextView) storyItem.findViewById(R.id.tv_story_pic_content);
                    if (!EmptyStringUtil.isEmptyOrNullString(sc.content)) {
                        pictureView.setText(sc.content);
                        pictureView.setVisibility(View.VISIBLE);
                    } else {
                        pictureView.setVisibility(View.GONE);
                    }

                    storyContainer.addView(storyItem);
                }
            } else {
                hideViews(storyContainer);
            }


        } else {
            // Without a story the whole section is hidden and any old slices are dropped.
            storyWrapper.setVisibility(View.GONE);
            storyContainer.removeAllViews();
        }
    }

    /**
     * Measures the view unconstrained (0 is MeasureSpec.UNSPECIFIED). If the natural height
     * differs from the dp target, it pads top and bottom by half the shortfall, and a view taller
     * than the target gets no vertical padding. For example, a 60px target and a 40px measured
     * height give 10px on each side. Whenever the padding is reset, the horizontal padding stays
     * 12dp.
     */
    private void adjustSkuItemPadding(View view, int dp) {
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        if (height != DensityUtil.dp2px(this, dp)) {
            int vp = 0;
            if (DensityUtil.dp2px(this, dp) - height > 0) {
                vp = (DensityUtil.dp2px(this, dp) - height) / 2;
            }
            view.setPadding(DensityUtil.dp2px(this, 12), vp,
                    DensityUtil.dp2px(this, 12), vp);
        }
    }



    /**
     * Applies one tap on a value view, but only when the view is enabled and no more views are
     * chosen than there are rows. Deselecting reopens values that still fit the remaining choices.
     * Selecting replaces the row's earlier choice and narrows the other rows to values that share
     * a SKU with the choices. SkuStateUpdater is posted at the end in every case.
     */
    private synchronized void updateSkuSelection(TextView tag) {
        if (tag.isEnabled() && selectedAttrMap.size() >= selectedSkuViews.size()) {

            // The number of rows that had no choice before this tap; for example, three rows with
            // one choice made give 2.
            int diff = selectedAttrMap.size() - selectedSkuViews.size();
            if (tag.isSelected()) {//如果对应的tag属于选中状态
                setSelectedState(tag, false);//设置为没选中
                selectedSkuViews.remove(tag);//selectedSkuViews移除掉当前元素
                // Looks at each unselected value other than the tapped text to see whether it can
                // be reopened. When diff is 0, every row had a choice before this tap.
                for (Map.Entry<String, ArrayList<TextView>> entry : selectedAttrMap.entrySet()) {//循环整个属性和对应数据的HashMap
                    for (TextView subTag : entry.getValue()) {
                        //未被选中，不是点击的当前text；diff==0 时跳过当前属性
                        if (!subTag.isSelected() && !subTag.getText().equals(tag.getText()) && (diff != 0 || !tag.getTag().equals(entry.getKey()))) {
                            for (SkuModel list_sku : goodsDetail.data.products.list) {
                                // Only SKUs that hold this value can reopen it.
                                if (skuHasValue(list_sku, subTag.getText())) {
                                    Iterator iterator = selectedSkuViews.iterator();
                                    //只有一种有被选择的数据
                                    if(selectedSkuViews.size() == 1){
                                        // The one remaining choice is in subTag's own row, so it
                                        // does not restrict subTag, and this SKU's stock alone
                                        // decides.
                                        if (!StringHelper.isEmptySequence(getSelectedSkuViews().get(0).getTag().toString())
                                                && getSelectedSkuViews().get(0).getTag().equals(subTag.getTag())) {
                                            if (list_sku.stock > 0) {
                                                setEnabledState(subTag, true);
                                                setSelectedState(subTag, false);
                                            }
                                            continue;
                                        }
                                        // The one remaining choice is in another row: subTag
                                        // reopens when this SKU also holds that value, and stock
                                        // is not checked on this path.
                                        if(skuHasValue(list_sku, selectedSkuViews.iterator().next().getText())){
                                            setEnabledState(subTag,true);
                                            setSelectedState(subTag,false);
                                        }
                                        continue;
                                    }
                                    //有多种被选择
                                    while (iterator.hasNext()) {
                                        // For each chosen view, checks whether this SKU holds all
                                        // of the other choices, and subTag reopens if any such
                                        // leave-one-out check passes. With no choices left this
                                        // loop does not run, so nothing is reopened here.
                                        Set<TextView> addendSet = new LinkedHashSet<>(selectedSkuViews);
                                        addendSet.remove(iterator.next());

                                        Iterator addendIterator = addendSet.iterator();
                                        boolean flag = true;
                                        while (addendIterator.hasNext()) {
                                            TextView tv = (TextView) addendIterator.next();
                                            if (!skuHasValue(list_sku, tv.getText())) { //包含其余所有已选属性才符合条件
                                                flag = false;
                                                break;
                                            }
                                        }
                                        if (flag) {
                                            setEnabledState(subTag, true);
                                            setSelectedState(subTag, false);
                                        }

                                    }
                                }
                            }

                        }

                    }
                }




            } else {//如果对应的tag属于没选中状态
                // The tapped view is added before the row's earlier choice is dropped, so the
                // number of choices stays the same when a row only changes its value.
                setSelectedState(tag, true);//设置为选中状态
                selectedSkuViews.add(tag);//加入到已选中集合中


                //同一属性下之前选中的值从已选中集合中移除
                for (TextView item : selectedAttrMap.get(tag.getTag())) {
                    if (item.isSelected() && !item.getText().equals(tag.getText())) {
                        // deselectByValue removes by text: the first chosen view whose text equals
                        // the old value leaves selectedSkuViews.
                        deselectByValue(item.getText().toString());
                    }
                }


                // Walks every row to narrow it to values that fit the new set of choices.
                for (Map.Entry<String, ArrayList<TextView>> entry : selectedAttrMap.entrySet()) {
                    for (TextView subTag : entry.getValue()) {
                        //循环整个属性和对应数据的HashMap
                        if (entry.getKey().equals(tag.getTag()) && !tag.getText().equals(subTag.getText()) && subTag.isEnabled()) {
                            setSelectedState(subTag, false);//同一属性的其他值都为未选中状态
                            continue;
                        }
                        if (!(entry.getKey().equals(tag.getTag()))) {//不是同一属性
                            // If some row had no choice before this tap, the unselected values in
                            // the other rows are turned off first and turned back on below when a
                            // SKU supports them. When every row already had a choice (diff 0),
                            // they are not turned off first.
                            if(diff >= 1){
                                if(!subTag.isSelected()){
                                    setEnabledState(subTag, false);
                                }
                            }
                            for (SkuModel list_sku : goodsDetail.data.products.list) {

                                // This case covers a tap that leaves every row with a choice. A
                                // SKU holding the tapped value and every other choice becomes
                                // selectedSku. For example, with 白色 chosen and 5.5寸 tapped,
                                // 白色:5.5寸 holds both values and is picked.
                                if(diff <= 1 && (selectedAttrMap.size() - selectedSkuViews.size()) == 0){
                                    if (skuHasValue(list_sku, tag.getText())) {//选中的text集合包含于库存的sku

                                        boolean skuFlag = true;
                                        //已经选中的各个text都包含在对应的sku中，即表明当前选中的属性有一对应的sku
                                        for(TextView choose:selectedSkuViews){
                                            if(!skuHasValue(list_sku, choose.getText())){
                                                skuFlag = false;
                                            }

                                        }
                                        //sku选中完毕,显示内容
                                        if(skuFlag){
                                            selectedSku = list_sku;
                                            handler.post(new SkuSelectedUpdater(this));
                                        }else{

                                            // No exact match: a value in another row reopens when
                                            // this SKU holds it, has stock, and holds every choice
                                            // except the one in that value's row. For example,
                                            // with 白色 and 5.5寸 chosen, 黑色:5.5寸 at stock 0 leaves
                                            // 黑色 off.
                                            Set<TextView> shallOpen  = new LinkedHashSet<>();
                                            boolean addOrNot = true;
                                            for(TextView selectedView:selectedSkuViews){
                                                // When subTag's row has a choice, addOrNot ends
                                                // false. The addOrNot check below only passes for a
                                                // row with no choice whose SKU holds every chosen
                                                // value.
                                                if (hasSelectedProperty(entry.getKey())) {

                                                    if (selectedView.getTag().equals(entry.getKey())) {

                                                        shallOpen.clear();
                                                        shallOpen.addAll(selectedSkuViews);
                                                        shallOpen.remove(selectedView);
                                                        Iterator iterator = shallOpen.iterator();
                                                        boolean isOpen = true;
                                                        while (iterator.hasNext()) {
                                                            TextView tv = (TextView) iterator.next();
                                                            if (!skuHasValue(list_sku, tv.getText())) {
                                                                isOpen = false;
                                                                break;
                                                            }
                                                        }
                                                        if (isOpen) {
                                                            if(skuHasValue(list_sku, subTag.getText()) ){
                                                                if(!subTag.isSelected()){
                                                                    if(list_sku.stock > 0){
                                                                        setEnabledState(subTag, true);
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        addOrNot = false;
                                                    } else {
                                                        addOrNot = false;
                                                    }
                                                } else {

                                                    if (!skuHasValue(list_sku, selectedView.getText())) {
                                                        addOrNot = false;
                                                    }
                                                }
                                            }
                                            if(addOrNot){
                                                if(skuHasValue(list_sku, subTag.getText())){
                                                    if(!subTag.isSelected()){
                                                        if(list_sku.stock > 0){
                                                            setEnabledState(subTag, true);
                                                        }
                                                    }
                                                }
                                            }

                                        }

                                    }
                                    // The case above always ends here, so it never reaches the
                                    // checks that follow.
                                    continue;
                                }else if(diff == 2 && (selectedAttrMap.size() - selectedSkuViews.size()) == 1){

                                    // When this tap takes the open rows from two to one, SKUs with
                                    // no stock cannot reopen anything.
                                    if(list_sku.stock <= 0){
                                        continue;
                                    }
                                }
                                // With only the tapped choice made, a value reopens when some SKU
                                // holds both it and the tapped value. For example, tapping 白色
                                // first with two rows reopens 5.1寸 and 5.5寸 through 白色:5.1寸 and
                                // 白色:5.5寸, both in stock.
                                if(selectedSkuViews.size() == 1){
                                    if(skuHasValue(list_sku, subTag.getText()) && skuHasValue(list_sku, tag.getText())){
                                        setEnabledState(subTag,true);
                                    }
                                    continue;
                                }

                                // With several choices: if subTag's row has a choice, subTag
                                // reopens when the SKU holds every choice outside that row. If
                                // subTag's row has no choice, it reopens when the SKU holds every
                                // choice.
                                if(skuHasValue(list_sku, subTag.getText())){
                                    Iterator iterator = selectedSkuViews.iterator();
                                    boolean flag = true;
                                    Set<TextView> preOpen  = new LinkedHashSet<>();
                                    while (iterator.hasNext()) {
                                        TextView tv = (TextView) iterator.next();
                                        if (hasSelectedProperty(entry.getKey())) {
                                            if (tv.getTag().equals(entry.getKey())) {
                                                preOpen.clear();
                                                preOpen.addAll(selectedSkuViews);
                                                preOpen.remove(tv);

                                                Iterator iter = preOpen.iterator();
                                                boolean op = true;
                                                while (iter.hasNext()) {
                                                    TextView text = (TextView) iter.next();
                                                    if (!skuHasValue(list_sku, text.getText())) {
                                                        op = false;
                                                        break;
                                                    }
                                                }
                                                if (op) {
                                                    setEnabledState(subTag, true);

                                                }
                                                flag = false;
                                            }else{
                                                flag = false;
                                            }
                                        } else {
                                            if (!skuHasValue(list_sku, tv.getText())) {
                                                flag = false;
                                            }
                                        }
                                    }
                                    if (flag) {//所有已选属性都匹配
                                        setEnabledState(subTag, true);
                                    }
                                }


                            }
                        }
                    }
                }
            }
        }
        // With a single property there is no other row to match, so the tapped value alone names
        // the SKU.
        if (tag.isSelected() && selectedAttrMap.size() == 1) {
            // Runs even when the guard above skipped the tap, as long as the view is selected. It
            // matches only when the whole property_value_str equals the tapped text.
            for (SkuModel list_sku : goodsDetail.data.products.list) {
                if (list_sku.property_value_str.equals(tag.getText().toString())) {
                    selectedSku = list_sku;
                    handler.post(new SkuSelectedUpdater(this));
                }
            }
        }
        // Posted after any SkuSelectedUpdater above, and a Handler runs its posts in order, so
        // this one runs after it.
        handler.post(new SkuStateUpdater(this));

    }


    /**
     * Sets the selected flag and the matching text color, white when selected and the 54 black
     * when not. The enabled state is left unchanged.
     */
    private void setSelectedState(TextView view, boolean state) {
        view.setSelected(state);
        if (state){
            LogUtils.debug("sku",view.getText() + "选中改变为白色文字红色背景");
            view.setTextColor(getResources().getColor(R.color.font_color_normal_white_100));
        } else {
            LogUtils.debug("sku",view.getText() + "选中改变为54黑色文字 白色背景");
            view.setTextColor(getResources().getColor(R.color.font_color_light_black_54));
        }
    }

    /**
     * Sets the enabled flag and the text color, 54 black when enabled and 26 black when disabled.
     * The color changes whether or not the view is selected.
     */
    private void setEnabledState(TextView view, boolean state) {
        view.setEnabled(state);
        if (state){
            LogUtils.debug("sku",view.getText() + "enable 文字54黑色");
            view.setTextColor(getResources().getColor(R.color.font_color_light_black_54));
        } else {
            LogUtils.debug("sku",view.getText() + "disable 文字26黑色");
            view.setTextColor(getResources().getColor(R.color.font_color_enable_black_26));
        }
    }

    /**
     * Same flag and colors as setSelectedState, without the logging.
     */
    private void setSelectedStyle(TextView view, boolean state) {
        view.setSelected(state);
        if (state) {
            view.setTextColor(getResources().getColor(R.color.font_color_normal_white_100));
        } else {
            view.setTextColor(getResources().getColor(R.color.font_color_light_black_54));
        }
    }

    /**
     * Collects at most one selected view per row, the first one found, walking the rows in
     * selectedAttrMap order. Rows with no selection are skipped, so an index into the result is
     * not a row index.
     */
    private ArrayList<TextView> getSelectedSkuViews() {
        ArrayList<TextView> tvs = new ArrayList<>();
        String lastEntryKey = "";
        for (Map.Entry<String, ArrayList<TextView>> entry : selectedAttrMap.entrySet()) {
            for (TextView tv : entry.getValue()) {
                if (tv.isSelected() && !entry.getKey().equals(lastEntryKey)) {
                    tvs.add(tv);
                    lastEntryKey = entry.getKey();
                }
            }
        }
        return tvs;
    }

    /**
     * True when some chosen view carries tag as its property name, meaning that row already has a
     * choice.
     */
    private boolean hasSelectedProperty(String tag) {
        boolean flag = false;
        for (TextView view : selectedSkuViews) {
            if (view.getTag().equals(tag)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Returns true when one of the ':'-separated values of the SKU equals value exactly.
     */
    private boolean skuHasValue(SkuModel sku, CharSequence value) {
        // For example, "5.5寸" matches "白色:5.5寸:32G", but "5.5" does not.
        for (String part : sku.property_value_str.split(":")) {
            if (part.equals(value.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes at most one view: the first in selectedSkuViews whose text equals value, whatever
     * row it belongs to. It iterates over a copy so that the removal does not affect the loop.
     */
    private void deselectByValue(String value) {
        Set<TextView> cloneSkuViews = new LinkedHashSet<>();
        cloneSkuViews.addAll(selectedSkuViews);
        for (TextView tv : cloneSkuViews) {
            if (tv.getText().equals(value)) {
                selectedSkuViews.remove(tv);
                break;
            }
        }
    }

    /**
     * <渲染基础属性内容>
     */
    final void renderAttributes() {
        // The views are looked up on every call. Each attribute with a non-empty key and a
        // non-empty value becomes a row stacked under the previous one, and pairs with an empty
        // side are skipped.
        attrContainer = (LinearLayout) findViewById(R.id.ll_goods_attr_container);
        attrExpandable = (ExpandableRelativeLayout) findViewById(R.id.exr_goods_attr);
        if (goodsDetail.data.attributes != null && goodsDetail.data.attributes.size() > 0) {
            showViews(attrExpandable, attrContainer);
            Iterator<Map.Entry<String, String>> iterator = goodsDetail.data.attributes.entrySet().iterator();
            attrExpandable.removeAllViews();
            while (iterator.hasNext()) {
                Map.Entry<String, String> pairs = iterator.next();
                View item = View.inflate(this, R.layout.item_goods_attr, null);
                RelativeLayout.LayoutParams ragAttr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // The generated id lets the next row place itself BELOW this one.
                item.setId(ScreenUtil.generateViewId());
                if (attrExpandable.getChildCount() > 0) {
                    ragAttr.addRule(RelativeLayout.BELOW, attrExpandable.getChildAt(attrExpandable.getChildCount() - 1).getId());
                } else if (attrExpandable.getChildCount() == 0) {
                    // MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so this switches
                    // ALIGN_PARENT_TOP on for the first row.
                    ragAttr.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.LayoutParams.MATCH_PARENT);
                }
                if (EmptyStringUtil.isEmptyOrNullString(pairs.getKey().toString()) || EmptyStringUtil.isEmptyOrNullString(pairs.getValue().toString())) {
                    continue;
                } else {
                    TextView attrKey = (TextView) item.findViewById(R.id.tv_attr_key);
                    TextView attrValue = (TextView) item.findViewById(R.id.tv_attr_value);
                    attrKey.setText(pairs.getKey().toString());
                    attrValue.setText(pairs.getValue().toString());
                    // Both texts are measured at the screen width less 110dp, and the row and both
                    // text views take the taller height so that key and value line up. For
                    // example, a 40px key beside an 80px value makes all three heights 80px.
                    int keyHeight = ScreenUtil.measureTextHeight(attrKey, DorvaNia.screenWidth - DensityUtil.dp2px(this, 110));
                    int valueHeight = ScreenUtil.measureTextHeight(attrValue, DorvaNia.screenWidth - DensityUtil.dp2px(this, 110));
                    if (valueHeight >= keyHeight) {
                        ragAttr.height = valueHeight;
                        attrKey.getLayoutParams().height = valueHeight;
                        attrValue.getLayoutParams().height = valueHeight;
                    } else {
                        ragAttr.height = keyHeight;
                        attrKey.getLayoutParams().height = keyHeight;
                        attrValue.getLayoutParams().height = keyHeight;
                    }
                    item.setLayoutParams(ragAttr);
                    // The second argument is an index, and -1 appends at the end, which keeps rows
                    // in map order for the BELOW chain.
                    attrExpandable.addView(item, ExpandableRelativeLayout.LayoutParams.MATCH_PARENT);
                }
            }
            attrExpandable.setListener(new ExpandListener(this));

            // Posted so that it runs after this method returns. It is skipped when every pair was
            // empty.
            if (attrExpandable.getChildCount() > 0) {
                attrExpandable.post(new ExpandablePositionTask(this));
            }
            attrExpandToggle = (ImageButton) findViewById(R.id.aib_expand_toggle);
            // The toggle counts the raw attribute entries, including any skipped as empty. Three
            // or fewer entries hide it.
            if (goodsDetail.data.attributes.size() > 3) {
                attrExpandToggle.setVisibility(View.VISIBLE);
                attrExpandToggle.setOnClickListener(new ExpandToggleClickListener(this));
            } else {
                attrExpandToggle.setVisibility(View.GONE);
            }
        } else {
            attrContainer.setVisibility(View.GONE);
            attrExpandable.removeAllViews();
        }
    }

    /**
     * <渲染购物提示和购物说明>
     */
    final void renderTipsAndInstructions() {
        // The item containers are found once and cached, while the section containers come from
        // initViews.
        if (tipsItems == null) {
            tipsItems = (LinearLayout) findViewById(R.id.ll_tips_container);
        }
        if (goodsDetail.data.tips != null && goodsDetail.data.tips.size() > 0) {
            tipsContainer.setVisibility(View.VISIBLE);
            tipsItems.removeAllViews();
            for (String tips : goodsDetail.data.tips) {
                View item = View.inflate(this, R.layout.item_goods_tips_layout, null);

                // Every item after the first gets a 12dp top margin to space it from the item
                // before it.
                if (tipsItems.getChildCount() > 0) {
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp.setMargins(0, DensityUtil.dp2px(this, 12), 0, 0);
                    item.setLayoutParams(llp);
                }
                TextView contentView = (TextView) item.findViewById(R.id.tv_tips_content);
                contentView.setText(tips);

                tipsItems.addView(item);
            }
        } else {
            tipsContainer.setVisibility(View.GONE);
            tipsItems.removeAllViews();
        }

        if (instItems == null) {
            instItems = (LinearLayout) findViewById(R.id.ll_inst_container);
        }

        // Instructions use the same item layout and spacing as the tips.
        if (goodsDetail.data.instructions != null && goodsDetail.data.instructions.size() > 0) {
            instContainer.setVisibility(View.VISIBLE);
            instItems.removeAllViews();
            for (String inst : goodsDetail.data.instructions) {
                View item = View.inflate(this, R.layout.item_goods_tips_layout, null);

                if (instItems.getChildCount() > 0) {
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp.setMargins(0, DensityUtil.dp2px(this, 12), 0, 0);
                    item.setLayoutParams(llp);
                }
                TextView contentView = (TextView) item.findViewById(R.id.tv_tips_content);
                contentView.setText(inst);

                instItems.addView(item);
            }
        } else {
            instContainer.setVisibility(View.GONE);
            instItems.removeAllViews();
        }
    }

    final void renderComments() {
        // Only the first comment is shown, and the full list opens from the show-more row in
        // onClick. Empty fields leave the earlier text in place.
        if (goodsDetail.data.comments != null && goodsDetail.data.comments.size() > 0) {
            commentContainer.setVisibility(View.VISIBLE);
            // The count is formatted with R.string.bracket; a count of 0 leaves the earlier text.
            if (goodsDetail.data.comment_count > 0) {
                commentCountText.setText("" + String.format(getString(R.string.bracket), goodsDetail.data.comment_count));
            }
            if (!EmptyStringUtil.isEmptyOrNullString(goodsDetail.data.comments.get(0).user_name)) {
                customerNameText.setText(goodsDetail.data.comments.get(0).user_name);
            }
            if (!EmptyStringUtil.isEmptyOrNullString(goodsDetail.data.comments.get(0).content)) {
                commentContentText.setText(goodsDetail.data.comments.get(0).content);
            }
            if (!EmptyStringUtil.isEmptyOrNullString(goodsDetail.data.comments.get(0).add_time)) {
                commentTimeText.setText(StringHelper.formatUnixDate(goodsDetail.data.comments.get(0).add_time));
            }
        } else {
            commentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The quantity comes from the panel's number text, which starts at "1", and parseInt throws
     * NumberFormatException if that text is not a number. selectedSku is read without a check, so
     * a SKU must already be chosen. AddCartCallback receives the response.
     */
    private void addToCart() {
        showLoadingDialog();
        int quantity = Integer.parseInt(buyNumberText.getText().toString());
        // With a quantity of 0 the request is not sent.
        if (quantity == 0) {
            return;
        }
        ApiClient.addProductToCart(this, selectedSku.product_id, quantity, null, new AddCartCallback(this));
    }

    /**
     * Opens ExchangeGiftActivity for the coupon stored as the tapped item's tag, passing its
     * tag_id, its description as the title, and the show type from getShowTypeById.
     */
    private class CouponClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ActivitiesEntity activitiesEntity = (ActivitiesEntity) v.getTag();
            ActivityJumper.getInstance()
                    .putExtra(ExchangeGiftActivity.EXTRA_TAG_ID, activitiesEntity.tag_id) // 跳转
                    .putExtra(ExchangeGiftActivity.EXTRA_TITLE, activitiesEntity.description)
                    .putExtra(ExchangeGiftActivity.EXTRA_SHOW_TYPE, activitiesEntity.getShowTypeById())
                    .start(GoodsDetailActivity.this, ExchangeGiftActivity.class);
        }
    }

    // SKU 数据示例
    private String skuJsonSample = "{\n" +
            "            \"list\": [\n" +
            "\n" +
            "                {\n" +
            "                    \"sku_id\": \"ghfoqhwojhqoiwjeoiquie12u418837129he\",\n" +
            "                    \"property_value_str\":\"白色:5.5寸:32G\",\n" +
            "                    \"product_id\": 17271,\n" +
            "                    \"img\": \"15555_201507071034204032178.jpg\",\n" +
            "                    \"price\": 11,\n" +
            "                    \"stock\": 83\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sku_id\": \"ghfoqhwojhqoiwjeoiquie12u418837129he\",\n" +
            "                    \"property_value_str\":\"白色:5.1寸:32G\",\n" +
            "                    \"product_id\": 17272,\n" +
            "                    \"img\": \"15555_201507071034204032178.jpg\",\n" +
            "                    \"price\": 12,\n" +
            "                    \"stock\": 83\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sku_id\": \"ghfoqhwojhqoiwjeoiquie12u418837129he\",\n" +
            "                    \"property_value_str\":\"黑色:5.5寸:64G\",\n" +
            "                    \"product_id\": 17273,\n" +
            "                    \"img\": \"15555_201507071034204032178.jpg\",\n" +
            "                    \"price\": 13,\n" +
            "                    \"stock\": 83\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sku_id\": \"ghfoqhwojhqoiwjeoiquie12u418837129he\",\n" +
            "                    \"property_value_str\":\"黑色:5.7寸:128G\",\n" +
            "                    \"product_id\": 17274,\n" +
            "                    \"img\": \"15555_201507071034204032178.jpg\",\n" +
            "                    \"price\": 14,\n" +
            "                    \"stock\": 0\n" +
            "                },\n" +
            "\n" +
            "            ],\n" +
            "            \"properties\": [\n" +
            "                {\n" +
            "                    \"花色\":\n" +
            "                    [\n" +
            "                        \"白色\",\n" +
            "                        \"黑色\",\n" +
            "\n" +
            "                    ]\n" +
            "                },\n" +
            "                {\n" +
            "                    \"尺寸\":\n" +
            "                    [\n" +
            "                        \"5.1寸\",\n" +
            "                        \"5.5寸\",\n" +
            "                        \"5.7寸\"\n" +
            "                    ]\n" +
            "                },\n" +
            "                {\n" +
            "                    \"RAM\":\n" +
            "                    [\n" +
            "                        \"32G\",\n" +
            "                        \"64G\",\n" +
            "                        \"128G\"\n" +
            "                    ]\n" +
            "                }\n" +
            "            ]\n" +
            "        }";
}
