/*
 * Shows a topic page for the feature id and title passed in the launching intent. initViews binds
 * the views and pads the footer above any navigation bar. It hides the share icon at first and,
 * only on the first share-mask visit, posts FeatureShareRunnable. initListeners wires the
 * recommendation grid and the action bar, and loadData then starts fetchTopic with a
 * TopicDetailCallback behind a loading dialog. Each add* helper inflates one row and appends it to
 * contentLayout, so the order in which they are called sets the order on the page; addTips fills
 * the separate link area instead.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.model.Topic;
import com.dorvania.android.phone.ui.adapter.GoodsGridAdapter;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.view.ActionBarMaterial;

import java.util.ArrayList;

public class FeatureActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Override
    protected void readIntentArgs() {
        // getStringExtra returns null for a missing extra, so featureId and featureTitle are null
        // when the launching intent omits them.
        super.readIntentArgs();
        featureId = getIntent().getStringExtra(featureIdExtra);
        featureTitle = getIntent().getStringExtra(featureTitleExtra);
    }

    ActionBarMaterial actionBar;
    RelativeLayout relatedLayout;
    LinearLayout likeLayout;
    String featureId;
    ImageView footerSloganView;
    TextView titleView;
    TextView authorTitleView;
    TextView authorView;
    LinearLayout linkLayout;
    LinearLayout contentLayout;
    private GridView recommendGrid;
    Topic topic;
    String featureTitle;
    String featureKey;
    private LinearLayout linkContentLayout;
    GoodsGridAdapter recommendAdapter;
    /**
     * The intent extra keys that readIntentArgs reads; callers starting this activity use the same
     * keys.
     */
    public static String featureIdExtra = "featureId";
    public static String featureTitleExtra = "feature_title";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void initViews() {

        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle("话题");
        actionBar.setRightMenuIcon(new int[]{R.drawable.ic_share_white_24dp});
        // The share icon is created but hidden, so nothing is offered to share while the topic is
        // still loading.
        actionBar.getRightMenuIcon(0).setVisibility(View.GONE);

        relatedLayout = (RelativeLayout) findViewById(R.id.related_layout);
        likeLayout = (LinearLayout) findViewById(R.id.rl_like);
        footerSloganView = (ImageView) findViewById(R.id.footer_slogan);
        titleView = (TextView) findView(R.id.tv_title);
        authorTitleView = (TextView) findView(R.id.tv_author_title);
        authorView = (TextView) findView(R.id.tv_author);

        contentLayout = (LinearLayout) findView(R.id.li_content);
        linkLayout = (LinearLayout) findView(R.id.li_link);
        recommendGrid = (GridView) findView(R.id.gv_recommend);

        // Bottom padding equal to the navigation bar height keeps the footer slogan from being
        // drawn under the bar.
        if (ScreenUtil.hasNavigationBar()) {
            footerSloganView.setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeight(this));
        }

        linkContentLayout = (LinearLayout) findView(R.id.li_link_content);

        layoutInflater = getLayoutInflater();
        layoutInflater = LayoutInflater.from(this);

        // The title must be focusable in touch mode for requestFocus to take effect, so focus
        // starts on the title and not on a later view.
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        titleView.requestFocus();


        adjustStatusBarHeight();

        // The flag is cleared before posting, so FeatureShareRunnable is queued only on the first
        // visit. View.post delays it until the grid is attached and the current UI work is done.
        if (UserSession.isMaskFirstShare()) {
            UserSession.clearMaskFirstShare();
            findViewById(R.id.gv_recommend).post(new FeatureShareRunnable(this));
        }


    }

    @Override
    protected void initListeners() {
        // The adapter starts empty and is built here, after initViews, because recommendGrid must
        // already be bound.
        recommendAdapter = new GoodsGridAdapter(this);
        recommendGrid.setAdapter(recommendAdapter);
        recommendGrid.setOnItemClickListener(this);
        actionBar.setOnActionBarClickListener(new FeatureShareListener(this));

    }

    @Override
    protected void loadData() {
        super.loadData();
        loadTopic();
    }

    private LayoutInflater layoutInflater;

    private void addIntroductionTitle(String content) {
        // Inflating with a null parent drops the layout's root layout params, so contentLayout
        // gives the row default LinearLayout params when it is added.
        View view = layoutInflater.inflate(R.layout.topic_introduction_title, null);
        TextView introductionTitleView = (TextView) view.findViewById(R.id.tv_introduction_title);

        introductionTitleView.setText(content);

        contentLayout.addView(view);
    }

    void addIntroductionContent(String content) {
        TextView textView = (TextView) layoutInflater.inflate(R.layout.topic_introduction_content, null);
        textView.setText(content);
        contentLayout.addView(textView);
    }

    /**
     * Any one of the four flags gives 44dp of top and bottom padding, and with none set the
     * padding is 0. The row is tagged with its TopicItem so that FeatureTopicClickListener can
     * read the clicked item back from the view.
     */
    void addGoodsItem(Topic.TopicItem topicItem, boolean isFirstItem, boolean isLastItem, boolean isHasImage,
                              boolean isBeforeIsNotImage) {
        View view = layoutInflater.inflate(R.layout.hostess_goods_item, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_goods);
        int padding = 0;
        if (isFirstItem) {
            padding = DensityUtil.dp2px(this, 44.0F);
        }
        if (isBeforeIsNotImage) {
            padding = DensityUtil.dp2px(this, 44.0F);
        }
        if (isHasImage) {
            padding = DensityUtil.dp2px(this, 44.0F);
        }
        if (isLastItem) {
            padding = DensityUtil.dp2px(this, 44.0F);
        }
        layout.setPadding(0, padding, 0, padding);
        ImageView coverView = (ImageView) view.findViewById(R.id.iv_cover);
        TextView discriptionView = (TextView) view.findViewById(R.id.tv_descrption);
        TextView priceView = (TextView) view.findViewById(R.id.tv_price);

        ImageLoaderHelper.displayImage(topicItem.goods_thumbnail, coverView, R.drawable.icon_loading_290_290,
                R.drawable.icon_loaded_error);
        discriptionView.setText(topicItem.goods_name);
        // The price is put into the R.string.rmb format string as its single argument.
        priceView.setText(StringHelper.getFormattedString(R.string.rmb, new Object[]{topicItem.goods_price}));

        contentLayout.addView(view);

        view.setTag(topicItem);
        view.setOnClickListener(new FeatureTopicClickListener(this));
    }


    /**
     * Either flag gives the title 24dp of top padding, and with neither it gets 0. Left, right and
     * bottom padding are kept from the inflated layout.
     */
    void addContentTitle(boolean isFirstImage, boolean isJudge, String content) {

        View view = layoutInflater.inflate(R.layout.topic_conten_title, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_content_title);
        int padding = 0;
        if (isFirstImage) {
            padding = DensityUtil.dp2px(this, 24.0F);
        }
        if (isJudge) {
            padding = DensityUtil.dp2px(this, 24.0F);
        }
        view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
        textView.setText(content);
        contentLayout.addView(view);
    }

    /**
     * Flags are checked in order and the last true one wins, so isFirstImage overrides the others.
     * For example, isTopMargin and isFirstImage both true give 16dp, while isTopParagraph alone
     * gives 24dp.
     */
    void addContentText(boolean isTopMargin, boolean isTopParagraph, boolean isFirstImage,
                                String content) {
        TextView textView = (TextView) layoutInflater.inflate(R.layout.topic_content_text,
                null);
        int padding = 0;
        if (isTopMargin) {
            padding = DensityUtil.dp2px(this, 24.0F);
        }
        if (isTopParagraph) {
            padding = DensityUtil.dp2px(this, 24.0F);
        }
        if (isFirstImage) {
            padding = DensityUtil.dp2px(this, 16.0F);
        }
        textView.setPadding(textView.getPaddingLeft(), padding, textView.getPaddingRight(), textView.getPaddingBottom());
        textView.setText(content);
        contentLayout.addView(textView);
    }

    /**
     * Items with zero width or height add nothing, which also avoids dividing by zero. afterImage
     * overrides wideGapAbove, giving 12dp instead of 24dp.
     */
    void addTopicImage(boolean wideGapAbove, boolean afterImage, Topic.TopicItem topicItem) {
        if (topicItem.width == 0 || topicItem.height == 0) {
        } else {
            // The image fills the screen width less 16dp, and the height keeps the item's aspect
            // ratio with integer division. For example, a 1080px screen at density 3 loses 48px,
            // giving width 1032; a 600x400 item then gets 400*1032/600 = 688.
            int width = DorvaNia.screenWidth - DensityUtil.dp2px(this, 16.0F);
            int height = topicItem.height * width / topicItem.width;

            View view = layoutInflater.inflate(R.layout.topic_img, null);
            ImageView contentImg = (ImageView) view.findViewById(R.id.iv_topic_content_img);
            contentImg.getLayoutParams().width = width;
            contentImg.getLayoutParams().height = height;
            int Padding = 0;
            if (wideGapAbove) {
                Padding = DensityUtil.dp2px(this, 24.0F);
            }
            if (afterImage) {
                Padding = DensityUtil.dp2px(this, 12.0F);
            }
            view.setPadding(0, Padding, 0, 0);
            ImageLoaderHelper.displayImage(topicItem.thumbnail, contentImg, ImageView.ScaleType.CENTER_CROP,
                    R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);

            contentLayout.addView(view);
        }
    }


    /**
     * A null or empty list hides both link containers. Otherwise one hostess_tips_item row is
     * appended per tip, and a second call adds to any rows already there.
     */
    void addTips(ArrayList<String> tips) {
        if (null == tips || tips.size() == 0) {
            linkLayout.setVisibility(View.GONE);
            linkContentLayout.setVisibility(View.GONE);
        } else {
            linkLayout.setVisibility(View.VISIBLE);
            linkContentLayout.setVisibility(View.VISIBLE);
            for (int index = 0; index < tips.size(); index++) {
                View view = layoutInflater.inflate(R.layout.hostess_tips_item, null);
                TextView tipView = (TextView) view.findViewById(R.id.tv_hostess_tips);
                tipView.setText(tips.get(index));
                linkContentLayout.addView(view);
            }
        }

    }

    private void loadTopic() {
        showLoadingDialog();
        ApiClient.fetchTopic(featureId, this, new TopicDetailCallback(this));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When the adapter is null the click does nothing. Otherwise the goods at the clicked
        // position opens GoodsDetailActivity.
        if (null != recommendAdapter) {
            final GoodsListV4 goods = recommendAdapter.getGoods(position);
            final Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("extra_string_title", goods.goods_name);
            intent.putExtra("extra_string_goodid", goods.goods_id);
            startActivity(intent);
            // The tracking category uses a 1-based position. For example, title "Spring" and
            // position 0 give "topic_Spring-1-1", and goods_id 123 gives the page "goods_123".
            TrackManager.getInstance().trackPageWithCategory(this, "goods_" + goods.goods_id, "topic_"
                    + StringHelper.urlEncodeOrNull(featureTitle) + "-1-" + (position + 1));
        }
    }

}
