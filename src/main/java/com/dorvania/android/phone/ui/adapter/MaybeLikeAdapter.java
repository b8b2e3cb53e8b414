/*
 * Binds a list of recommended goods, showing cover, name, current price, a PassTextView given the
 * market and current price, and a sold-out badge for each. Sizes come from the screen width in the
 * constructor and are applied by each holder as it is created. Each cell's container carries the
 * Goods and its position as tags, and a click uses them to open the goods detail screen and record
 * a tracking event. setGoods swaps the list and refreshes; a null list shows no items.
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
import com.dorvania.android.phone.model.Goods;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.ui.GoodsDetailActivity;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.view.PassTextView;

import java.util.ArrayList;

public class MaybeLikeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private BaseActivity activity;

    private ArrayList<Goods> goods;

    private int itemWidth;
    private int coverHeight;

    public MaybeLikeAdapter(BaseActivity context) {
        this.activity = context;
        initSizes();
    }

    public void setGoods(ArrayList<Goods> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public MaybeLikeHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.list_item_maybe_like, null);
        return new MaybeLikeHolder(view);
    }

    public void bindItem(MaybeLikeHolder holder, int position) {
        Goods good = goods.get(position);
        // Two tags are kept: the default tag holds the Goods for the detail screen and the keyed
        // tag holds the position for tracking.
        holder.container.setTag(good);
        holder.container.setTag(R.id.id_position, position);
        holder.container.setOnClickListener(this);
        // Stock above zero hides the badge; zero or a negative total shows it.
        holder.soldOutBadge.setVisibility(good.product_stock_total > 0 ? View.GONE : View.VISIBLE);
        holder.price.setText(StringHelper.getFormattedString(R.string.rmb, good.goods_price));
        holder.passPrice.setPrices(good.market_price,good.goods_price);
        holder.title.setText(good.goods_name);
        ImageLoaderHelper.displayImage(good.thumbnail, holder.cover, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MaybeLikeHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onClick(View view) {
        Goods good = (Goods) view.getTag();
        int position = (int) view.getTag(R.id.id_position);

        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("extra_string_title", good.goods_name);
        intent.putExtra("extra_string_goodid", good.goods_id);
        activity.startActivity(intent);

        // Tracking uses a one-based index, so position 0 is recorded as "cart-rec-1".
        TrackManager.getInstance().trackPageWithCategory(activity, "goods_" + good.goods_id, "cart-rec-" + (position + 1));
    }

    /**
     * Cells are sized so 2.7 fit across the screen after three margins, with a 390:240
     * height-to-width ratio; for example 1080 px with 24 px margins gives (1080 - 72) / 2.7 = 373
     * px, then 373 * 390 / 240 = 606 px. The multiplication is done in int before the float
     * division.
     */
    private void initSizes() {
        int margin = (int) activity.getResources().getDimensionPixelOffset(R.dimen.d_8);
        itemWidth = (int) ((DorvaNia.screenWidth - margin * 3) / 2.7f);
        coverHeight = (int) (itemWidth * 390 / 240F);
    }

    public class MaybeLikeHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView cover;
        TextView price;
        TextView title;
        ImageView soldOutBadge;
        PassTextView passPrice;

        public MaybeLikeHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            title = (TextView) itemView.findViewById(R.id.tv_descrption);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            soldOutBadge = (ImageView) itemView.findViewById(R.id.iv_sold_out);
            passPrice = (PassTextView) itemView.findViewById(R.id.tv_pass_price);

            // A view inflated with a null parent has no layout params, so fresh RecyclerView
            // params are attached; otherwise the existing ones are changed in place.
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, coverHeight));
            } else {
                itemView.getLayoutParams().width = coverHeight;
                itemView.getLayoutParams().height = coverHeight;
            }
            if (cover.getLayoutParams() != null) {
                // The cover height is set to itemWidth, which initSizes computes before any holder
                // can exist.
                cover.getLayoutParams().height = itemWidth;
            }
        }
    }
}
