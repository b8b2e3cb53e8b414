/*
 * Shows recommendation thumbnails in a RecyclerView. Each cell is an ImageView built in code,
 * stretched with FIT_XY, 90/360 of the screen width wide and as tall as its parent.
 * onBindViewHolder tags the view with its Recommend object and loads the thumbnail. onClick hands
 * the bare view to the listener, which can read the item back from the tag.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.Choice;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    Context context;

    /**
     * Null until setRecommends is called; getItemCount then reports zero.
     */
    Choice.Recommend[] recommends;

    ItemClickListener itemClickListener;

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    public void setRecommends(Choice.Recommend[] recommends) {
        this.recommends = recommends;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Example: screenWidth 1080 gives cells 270 pixels wide.
        int itemWidth = (int) (DorvaNia.screenWidth * 90 / 360f);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(this);
        return new RecommendViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Choice.Recommend recommend = recommends[position];
        // The tag holds the Recommend object itself, not its position, because onItemClick
        // receives only the view.
        holder.itemView.setTag(recommend);
        ImageLoaderHelper.displayImage(recommend.thumbnail, (ImageView) holder.itemView, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
    }

    @Override
    public int getItemCount() {
        return recommends == null ? 0 : recommends.length;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks do nothing.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v);
        }
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {

        public RecommendViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view);
    }

}
