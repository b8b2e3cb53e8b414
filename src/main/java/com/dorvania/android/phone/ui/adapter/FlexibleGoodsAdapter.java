/*
 * Shows coupons in a RecyclerView using inflated list_item_coupon rows, and when
 * setSelectable(true) lets a tap select one coupon. bindHolder fills the texts, sets the enabled
 * and selected states from status and isSelected, and sizes the two halves of the row from the
 * screen width. A tap reads the row's position tag. selectCoupon then marks the matching coupon,
 * reports its id to the hosting CouponActivity and rebinds every row so the choice shows.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.Coupon;
import com.dorvania.android.phone.ui.CouponActivity;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.StringHelper;

import java.util.ArrayList;

public class FlexibleGoodsAdapter extends HeaderFooterAdapter implements View.OnClickListener {

    private static final int MAX_ITEMS = 6;

    private boolean selectable = false;
    private Context context;
    private View selectedView;

    public FlexibleGoodsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Read on every tap, so it can change at any time. While it is false, taps do nothing.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int index) {
        bindHolder((CouponViewHolder) holder, index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public CouponViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CouponViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_coupon, parent, false);
        CouponViewHolder viewHolder = new CouponViewHolder(view);
        return viewHolder;
    }

    public void bindHolder(final CouponViewHolder holder, int index) {
        // Holders are recycled, so the listener and the keyed position tag are set again on every
        // bind for onClick to find the coupon.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(R.id.id_coupon_position, index);
        Coupon coupon = (Coupon) getItems().get(index);
        holder.moneyText.setText("" + coupon.amount);
        holder.nameText.setText(coupon.name);
        holder.contentText.setText(coupon.content);
        holder.descText.setText(coupon.desc);
        holder.validDateText.setText(context.getString(R.string.valid_date) + "：" + StringHelper.formatDotDate(coupon.start_time) + " - " + StringHelper.formatDotDate(coupon.end_time));

        // Status 0 leaves both halves enabled and shows the selection from isSelected. Status 1 or
        // 2 disables both halves. Any other status changes neither half's enabled state.
        if (coupon.status == 0) {
            holder.upperPart.setEnabled(true);
            holder.lowerPart.setEnabled(true);
            holder.upperPart.setSelected(coupon.isSelected);

        } else if (coupon.status == 1 || coupon.status == 2) {
            holder.upperPart.setEnabled(false);
            holder.lowerPart.setEnabled(false);
        }
        // Both heights come from the screen width minus the dp2px value for 32, using integer
        // maths in a 198 : 89 ratio of 664. If that width is 1080 and that value is 96, the upper
        // half is 984*198/664 = 293 px and the lower half is 984*89/664 = 131 px.
        holder.upperPart.getLayoutParams().height = (DorvaNia.screenWidth - DensityUtil.dp2px(context, 32.0F))* 198 / 664;
        holder.lowerPart.getLayoutParams().height = (DorvaNia.screenWidth - DensityUtil.dp2px(context, 32.0F)) * 89 / 664;
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped row's stored position to its coupon and selects it by coupon_id.
        if (selectable) {
            selectCoupon(((Coupon) getItem((int) v.getTag(R.id.id_coupon_position))).coupon_id);
        }
    }


    @Override
    public void addData(ArrayList list) {
        // A null list is ignored and the current items are kept; setData below does the same.
        if (list != null) {
            appendItems(list);
        }
    }

    @Override
    public void setData(ArrayList list) {
        if (list != null) {
            setItems(list);
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void onFooterBind() {

    }

    @Override
    public String getFooterText() {
        // This adapter never shows footer text.
        return "";
    }

    /**
     * Sets isSelected on each coupon whose coupon_id equals id and clears it on every other. The
     * context must be a CouponActivity, because the chosen id is pushed there. Rebinding all rows
     * then updates the selected state of each upper half.
     */
    public void selectCoupon(String id) {
        for (Object coupon : getItems()) {
            ((Coupon) coupon).isSelected = ((Coupon) coupon).coupon_id.equals(id);
        }
        ((CouponActivity) context).setCouponId(id);
        notifyDataSetChanged();

    }


    static class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView descText;        //优惠卷描述
        TextView contentText;        //优惠卷内容
        TextView validDateText;        //优惠卷有效日期
        TextView moneyText;    //价格
        TextView nameText;     //名称
        RelativeLayout upperPart;
        RelativeLayout lowerPart;

        public CouponViewHolder(View itemView) {
            super(itemView);
            descText = (TextView) itemView.findViewById(R.id.tv_coupon_desc);
            contentText = (TextView) itemView.findViewById(R.id.tv_coupon_content);
            validDateText = (TextView) itemView.findViewById(R.id.tv_coupon_valid_date);
            upperPart = (RelativeLayout) itemView.findViewById(R.id.rl_coupon_up_part);
            lowerPart = (RelativeLayout) itemView.findViewById(R.id.rl_down_part);
            moneyText = (TextView) itemView.findViewById(R.id.tv_coupon_money);
            nameText = (TextView) itemView.findViewById(R.id.tv_coupon_name);
        }
    }

    public void setSelectedView(View view){
        selectedView = view;
    }
}
