/*
 * Shows brands as full-width rows of a logo and a name inside a header/footer-aware RecyclerView.
 * Row width is pinned to the screen width at bind time. Rows share this adapter as their click
 * listener, and each row's tag holds its bound position for onClick to report. setData and addData
 * refresh the whole list after changing the items.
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
import com.dorvania.android.phone.model.Brand;

import java.util.ArrayList;

public class BrandMoreAdapter extends HeaderFooterAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Shared params of screen width by wrap-content height, created once in the constructor and
     * handed to rows that have no params yet.
     */
    private android.view.ViewGroup.LayoutParams itemLayoutParams;
    private int itemHeight;

    class BrandMoreViewHolder extends RecyclerView.ViewHolder {

        TextView brandNameText;
        ImageView brandIcon;

        BrandMoreViewHolder(View v) {
            super(v);
            brandNameText = (TextView) v.findViewById(R.id.tv_brand_name);
            brandIcon = (ImageView) v.findViewById(R.id.iv_brand_icon);
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BrandMoreViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BrandMoreAdapter(Context context) {
        super(context);
        this.context = context;
        initLayoutParams();
    }

    @Override
    public void onFooterBind() {
    }

    @Override
    public void setData(ArrayList items) {
        this.setItems(items);
        // Refreshes every row, since the item set may have changed entirely.
        notifyDataSetChanged();
    }

    @Override
    public void addData(ArrayList items) {
        if (items != null) {
            this.appendItems(items);
            notifyDataSetChanged();
        }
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
        // Row ids are positions, so an id follows the slot rather than the brand in it.
        return position;
    }

    private void initLayoutParams() {
        itemLayoutParams = new ViewGroup.LayoutParams(DorvaNia.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BrandMoreViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.list_item_brand_more, null);
        v.setOnClickListener(this);
        BrandMoreViewHolder holder = new BrandMoreViewHolder(v);
        return holder;
    }

    public void bindHolder(BrandMoreViewHolder holder, int position) {
        Brand brand = (Brand) getItem(position);

        holder.itemView.setTag(position);
        // A view inflated with a null parent starts without layout params, so its first bind
        // supplies the shared screen-width params. Later binds only correct the width when it
        // differs.
        if (holder.itemView.getLayoutParams() == null) {
            holder.itemView.setLayoutParams(itemLayoutParams);
        } else if (holder.itemView.getLayoutParams().width != DorvaNia.screenWidth) {
            holder.itemView.getLayoutParams().width = DorvaNia.screenWidth;
        }
        ImageLoaderHelper.displayImage(brand.logo,
                holder.brandIcon,
                R.drawable.icon_loading_290_290,
                R.drawable.icon_loaded_error);

        holder.brandNameText.setText(brand.name);
    }

    @Override
    public void onClick(View view) {
        // The tag is the position set in bindHolder, and setOnItemClickListener must have been
        // called first.
        onItemClickListener.onItemClick(view, (Integer) view.getTag());
    }
}
