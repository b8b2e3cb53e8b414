/*
 * Shows brand groups, each a title row above a fixed block of twelve logo slots built by
 * ViewGroupUtils.createChildViewMap. Binding fills the first slots with the group's brands, hides
 * the rest, and tags each logo with its brand and the adapter position. Only the title row gets
 * this adapter as its click listener. A title tap reads the group stored in the row's tag and
 * opens BrandMoreActivity with the group's cat_id and name.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.BrandTag;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.ui.BrandMoreActivity;
import com.dorvania.android.phone.util.ViewGroupUtils;

import java.util.ArrayList;
import java.util.Map;

public class BrandGroupAdapter extends HeaderFooterAdapter
 implements View.OnClickListener {

	private Context context;
	private int itemSize;
	private ViewGroup.LayoutParams layoutParams;
	
	public BrandGroupAdapter(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public void setData(ArrayList datas) {
		setItems(datas);
		notifyDataSetChanged();
	}

	@Override
	public void addData(ArrayList datas) {
		if(datas != null){
			appendItems(datas);
			notifyDataSetChanged();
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
		return position;
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		return createBrandGroupViewHolder(parent, viewType);
	}

	@Override
	public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((BrandGroupViewHolder) holder, position);
	}

	@Override
	public void onFooterBind() {
	}

    public BrandGroupViewHolder createBrandGroupViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.grid_brand_search_item_group, null);
        return new BrandGroupViewHolder(itemView);
    }

    public void bindViewHolder(BrandGroupViewHolder holder, final int position) {
        final BrandTag.BrandTagData data = (BrandTag.BrandTagData) getItem(position);

        // The listener is set again on every bind, and the group itself reaches onClick through
        // the tag set at the end of this method.
        holder.titleLayout.setOnClickListener(this);
        holder.titleView.setText(data.name);
        // Twelve matches the slot count passed to createChildViewMap in the holder, so brands
        // beyond the twelfth are not shown and a shorter list leaves the remaining slots hidden.
        for (int i = 0; i < 12 ; i++){

            if(i< data.brand_list.size()){
                holder.groupViews.get(i).setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImage(data.brand_list.get(i).logo, holder.logoViews.get(i), R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
                // Each logo carries two tags: the brand under the default key and the adapter
                // position under id_position.
                holder.logoViews.get(i).setTag(data.brand_list.get(i));
                holder.logoViews.get(i).setTag(R.id.id_position,position);
            } else {
                // Slots are hidden again on every bind because a recycled holder may still show
                // slots from a larger group.
                holder.groupViews.get(i).setVisibility(View.GONE);
            }
        }

        holder.titleLayout.setTag(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Title taps pass the group's cat_id and name as the type_id and type_name extras.
            case R.id.ll_title:
                BrandTag.BrandTagData titleTag = (BrandTag.BrandTagData)v.getTag();
                // Casts context to BaseActivity, so the adapter must be built with an activity of
                // that type or this line throws ClassCastException.
                Intent titleIntent = new Intent((BaseActivity) context, BrandMoreActivity.class);
                titleIntent.putExtra("type_id", titleTag.cat_id);
                titleIntent.putExtra("type_name", titleTag.name);
                context.startActivity(titleIntent);
                break;
            default:
                break;
        }
    }

	class BrandGroupViewHolder extends RecyclerView.ViewHolder {

        LinearLayout groupLayout;
        LinearLayout titleLayout;

        ArrayList<ImageView> logoViews = null;
        ArrayList<View> groupViews = null;
        TextView titleView;

        BrandGroupViewHolder(View itemView) {
			super(itemView);

            groupLayout= (LinearLayout) itemView.findViewById(R.id.ll_view_group);
            // The "imgview" entry holds the logo ImageViews and the "view" entry holds their
            // containers; slot i in one list belongs with slot i in the other.
            Map<String, ArrayList> viewsMap = ViewGroupUtils.createChildViewMap(BrandGroupAdapter.this.context, groupLayout, 12);
            logoViews = viewsMap.get("imgview");
            groupViews = viewsMap.get("view");

            titleLayout = (LinearLayout) itemView.findViewById(R.id.ll_title);
            titleView = (TextView) itemView.findViewById(R.id.tv_brand_group_name);
		}
	}

}
