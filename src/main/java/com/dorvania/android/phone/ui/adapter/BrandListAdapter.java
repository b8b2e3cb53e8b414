/*
 * Binds brand entries into header/footer-aware RecyclerView rows that show a logo, a formatted
 * title, a tag, a wide cover image and the recommending buyer's avatar, name and brief. The
 * constructor computes one cover height from the screen width, and bindHolder applies that height
 * to every row. Every row view shares this adapter as its click listener. bindHolder stores the
 * row position as the view tag, and onClick hands that position to the registered item listener.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.BrandListData;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.view.CircleView;

import java.util.ArrayList;

public class BrandListAdapter extends HeaderFooterAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Cover height in pixels, set once by computeItemHeight in the constructor and reused for
     * every bound row.
     */
    private int itemHeight = 0;

    class BrandViewHolder extends RecyclerView.ViewHolder {

        ImageView brandIcon;
        TextView brandName;
        TextView brandTag;
        ImageView coverImage;
        CircleView buyerAvatar;
        TextView buyerRecommend;
        TextView brandExplain;

        public BrandViewHolder(View v) {
            super(v);
            brandIcon = (ImageView) v.findViewById(R.id.iv_brand_icon);
            brandName = (TextView) v.findViewById(R.id.tv_brand_name_title);
            brandTag = (TextView) v.findViewById(R.id.tv_brand_tag);
            coverImage = (ImageView) v.findViewById(R.id.iv_cover);
            buyerAvatar = (CircleView) v.findViewById(R.id.iv_buyer);
            buyerRecommend = (TextView) v.findViewById(R.id.tv_buyer_recommend);
            brandExplain = (TextView) v.findViewById(R.id.tv_brand_explain);
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever builds BrandViewHolder instances.
        bindHolder((BrandViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BrandListAdapter(Context context) {
        super(context);
        this.context = context;
        computeItemHeight();
    }

    @Override
    public void onFooterBind() {
    }

    public BrandViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.list_item_brand, null);
        // One shared listener serves all rows, so onClick can tell rows apart only through the tag
        // set in bindHolder.
        v.setOnClickListener(this);
        BrandViewHolder holder = new BrandViewHolder(v);
        return holder;
    }

    public void bindHolder(BrandViewHolder holder, int position) {
        BrandListData.BrandItem brand = (BrandListData.BrandItem) getItem(position);

        // Set on every bind because a recycled view still carries the tag of its previous
        // position.
        holder.itemView.setTag(position);

        // Forces the cover to the precomputed height on every bind, so each row's cover has the
        // same height whatever image loads.
        holder.coverImage.getLayoutParams().height = itemHeight;
        holder.brandIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        ImageLoaderHelper.displayImage(brand.app_show_logo,
                holder.brandIcon,
                R.drawable.icon_loading_290_290,
                R.drawable.icon_loaded_error);

        // The title is built from a string resource with two arguments, the site URL and the brand
        // name.
        holder.brandName.setText(StringHelper.getFormattedString(R.string.barnd_title,new Object[]{brand.site_url, brand.brand_name}));
        holder.brandTag.setText(brand.brand_position);

        ImageLoaderHelper.displayImage(brand.brand_figure_image,
                holder.coverImage,
                R.drawable.icon_loading_600_450,
                R.drawable.icon_loaded_error);

        // Reads buyerInfo without a null check, so each BrandItem passed in must carry buyer info.
        ImageLoaderHelper.displayImage(brand.buyerInfo.img,
                holder.buyerAvatar,
                R.drawable.icon_loading_290_290,
                R.drawable.icon_loaded_error);

        holder.buyerRecommend.setText(brand.buyerInfo.uname);
        holder.brandExplain.setText(brand.buyerInfo.brief);

    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public String getFooterText() {
        return null;
    }

    @Override
    public long getItemId(int position) {
        BrandListData.BrandItem brand = (BrandListData.BrandItem) getItem(position);
        // Uses the brand id, converted to an int, as the row id.
        return NumberUtils.toInt(brand.brand_id);
    }

    private void computeItemHeight() {
        int width = DorvaNia.screenWidth;
        width -= context.getResources().getDimensionPixelOffset(R.dimen.d_20);
        // Example: a screenWidth of 1080 and a d_20 offset of 40 px give (1080 - 40) * 0.5 = 520
        // px.
        itemHeight = (int) ((width) * 0.5f);
    }

    @Override
    public void onClick(View view) {
        // Requires setOnItemClickListener to have been called before any row is clicked.
        onItemClickListener.onItemClick(view, (Integer) view.getTag());
    }

    @Override
    public void setData(ArrayList items) {
        this.setItems(items);
    }

    @Override
    public void addData(ArrayList items) {
        // A null list is ignored rather than appended.
        if (items != null) {
            this.appendItems(items);
        }
    }
}
