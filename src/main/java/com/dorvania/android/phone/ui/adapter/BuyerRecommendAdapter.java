/*
 * Lays out one buyer's recommendations as a RecyclerView list. Position 0 is the buyer header, the
 * last position is a back-cover card, and every position between shows one recommended item read
 * from the list at index position - 1. setBuyerRecommend must be called before anything shows,
 * because the item count stays 0 while the list is null. Recommend and back-cover clicks go
 * through small listener classes that call handleClick with an action code. handleClick opens
 * goods details, while handleBackcoverClick picks a brand grid, a class search or a topic by
 * type_id. Handled clicks also send a tracking event built from the constructor's source and the
 * tapped position.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.BuyerRecommend;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.ui.GoodsDetailActivity;
import com.dorvania.android.phone.ui.SearchResultActivityV4;
import com.dorvania.android.phone.util.IntentLauncher;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.SmartBarChecker;
import com.dorvania.android.phone.util.StringHelper;

import java.util.List;

public class BuyerRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_BUYER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_BACKCOVER = 2;

    private BuyerRecommend buyerRecommend;
    /**
     * The same list object as buyerRecommend.data.recommend, so removals made here are also seen
     * by onBindViewHolder, which reads through data.recommend.
     */
    public List<BuyerRecommend.Recommend> recommends;
    private final BaseActivity activity;

    /**
     * Twelve icons, indexed directly by buyer.constellation in onBindViewHolder.
     */
    private int[] constellationIcons = new int[]{
            R.drawable.ui_shuiping, R.drawable.ui_shuangyu,
            R.drawable.ui_baiyang, R.drawable.ui_jinniu,
            R.drawable.ui_shuangzi, R.drawable.ui_juxie,
            R.drawable.ui_shizi, R.drawable.ui_chunv,
            R.drawable.ui_tianping, R.drawable.ui_tianxie,
            R.drawable.ui_sheshou, R.drawable.ui_mojie,
    };

    /**
     * These are compile-time constants, which lets handleClick use them as switch case labels. The
     * two listener classes pass them in.
     */
    final int backcoverAction = 1;
    final int itemAction = 2;
    /**
     * Entry source, URL-encoded into each tracking id as buyer_<source>-1-<position>.
     */
    private String source;

    static class BuyerHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarImage;
        public final TextView nameText;
        public final TextView introText;
        public final TextView titleText;
        public final TextView descriptionText;
        public final ImageView constellationImage;

        public BuyerHolder(View itemView) {
            super(itemView);
            avatarImage = (ImageView) itemView.findViewById(R.id.iv_buyer_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_buyer_name);
            introText = (TextView) itemView.findViewById(R.id.tv_intro);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            descriptionText = (TextView) itemView.findViewById(R.id.tv_description);
            constellationImage = (ImageView) itemView.findViewById(R.id.iv_xz);
        }
    }

    static class RecommendHolder extends RecyclerView.ViewHolder {

        public final ImageView coverImage;
        public final TextView nameText;
        public final TextView brandText;
        public final TextView descriptionText;
        public final TextView priceText;
        public final LinearLayout itemLayout;

        public RecommendHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_commodity);
            nameText = (TextView) itemView.findViewById(R.id.iv_commodity_name);
            brandText = (TextView) itemView.findViewById(R.id.iv_commodity_brand);
            descriptionText = (TextView) itemView.findViewById(R.id.tv_commodity_description);
            priceText = (TextView) itemView.findViewById(R.id.tv_goods_price);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    static class BackcoverHolder extends RecyclerView.ViewHolder {

        public final ImageView coverImage;
        public final TextView moreText;
        public final LinearLayout coverLayout;
        public final ImageView backgroundImage;

        public BackcoverHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_commodity);
            moreText = (TextView) itemView.findViewById(R.id.tv_commodity_more);
            coverLayout = (LinearLayout) itemView.findViewById(R.id.ll_cover);
            backgroundImage = (ImageView) itemView.findViewById(R.id.iv_bg);
        }
    }

    /**
     * source is used only for tracking ids; the activity launches screens and supplies layouts and
     * resources.
     */
    public BuyerRecommendAdapter(BaseActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    public void setBuyerRecommend(BuyerRecommend result) {
        this.buyerRecommend = result;
        // Keeps a reference to the result's list and requires result and result.data to be
        // non-null.
        this.recommends = buyerRecommend.data.recommend;
        notifyDataSetChanged();
    }

    /**
     * position is a list index, not an adapter position.
     */
    public void removeRecommendAt(int position) {
        recommends.remove(position);
        // Adapter positions run one ahead of list indexes because of the buyer header, so removing
        // index 2 notifies position 3.
        notifyItemRemoved(position + 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;

        if (viewType == TYPE_BUYER) {
            // Device type 0 without a smart bar gets the default layouts, and every other case
            // gets the alternative layouts. The same test repeats for each of the three view
            // types.
            if (ScreenUtil.getDeviceType(activity) == 0 && !SmartBarChecker.hasSmartBar()) {
                view = View.inflate(activity, R.layout.list_item_buyer_recommend_first_default, null);
            } else {
                view = View.inflate(activity, R.layout.list_item_buyer_recommend_first_meizu, null);
            }
            holder = new BuyerHolder(view);
        } else if (viewType == TYPE_BACKCOVER) {
            if (ScreenUtil.getDeviceType(activity) == 0 && !SmartBarChecker.hasSmartBar()) {
                view = View.inflate(activity, R.layout.list_item_buyer_recommend_behind_default, null);
            } else {
                view = View.inflate(activity, R.layout.list_item_buyer_recommend_behind_meizu, null);
            }
            holder = new BackcoverHolder(view);
        } else {
            if (ScreenUtil.getDeviceType(activity) == 0 && !SmartBarChecker.hasSmartBar()) {
                view = View.inflate(activity, R.layout.list_item_buyer_recommend_default, null);
            } else {
                view = View.inflate(activity, R.layout.list_item_buyer_recommend2_meizu, null);
            }
            holder = new RecommendHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class, which matches the view type that getItemViewType chose for
        // this position.
        if (holder instanceof BuyerHolder) {
            BuyerHolder buyerHolder = (BuyerHolder) holder;
            BuyerRecommend.Buyer buyer = buyerRecommend.data.buyer;
            ImageLoaderHelper.displayImage(buyer.avatar,
                    buyerHolder.avatarImage,
                    ImageView.ScaleType.FIT_CENTER,
                    R.drawable.icon_loading_290_290,
                    R.drawable.icon_loaded_error);
            buyerHolder.nameText.setText(buyer.name);
            // Wraps the intro in curly quotation marks, with a space inside each.
            buyerHolder.introText.setText("“ " + buyerRecommend.data.intro + " ”");
            buyerHolder.titleText.setText(buyerRecommend.data.title);
            buyerHolder.descriptionText.setText(buyerRecommend.data.guide);

            // Values of 12 or more skip the icon update, so a recycled view keeps its previous
            // icon.
            if (buyer.constellation < constellationIcons.length) {
                buyerHolder.constellationImage.setImageResource(constellationIcons[buyer.constellation]);
            }
        } else if (holder instanceof BackcoverHolder) {
            BackcoverHolder backcoverHolder = (BackcoverHolder) holder;

            BuyerRecommend.Backcover backcover = buyerRecommend.data.backcover;
            ImageLoaderHelper.displayImage(backcover.cover,
                    backcoverHolder.coverImage,
                    ImageView.ScaleType.CENTER_CROP,
                    R.drawable.icon_loading_600_450,
                    R.drawable.icon_loaded_error);

            ImageLoaderHelper.displayImage(buyerRecommend.data.background,
                    backcoverHolder.backgroundImage,
                    ImageView.ScaleType.CENTER_CROP,
                    R.drawable.icon_loading_600_450,
                    R.drawable.icon_loaded_error);

            // The default tag holds the backcover object for handleBackcoverClick to read. The
            // position goes under id_topic_position for the tracking id.
            backcoverHolder.coverLayout.setTag(backcover);
            backcoverHolder.coverLayout.setTag(R.id.id_topic_position, position);
            // A new listener is created on every bind; it only forwards to handleClick with
            // backcoverAction.
            backcoverHolder.coverLayout.setOnClickListener(new BackcoverClickListener(this));
        } else {
            RecommendHolder recommendHolder = (RecommendHolder) holder;

            // Position 1 maps to index 0 because the header holds position 0. For example, with
            // three recommends, positions 1 to 3 read indexes 0 to 2.
            BuyerRecommend.Recommend recommend = buyerRecommend.data.recommend.get(
                    position - 1);
            // When thumbnail is null the image load is skipped, so a recycled view keeps its
            // previous image.
            if (recommend.thumbnail != null) {
                ImageLoaderHelper.displayImage(recommend.thumbnail,
                        recommendHolder.coverImage,
                        ImageView.ScaleType.CENTER_CROP,
                        R.drawable.icon_loading_290_290,
                        R.drawable.icon_loaded_error);
            }
            recommendHolder.nameText.setText(recommend.goods_name);
            recommendHolder.brandText.setText(recommend.brand.brand_name);
            recommendHolder.descriptionText.setText(recommend.recommend);

            // Formats the price into the x_rmb string resource.
            final String spend = String.format(activity.getResources().
                    getString(R.string.x_rmb), recommend.goods_price);
            recommendHolder.priceText.setText(spend);
            recommendHolder.itemLayout.setTag(recommend);
            recommendHolder.itemLayout.setTag(R.id.id_topic_position, position);
            recommendHolder.itemLayout.setOnClickListener(new RecommendClickListener(this));
        }
    }

    @Override
    public int getItemCount() {
        // Adds two rows, one for the header and one for the back cover, so five recommends give
        // seven rows. A null list gives none, so neither the header nor the back cover shows
        // before data arrives.
        return recommends == null ? 0 : recommends.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With n recommends, position 0 is TYPE_BUYER, position n + 1 is TYPE_BACKCOVER and
        // positions 1 to n are TYPE_ITEM.
        return isFirstPosition(position) ? TYPE_BUYER :
                (isLastPosition(position) ? TYPE_BACKCOVER
                        : TYPE_ITEM);
    }

    private boolean isFirstPosition(int position) {
        return position == 0;
    }

    private boolean isLastPosition(int position) {
        return position == getItemCount() - 1;
    }

    void handleClick(View v, int action) {
        // An action code other than itemAction or backcoverAction matches no case and does
        // nothing.
        switch (action) {
            case itemAction:
                // The view's default tag holds the Recommend set in onBindViewHolder.
                BuyerRecommend.Recommend recommend = (BuyerRecommend.Recommend) v.
                        getTag();
                Intent intent = new Intent(activity,
                        GoodsDetailActivity.class);
                intent.putExtra("extra_string_title",
                        recommend.recommend);
                intent.putExtra("extra_string_goodid",
                        recommend.goods_id);
                // Opens GoodsDetailActivity with the recommend text as the title and with the
                // goods id.
                activity.startActivity(intent);
                // track item click event
                final String recommandId = "buyer_" + StringHelper.urlEncodeOrNull(source)
                        + "-1-" + v.getTag(R.id.id_topic_position);
                // Tracked under goods_<id>. The tracking source is buyer_, then the URL-encoded
                // source, then -1-, then the tapped adapter position, so position 2 ends in -1-2.
                TrackManager.getInstance().trackPageWithCategory(activity,
                        "goods_" + recommend.goods_id,
                        recommandId);
                break;

            case backcoverAction:
                handleBackcoverClick(v);
                break;
        }
    }

    private void handleBackcoverClick(View v) {
        BuyerRecommend.Backcover backcover = (BuyerRecommend.Backcover) v.getTag();
        // Type ids 9, 10 and 11 open a brand grid, a class search result or a topic. Any other id
        // does nothing and sends no tracking event.
        switch (backcover.activity.type_id) {
            case 9:
                IntentLauncher.startBrandGrid(activity,
                        backcover.activity.content.title,
                        backcover.activity.content.id,
                        null);
                // track item click event
                final String recommendId1 = "brand_" + StringHelper.urlEncodeOrNull(
                        backcover.activity.content.title);
                // This local name shadows the field, so the field is read through this.source.
                final String source = "buyer_" + StringHelper.urlEncodeOrNull(this.source)
                        + "-1-" + v.getTag(R.id.id_topic_position);
                // Tracked as brand_ plus the encoded content title, using the same
                // buyer_<source>-1-<position> source as item clicks.
                TrackManager.getInstance().trackPageWithCategory(activity, recommendId1, source);
                break;
            case 10:
                Bundle bundle = new Bundle();
                bundle.putString("extra_string_cat_id",
                        backcover.activity.content.id);
                bundle.putString("extra_search_text",
                        backcover.activity.content.title);
                bundle.putString("extra_class_title",
                        backcover.activity.content.title);
                bundle.putInt("extra_grid_show_type", 1);
                // All four extras travel in one bundle, stored under extra_bundle_argument, to
                // SearchResultActivityV4.
                activity.openActivityWithBundle(SearchResultActivityV4.class,
                        "extra_bundle_argument", bundle);
                // track item click event
                final String recommendId2 = "class_" + StringHelper.urlEncodeOrNull(
                        backcover.activity.content.title);
                final String classSource = "buyer_" + StringHelper.urlEncodeOrNull(this.source)
                        + "-1-" + v.getTag(R.id.id_topic_position);
                // Tracked as class_ plus the encoded title.
                TrackManager.getInstance().trackPageWithCategory(activity, recommendId2, classSource);
                break;
            case 11:
                IntentLauncher.startTopic(activity,
                        backcover.activity.content.title,
                        backcover.activity.content.id,
                        "",
                        0);
                // track item click event
                final String recommendId3 = "list" + StringHelper.urlEncodeOrNull(
                        backcover.activity.content.title);
                final String topicSource = "buyer_" + StringHelper.urlEncodeOrNull(this.source)
                        + "-1-" + v.getTag(R.id.id_topic_position);
                // Tracked with list prefixed directly to the encoded title.
                TrackManager.getInstance().trackPageWithCategory(activity, recommendId3, topicSource);
                break;
        }
    }
}
