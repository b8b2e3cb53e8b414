/*
 * Lists buyers as avatar and nickname rows for a ListView, on top of BaseListAdapter, whose
 * setData and appendData entry points cast their argument to a buyer list. setItems replaces the
 * list reference and refreshes, and getView reuses row views through a holder kept in the view
 * tag.
 */
package com.dorvania.android.phone.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.Buyer;
import com.dorvania.android.phone.ui.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class BuyerAdapter extends BaseListAdapter {
    private ArrayList<Buyer> buyers;
    private BaseActivity activity;

    public BuyerAdapter(BaseActivity context) {
        this.activity = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return buyers == null ? 0 : buyers.size();
    }

    @Override
    public Object getItem(int position) {
        return getBuyer(position);
    }

    public Buyer getBuyer(int position) {
        // Requires a list to be set and position to be in range, or get throws.
        return buyers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Buyer buyer = getBuyer(position);
        BuyerViewHolder holder = null;
        if (convertView == null) {
            holder = new BuyerViewHolder();
            // Inflated without a parent, so the row layout's root params are not applied here.
            convertView = View.inflate(activity, R.layout.list_item_my_follow, null);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_buyer);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_buyer_name);
            convertView.setTag(holder);
        } else {
            holder = (BuyerViewHolder) convertView.getTag();
        }

        // CircleImageView takes only CENTER_CROP.
        ImageLoaderHelper.displayImage(buyer.user_pic, holder.avatar, ImageView.ScaleType.CENTER_CROP, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
        holder.nameView.setText(buyer.nickname);
        return convertView;
    }

    @Override
    public void setData(Object object) {
        // Unchecked cast: an object that is not a list fails here with ClassCastException.
        setItems((ArrayList<Buyer>) object);
    }

    public void setItems(ArrayList<Buyer> follows) {
        // Keeps the caller's list itself, so later changes to that list show up after the next
        // refresh.
        this.buyers = follows;
        notifyDataSetChanged();
    }

    @Override
    public void appendData(Object object) {
        appendItems((ArrayList<Buyer>) object);
    }

    public void appendItems(ArrayList<Buyer> follows) {
    }

    private static class BuyerViewHolder {
        CircleImageView avatar;
        TextView nameView;
    }

}
