/*
 * Shows feature entries as grid cells, built on HeaderFooterAdapter, which holds the item list.
 * createItemViewHolder inflates a cell and registers the adapter as its click listener.
 * bindFeature stores the position in the cell's tag and fills the cover, the title and a byline,
 * and onClick passes that position to onItemClickListener. Item ids are the positions, and the
 * footer text is always null.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.FeatureContent;

import java.util.ArrayList;

public class FeatureAdapter extends HeaderFooterAdapter implements View.OnClickListener {
    private int cachedIndex;
    private Context context;

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFeature((FeatureViewHolder) holder, position);
    }

    public FeatureAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void onFooterBind() {
    }

    @Override
    public void setData(ArrayList data) {
        setItems(data);
    }

    @Override
    public void addData(ArrayList data) {
        // A null page is ignored, so the current items remain.
        if (data != null) {
            appendItems(data);
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public String getFooterText() {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids move with the items when the list changes.
        return position;
    }

    @Override
    public FeatureViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.grid_item_choiceness, null);
        view.setOnClickListener(this);
        return new FeatureViewHolder(view);
    }

    public void bindFeature(FeatureViewHolder holder, int position) {
        // onClick reads this position back to identify the clicked cell.
        holder.itemView.setTag(position);
        FeatureContent content = (FeatureContent) getItem(position);
        ImageLoaderHelper.displayImage(content.cover, holder.cover, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
        holder.title.setText(content.title);
        // Subtitle wins over author. A subtitle goes into the author view with a left padding of
        // d_10 and no "by" label. An author goes after the "by" label with no padding. With
        // neither, both views are hidden. Each branch sets visibility and padding, so a recycled
        // cell drops what an earlier item left there.
        if (!TextUtils.isEmpty(content.subtitle)) {
            holder.authorTitle.setVisibility(View.GONE);
            holder.author.setVisibility(View.VISIBLE);
            int padding = (int) context.getResources().getDimension(R.dimen.d_10);
            holder.author.setText(content.subtitle);
            holder.author.setPadding(padding, 0, 0, 0);
        } else if (!TextUtils.isEmpty(content.author)) {
            holder.authorTitle.setVisibility(View.VISIBLE);
            holder.author.setVisibility(View.VISIBLE);
            holder.authorTitle.setText("by");
            holder.author.setText(content.author);
            holder.author.setPadding(0, 0, 0, 0);
        } else {
            holder.authorTitle.setVisibility(View.GONE);
            holder.author.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // The tag holds an Integer, which the cast unboxes.
        onItemClickListener.onItemClick(v, (int) v.getTag());
    }

    class FeatureViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView title;
        TextView author;
        TextView authorTitle;

        FeatureViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            title = (TextView) itemView.findViewById(R.id.tv_item_name);
            authorTitle = (TextView) itemView.findViewById(R.id.tv_author_title);
            author = (TextView) itemView.findViewById(R.id.tv_author);
        }
    }

}
