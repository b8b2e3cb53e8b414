/*
 * Shows up to four buyer avatar images in a RecyclerView from an array of image URLs. Each row
 * inflates a layout, and its holder forces the avatar ImageView to a 30dp square before binding
 * loads the URL at that position.
 */
package com.dorvania.android.phone.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.util.DensityUtil;

public class BuyerAvatarAdapter extends RecyclerView.Adapter {
    private BaseActivity activity;
    private String[] buyerAvatars;

    public BuyerAvatarAdapter(BaseActivity activity, String[] buyerAvatars) {
        this.activity = activity;
        this.buyerAvatars = buyerAvatars;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBuyerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBuyerViewHolder((BuyerViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Caps the list at four items; with 6 URLs only indexes 0 to 3 are shown, and a null array
        // gives an empty list.
        return buyerAvatars == null ? 0 :
                buyerAvatars.length > 4 ? 4 : buyerAvatars.length;
    }

    public BuyerViewHolder createBuyerViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row gets no layout params from a parent; viewType is
        // ignored because there is only one row kind.
        final View view = View.inflate(activity, R.layout.list_item_goods_detail_buyer, null);
        return new BuyerViewHolder(view);
    }

    public void bindBuyerViewHolder(BuyerViewHolder holder, int position) {

        ImageLoaderHelper.displayImage(buyerAvatars[position], holder.avatarView,
                R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
    }

    /**
     * Not static, because it reads the enclosing adapter's activity to convert dp to pixels.
     */
    public class BuyerViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;

        public BuyerViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_buyer);
            // When the inflated ImageView has no layout params, new 30dp-square ones are created;
            // otherwise the existing ones are resized in place.
            if (avatarView.getLayoutParams() == null) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        DensityUtil.dp2px(activity, 30), DensityUtil.dp2px(activity, 30));
                avatarView.setLayoutParams(lp);
            }else{
                avatarView.getLayoutParams().width = DensityUtil.dp2px(activity, 30);
                avatarView.getLayoutParams().height = DensityUtil.dp2px(activity, 30);
            }
        }
    }
}
