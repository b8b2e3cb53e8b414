/*
 * Shows NewProduct items as grid cells in a RecyclerView, with no placeholder rows, so each
 * position maps straight into getItems(). createHolder inflates grid_item_class and registers the
 * adapter as click listener, bindProduct fills the holder and tags the view with its position, and
 * onClick passes that position to the listener given to setOnItemClickListener. The cover size is
 * computed once in the constructor from the screen width.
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
import com.dorvania.android.phone.model.NewProduct;
import com.dorvania.android.phone.util.StringHelper;

import java.util.ArrayList;

public class NewProductGridAdapter extends HeaderFooterAdapter implements View.OnClickListener {
    private int itemSize;
    private Context context;

    public NewProductGridAdapter(Context context) {
        super(context);
        this.context = context;
        computeItemSize();
    }

    @Override
    public void onFooterBind() {
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindProduct((NewProductHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void setData(ArrayList data) {
        setItems(data);
        // notifyDataSetChanged() runs after every replace and after every non-null append.
        notifyDataSetChanged();
    }

    @Override
    public void addData(ArrayList data) {
        // A null list is ignored and triggers no refresh.
        if (data != null) {
            appendItems(data);
            notifyDataSetChanged();
        }
    }

    public NewProduct getProduct(int position) {
        return (NewProduct) getItems().get(position);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public String getFooterText() {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever items ahead of it are added or
        // removed.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    class NewProductHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView description;
        TextView price;
        TextView praise;
        ImageView soldOut;

        NewProductHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.iv_cover);
            description = (TextView) view.findViewById(R.id.tv_descrption);
            price = (TextView) view.findViewById(R.id.tv_price);
            praise = (TextView) view.findViewById(R.id.tv_favorite);
            soldOut = (ImageView) view.findViewById(R.id.iv_sold_out);
        }
    }

    public NewProductHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(this.context, R.layout.grid_item_class, null);
        view.setOnClickListener(this);
        return new NewProductHolder(view);
    }

    public void bindProduct(NewProductHolder holder, int position) {
        NewProduct product = getProduct(position);
        holder.itemView.setTag(position);
        // Only the cover height is set to itemSize; the width is left to the layout.
        if (holder.cover.getLayoutParams().height != itemSize) {
            holder.cover.getLayoutParams().height = itemSize;
        }

        // Zero soldout hides the overlay and any other value shows it, so recycled cells never
        // keep the previous state.
        holder.soldOut.setVisibility(product.soldout == 0 ? View.GONE : View.VISIBLE);

        ImageLoaderHelper.displayImage(product.list_url, holder.cover,
                R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
        holder.description.setText(product.goods_name);
        // Shows shop_price when is_promote is 0 and promote_price otherwise, through floatToString
        // and R.string.rmb.
        holder.price.setText(StringHelper.getFormattedString(R.string.rmb,
                StringHelper.floatToString(product.is_promote == 0 ? product.shop_price : product.promote_price)));
        holder.praise.setText(String.valueOf(product.praise));
    }

    @Override
    public void onClick(View v) {
        // setOnItemClickListener must have been called before any tap, since onItemClickListener
        // is used without a null check.
        onItemClickListener.onItemClick(v, (int) v.getTag());
    }

    private void computeItemSize() {
        int dividerWidth = this.context.getResources().getDimensionPixelOffset(
                R.dimen.d_10);
        // Three d_10 widths come off the screen width before halving: 1080px with d_10 of 30px
        // gives (1080 - 90) / 2 = 495.
        int size = (int) ((DorvaNia.screenWidth - dividerWidth * 3) / 2f);
        if (size != itemSize) {
            itemSize = size;
        }
    }
}
