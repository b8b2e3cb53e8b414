/*
 * Lays out hot tags as fixed-size grid cells followed by one extra bottom cell that has no data
 * item behind it. getItemCount reports the item count plus one, and getDataItemType2 marks the
 * last position as the bottom type and all others as the tag type, so creation and binding choose
 * layouts by that type. Cell sizes are computed once in the constructor from the screen width.
 * Taps report the data position stored in each cell's tag to the registered listener.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.HotTag;

import java.util.ArrayList;

public class HotTagAdapter extends HeaderFooterAdapter implements View.OnClickListener {

    private static final int ITEM_TYPE_TAG = 1;
    /**
     * The bottom type is 2; both values stay far below the header and footer types reserved by the
     * base class.
     */
    private static final int ITEM_TYPE_BOTTOM = 1 << 1;

    private int itemHeight;
    private int bottomHeight;
    private ViewGroup.LayoutParams itemLayoutParams;

    @Override
    public void onFooterBind() {

    }

    @Override
    public void setData(ArrayList data) {
        // Replaces the items and redraws everything; addData appends instead and ignores a null
        // list.
        setItems(data);
        notifyDataSetChanged();
    }

    @Override
    public void addData(ArrayList data) {
        if (data != null) {
            appendItems(data);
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
        // Ids are just positions, so an item's id changes whenever items shift.
        return position;
    }

    public HotTagAdapter(Context context) {
        super(context);
        updateItemSize();
    }

    @Override
    public TagViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        TagViewHolder tagViewHolder = null;
        View view;
        switch (viewType) {
            case ITEM_TYPE_TAG:
                // Each branch inflates a different layout into the same holder type; views absent
                // from a layout stay null in the holder, so each binding branch touches only its
                // own views.
                view = View.inflate(context, R.layout.grid_find_tag_item, null);
                view.setOnClickListener(this);
                tagViewHolder = new TagViewHolder(view);
                break;

            // Every type other than the tag type, here only the bottom type, gets the bottom
            // layout.
            default:
                view = View.inflate(context, R.layout.grid_tag_item_bottom, null);
                view.setOnClickListener(this);
                tagViewHolder = new TagViewHolder(view);
                break;
        }
        return tagViewHolder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder vh, int position) {
        TagViewHolder holder = (TagViewHolder) vh;
        // Position here is the data position, which onClick passes on to the listener.
        holder.itemView.setTag(position);
        switch (getDataItemType2(position)) {
            case ITEM_TYPE_TAG:
                // Icons without params get the shared square params; existing params only have
                // their height corrected to the computed cell size.
                if (holder.tagIcon.getLayoutParams() == null) {
                    holder.tagIcon.setLayoutParams(itemLayoutParams);
                }
                if (holder.tagIcon.getLayoutParams().height != itemHeight) {
                    holder.tagIcon.getLayoutParams().height = itemHeight;
                }
                holder.itemView.setTag(position);
                final HotTag.HotTagData hotTaguData = (HotTag.HotTagData) getItem(position);
                holder.tagName.setText(hotTaguData.name);
                ImageLoaderHelper.displayImage(hotTaguData.thumbnail, holder.tagIcon, ImageView.ScaleType.FIT_XY,
                        R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
                break;
            case ITEM_TYPE_BOTTOM:
                // Relies on the bottom layout already having layout params after inflation.
                if (holder.bottomLayout.getLayoutParams().height != bottomHeight) {
                    holder.bottomLayout.getLayoutParams().height = bottomHeight;
                }
                break;
        }
    }

    private void updateItemSize() {
        int marginWidth = com.dorvania.android.phone.util.DensityUtil.dp2px(context, 30);
        // Width left after 30dp of margins, split over three columns. Example: on a 1080px-wide
        // screen where 30dp is 90px, each cell is 330px, and with 24dp as 72px the bottom cell is
        // 402px high.
        int itemSize = (int) ((DorvaNia.screenWidth - marginWidth) / 3f);
        // Sizes and the square params object are rebuilt only when the computed size differs from
        // the current one.
        if (itemSize != itemHeight) {
            itemHeight = itemSize;
            int bottomextra = com.dorvania.android.phone.util.DensityUtil.dp2px(context, 24);
            bottomHeight = itemSize + bottomextra;
            itemLayoutParams = new ViewGroup.LayoutParams(itemSize, itemHeight);
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // Needs an Integer tag, which binding sets on every cell, the bottom cell included.
            final int position = (Integer) v.getTag();
            onItemClickListener.onItemClick(v, position);
        }
    }

    @Override
    public int getItemCount() {
        // One slot more than the items for the bottom cell; a null list gives no cells, not even
        // the bottom one.
        return getItems() == null ? 0 : getItems().size() + 1;
    }

    @Override
    public int getDataItemType2(int position) {
        // Example: with 5 tags getItemCount is 6, so position 5 is the bottom cell and 0 to 4 are
        // tags.
        boolean isBottom = position == getItemCount() - 1;
        return isBottom ? ITEM_TYPE_BOTTOM : ITEM_TYPE_TAG;
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        ImageView tagIcon;
        TextView tagName;
        ImageView moreIcon;
        LinearLayout bottomLayout;

        TagViewHolder(View view) {
            super(view);
            tagIcon = (ImageView) view.findViewById(R.id.iv_tag_icon);
            tagName = (TextView) view.findViewById(R.id.tv_tag_name);
            moreIcon = (ImageView) view.findViewById(R.id.iv_more);
            bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
        }
    }
}
