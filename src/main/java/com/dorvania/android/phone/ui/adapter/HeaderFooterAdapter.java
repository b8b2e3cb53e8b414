/*
 * Wraps a list adapter with an optional single header at adapter position 0 and an optional single
 * footer after the last data item. Each is held as a ready-made ViewHolder whose presence alone
 * decides hasHeader and hasFooter, and every translation between adapter and data positions shifts
 * by one only when a header exists. Reserved view types near Integer.MAX_VALUE make
 * onCreateViewHolder hand back the stored holder instead of creating one, so subclasses must keep
 * their item types at or below TYPE_DATA_LIMIT. Subclasses supply item holders, binding, data
 * loading and a footer-bound callback.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorvania.android.phone.ui.comment.base.ArrayRecyclerAdapter;

import java.util.ArrayList;

public abstract class HeaderFooterAdapter<T, VH extends RecyclerView.ViewHolder> extends ArrayRecyclerAdapter<T> {

    /**
     * The three constants reserve the top two int values for header and footer; data item types
     * may reach TYPE_DATA_LIMIT but not exceed it.
     */
    private static final int TYPE_HEADER = Integer.MAX_VALUE;

    private static final int TYPE_FOOTER = Integer.MAX_VALUE - 1;

    private static final int TYPE_DATA_LIMIT = Integer.MAX_VALUE - 2;

    private RecyclerView.ViewHolder headerHolder;

    private RecyclerView.ViewHolder footerHolder;

    public HeaderFooterAdapter.OnItemClickListener onItemClickListener;

    public HeaderFooterAdapter(Context context) {
        super(context);
    }

    public void setHeaderView(View headerView) {
        // Setting the same view again does nothing; only a different view, or the first one,
        // builds a new holder and refreshes the list.
        if (headerHolder == null || headerView != headerHolder.itemView) {
            this.headerHolder = new PlaceholderViewHolder(headerView);
            notifyDataSetChanged();
        }
    }

    public void setFooterView(View footerView) {
        if (footerHolder == null || footerView != footerHolder.itemView) {
            this.footerHolder = new PlaceholderViewHolder(footerView);
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView() {
        if (headerHolder != null) {
            headerHolder = null;
            notifyDataSetChanged();
        }
    }

    public void removeFooterView() {
        if (footerHolder != null) {
            footerHolder = null;
            notifyDataSetChanged();
        }
    }

    public boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    public boolean isFooterPosition(int position) {
        // The footer follows all data items and the header. Example: 5 items with a header put the
        // footer at 6, without a header at 5.
        return hasFooter() && (position == getDataCount()
                + (hasHeader() ? 1 : 0));
    }

    private int toDataPosition(int position) {
        // Example: with a header, adapter position 3 is data position 2; toAdapterPosition does
        // the reverse.
        return position - (hasHeader() ? 1 : 0);
    }

    private int toAdapterPosition(int position) {
        return position + (hasHeader() ? 1 : 0);
    }

    @Override
    public void onItemInserted(int position) {
        // These callbacks receive data positions, so each is shifted past the header before
        // RecyclerView is notified.
        notifyItemInserted(toAdapterPosition(position));
    }

    @Override
    public void onItemRemoved(int position) {
        notifyItemRemoved(toAdapterPosition(position));
    }

    @Override
    public void onItemChanged(int position) {
        notifyItemChanged(toAdapterPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer types return the one stored holder; every other type goes to the
        // subclass.
        return viewType == TYPE_HEADER ? headerHolder : viewType == TYPE_FOOTER ?
                footerHolder : createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header positions bind nothing, since the header view is supplied already filled; data
        // positions are converted before reaching the subclass.
        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            bindItemViewHolder((VH) holder, toDataPosition(position));
        }
        if (isFooterPosition(position)) onFooterBind();
    }

    @Override
    public int getItemCount() {
        int count = getDataCount();
        if (hasHeader()) count++;
        if (hasFooter()) count++;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (isHeaderPosition(position)) {
            viewType = TYPE_HEADER;
        } else if (isFooterPosition(position)) {
            viewType = TYPE_FOOTER;
        } else {
            // Asks the subclass for the data item's type and rejects any value that could clash
            // with the header or footer type.
            if ((viewType = getDataItemType2(toDataPosition(position)))
                    > TYPE_DATA_LIMIT) {
                throw new IllegalStateException("getDataItemType() " +
                        "must be less than " + TYPE_DATA_LIMIT + ".");
            }
        }
        return viewType;
    }

    public int getDataCount() {
        // Counts only data items, without header and footer.
        return super.getItemCount();
    }

    public int getDataItemType2(int position) {
        return 0;
    }

    public boolean hasHeader() {
        return headerHolder != null;
    }

    public boolean hasFooter() {
        return footerHolder != null;
    }

    public boolean isEmpty() {
        return getItems() == null || getItems().size() == 0;
    }

    public T getItem(int position) {
        return getItems().get(position);
    }

    public abstract void setOnItemClickListener(HeaderFooterAdapter.OnItemClickListener listener);

    public abstract void setData(ArrayList<T> data);

    public abstract void onFooterBind();

    public abstract void addData(ArrayList<T> data);

    public abstract String getFooterText();

    public abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(VH holder, int position);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

}
