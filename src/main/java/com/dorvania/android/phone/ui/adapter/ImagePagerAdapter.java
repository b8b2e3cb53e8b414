/*
 * Shows an array of image URLs as pager pages, one full-size ImageView per page, reusing a page's
 * view and holder when one is passed in. Each view carries its page position under
 * R.id.id_position so a tap can report that position to an optional OnImageClickListener.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.image.ImageLoaderHelper;

public class ImagePagerAdapter extends RecyclePagerAdapter implements View.OnClickListener{

    private Context context;

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    private String[] imageUrls;

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View container, ViewGroup parent) {
        ImageViewHolder holder;
        // A null second argument means a new view must be built; otherwise its holder is read from
        // the default tag.
        if (container == null) {
            holder = new ImageViewHolder();
            holder.imageView = new ImageView(context);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            container = holder.imageView;
            container.setTag(holder);
            holder.imageView.setOnClickListener(this);
        } else {
            holder = (ImageViewHolder) container.getTag();
        }
        // Updated on each call because a reused view may now show another position.
        holder.imageView.setTag(R.id.id_position,position);
        ImageLoaderHelper.displayImage(getImageUrl(position), holder.imageView,
                R.drawable.icon_loading_600_450, R.drawable.icon_loaded_error);
        return container;
    }

    @Override
    public int getCount() {
        // One page per URL, and none while the array is null.
        return imageUrls==null?0:imageUrls.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page after
        // notifyDataSetChanged, so a new URL array replaces what is shown.
        return PagerAdapter.POSITION_NONE;
    }

    private static class ImageViewHolder {
        ImageView imageView;
    }

    private String getImageUrl(int position){
        // The modulo maps the position onto the array; with getCount equal to the length,
        // positions already fall inside it.
        return imageUrls[position%imageUrls.length];
    }

    @Override
    public void onClick(View v) {
        if(listener!=null){
            // Without a listener, taps are ignored.
            listener.onImageClick((Integer)v.getTag(R.id.id_position));
        }
    }

    private OnImageClickListener listener;

    public void setOnImageClickListener(OnImageClickListener listener){
        this.listener = listener;
    }

    public interface OnImageClickListener{
        void onImageClick(int position);
    }
}
