/*
 * Shows one tag group's goods as square cover thumbnails followed by a single trailing "more" text
 * cell in a RecyclerView. setItem swaps in the group's goods array and name. getItemCount adds one
 * for the more cell, and getItemViewType picks the more type only for the last position. Each
 * cover carries its position and goods in tags, and onClick hands both, with the group name, to
 * the registered OnGoodsClickListener.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.AllTags;
import com.dorvania.android.phone.util.DensityUtil;

public class GoodsGridAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    private static final int VIEW_TYPE_MORE = 0;
    private static final int VIEW_TYPE_GOODS = 1;

    private Context context;

    private String title;
    /**
     * A null array is treated as empty, which leaves only the more cell.
     */
    public AllTags.Goods[] goods;
    private int itemSize;

    private OnGoodsClickListener onGoodsClickListener;

    public void setItem(AllTags.Item data) {
        this.goods = data.goods_list;
        this.title = data.name;
        notifyDataSetChanged();
    }

    public GoodsGridAdapter2(Context context) {
        this.context = context;
        // Side of each cover and height of the more cell, taken from the d_90 dimension.
        this.itemSize = context.getResources().getDimensionPixelSize(R.dimen.d_90);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == VIEW_TYPE_MORE) {
            TextView moreView = new TextView(context);
            // The width wraps the text and the height matches the covers, so the cell lines up
            // with them.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, itemSize
            );
            moreView.setPadding(DensityUtil.dipToPx(context, 8), 0,
                    DensityUtil.dipToPx(context, 8), 0);
            moreView.setTextAppearance(context, R.style.Utext_S3_C2);
            moreView.setGravity(Gravity.CENTER);
            moreView.setText(context.getString(R.string.list_item_more));
            moreView.setLayoutParams(params);
            holder = new MoreViewHolder(moreView);
        } else {
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setLayoutParams(new GridLayoutManager.LayoutParams(itemSize, itemSize));
            // Placeholder shown until the image loader sets the thumbnail.
            cover.setImageResource(R.drawable.naiv_header_bg);
            // Only covers get this listener; the more cell is created without one.
            cover.setOnClickListener(this);
            holder = new GoodsViewHolder(cover);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The more cell needs no binding because its text is fixed when it is created.
        if (holder instanceof GoodsViewHolder) {
            // Goods positions map straight to array indexes because the more cell is always last.
            AllTags.Goods goods = this.goods[position];

            GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
            goodsViewHolder.cover.setTag(R.id.id_position, position);
            goodsViewHolder.cover.setTag(R.id.id_item, goods);

            ImageLoaderHelper.displayImage(
                    goods.thumbnail, goodsViewHolder.cover,
                    R.drawable.icon_loading_290_290,
                    R.drawable.icon_loaded_error
            );
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isMoreItem(position) ? VIEW_TYPE_MORE : VIEW_TYPE_GOODS;
    }

    private boolean isMoreItem(int position) {
        // E.g. 3 goods give a count of 4, so position 3 is the more cell.
        return position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return goods == null ? 1 : goods.length + 1;
    }

    @Override
    public void onClick(View v) {
        if (onGoodsClickListener != null) {
            onGoodsClickListener.onGoodsClick(
                    (Integer) v.getTag(R.id.id_position),
                    title,
                    (AllTags.Goods) v.getTag(R.id.id_item)
            );
        }
    }

    public void setOnGoodsClickListener(OnGoodsClickListener onGoodsClickListener) {
        this.onGoodsClickListener = onGoodsClickListener;
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            this.cover = (ImageView) itemView;
        }
    }

    public interface OnGoodsClickListener {
        void onGoodsClick(int tappedPos, String name, AllTags.Goods data);
    }
}
