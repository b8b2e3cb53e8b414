/*
 * Lays out a list of limited-time goods followed by one fixed bottom cell: getItemCount adds one
 * slot past the data, and the last position always gets the bottom view type. Sizes are computed
 * once in the constructor and read by the holder constructors, which size each inflated cell
 * before it is attached. Binding fills goods cells with image, title, remaining time and price,
 * and tags the clickable layout with its position; a click opens the goods detail screen for that
 * item and records a tracking event. setGoods replaces the list and refreshes everything.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.HomeGoods;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.ui.GoodsDetailActivity;
import com.dorvania.android.phone.util.StringHelper;

import java.util.List;

public class HomeGoodsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final int TYPE_BOTTOM = 0;
    private static final int TYPE_GOODS = 1;

    private BaseActivity activity;
    private List<HomeGoods> items;

    private RelativeLayout.LayoutParams bottomParams;
    private RelativeLayout.LayoutParams goodsParams;

    private int itemWidth;
    private int itemHeight;
    private int bottomWidth;

    public HomeGoodsAdapter2(BaseActivity activity) {
        this.activity = activity;
        initSizes();
    }

    public void setGoods(List<HomeGoods> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The bottom type maps to the trailing cell layout and every other type to a goods cell;
        // both holders size themselves in their constructors.
        return viewType == TYPE_BOTTOM?new BottomHolder(View.inflate(activity, R.layout.adapter_item_bottom, null)):new HomeGoodsHolder(View.inflate(activity, R.layout.grid_item_buy_limit_class2, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The bottom cell needs no data, so only goods holders are bound; for them position
        // indexes items directly, since the bottom slot always comes after the last item.
        if (viewHolder instanceof HomeGoodsHolder){
            HomeGoodsHolder holder = (HomeGoodsHolder) viewHolder;
            HomeGoods goods= items.get(position);
            // The position tag is read back in onClick to find the clicked goods.
            holder.itemLayout.setTag(position);
            holder.itemLayout.setOnClickListener(this);
            holder.soldOutBadge.setVisibility(goods.soldout == 0 ? View.GONE:View.VISIBLE);//有货
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderHelper.displayImage(goods.img_url, holder.cover, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
            holder.title.setText(goods.title);
            // The remaining time is formatted from end_time once per bind.
            holder.countDown.setText(StringHelper.formatRemainingTime(goods.end_time));
            String text = activity.getResources().getString(R.string.rmb);
            // The discount value is inserted into the rmb format string read from resources.
            text = String.format(text, goods.descrdiscountiption);
            holder.price.setText(text);
        }


    }

    @Override
    public int getItemViewType(int position) {
        // With three goods the count is 4, so position 3 is the bottom cell and 0 to 2 are goods;
        // with no list the single position 0 is the bottom cell.
        return isBottomPosition(position) ? TYPE_BOTTOM : TYPE_GOODS;
    }

    private boolean isBottomPosition(int position) {
        return position == getItemCount() - 1;
    }

    // One extra slot for the trailing bottom item.
    @Override
    public int getItemCount() {
        return  items==null ?1 :items.size() +1;
    }

    /**
     * Cells are sized so 2.7 fit across the screen after three margins; for example a 1080 px
     * screen with 30 px margins gives (1080 - 90) / 2.7 = 366 px wide and 439 px tall (1.2 times
     * the width). These fields must be set here before any holder is created, since the holder
     * constructors read them.
     */
    private void initSizes() {
        int margin = (int) activity.getResources().getDimensionPixelOffset(R.dimen.d_10);
        int itemWidth = (int) ((DorvaNia.screenWidth - margin * 3) / 2.7f);
        bottomWidth = activity.getResources().getDimensionPixelOffset(R.dimen.d_30);
        this.itemWidth = itemWidth;
        itemHeight = (int) (itemWidth * 1.2);
        bottomParams = new RelativeLayout.LayoutParams(bottomWidth, itemHeight);
        goodsParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        HomeGoods good = items.get(position);

        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("extra_string_title",good.title);
        intent.putExtra("extra_string_goodid", good.id);
        activity.startActivity(intent);

        // The section label uses a one-based index, so the item at position 2 is recorded as
        // "project-1-3".
        TrackManager.getInstance().trackPageWithSection(activity, "goods_" + good.id, "project-1-" + (position + 1));
    }


    class HomeGoodsHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView price;
        ImageView soldOutBadge;
        TextView countDown;
        RelativeLayout itemLayout;

        public HomeGoodsHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            title = (TextView) itemView.findViewById(R.id.tv_descrption);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            soldOutBadge = (ImageView) itemView.findViewById(R.id.iv_sold_out);
            countDown = (TextView) itemView.findViewById(R.id.tv_count_down);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);

            // Inflating with a null parent leaves the view without layout params, so new params of
            // the computed size are attached; otherwise the existing ones are resized in place.
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(goodsParams);
            } else {
                itemView.getLayoutParams().width = itemWidth;
                itemView.getLayoutParams().height = itemHeight;
            }

            if (cover.getLayoutParams() != null) {
                // Cover height equals the cell width, which gives a square image.
                cover.getLayoutParams().height = itemWidth;
            }
        }
    }

    class BottomHolder extends RecyclerView.ViewHolder{

        public BottomHolder(View itemView) {
            super(itemView);
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(bottomParams);
            } else {
                itemView.getLayoutParams().width = itemWidth;
                itemView.getLayoutParams().height = itemHeight;
            }
        }
    }
}
