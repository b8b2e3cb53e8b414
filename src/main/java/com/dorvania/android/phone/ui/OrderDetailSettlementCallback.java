/*
 * Renders an order detail response into OrderDetailActivity. It stores the order data on the
 * activity, starts or hides the payment countdown, fills the consignee block, rebuilds one row of
 * views per ordered item in goodsContainer, and then passes the data to showOrderInfo. Last, the
 * numeric order status chooses which bottom buttons appear, their labels and the action code
 * tagged on each.
 */
package com.dorvania.android.phone.ui;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.model.Settlement;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.StringHelper;

class OrderDetailSettlementCallback extends SimpleRequestCallback<Settlement>{

    final OrderDetailActivity activity;


    OrderDetailSettlementCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Settlement settlement) {
        activity.hideLoadingDialog();
        activity.scrollContainer.setVisibility(View.VISIBLE);
        // Stored first, so other code on the activity, such as the pay method dialog listener,
        // works from this response's data.
        activity.orderData = settlement.data;
        // Status 1, whose buttons offer payment, is the only status that shows the countdown,
        // which is fed by pay_countdown.
        if (NumberUtils.toInt(activity.orderData.status) == 1){
            activity.countdownClock.setVisibility(View.VISIBLE);
            activity.countdownClock.startCountdown(activity.getString(R.string.pay_count_down), settlement.data.pay_countdown);
        }else{
            activity.countdownClock.setVisibility(View.GONE);
        }
        // address must be non-null. The name goes through a format string, while the phone number
        // is shown as given.
        activity.consigneeNameText.setText(StringHelper.getFormattedString(R.string.consignee_name, settlement.data.address.consignee));
        activity.consigneePhoneText.setText(settlement.data.address.mobile);
        // The four address parts are joined with no separator; for example, the parts A, B, C and
        // D read ABCD.
        activity.consigneeAddressText.setText(settlement.data.address.province + settlement.data.address.city + settlement.data.address.district + settlement.data.address.address);
        int goodsNum = settlement.data.goods_list.size();
        // These dp sizes are converted to pixels once, outside the loop, and every row shares
        // them.
        int smallPadding = DensityUtil.dpToPx(activity, 4.0F);
        int padding = DensityUtil.dpToPx(activity, 16.0F);
        int thumbWidth = DensityUtil.dpToPx(activity, 60.0F);
        int titleMarginRight = DensityUtil.dpToPx(activity, 20.0F);
        // Clearing first means that a reload, such as the one after a cancel, replaces the rows
        // instead of adding a second set.
        activity.goodsContainer.removeAllViews();
        for (int i = 0; i < goodsNum; i++) {
            GoodsListV4 goods = settlement.data.goods_list.get(i);
            RelativeLayout itemLayout = new RelativeLayout(activity);
            itemLayout.setPadding(padding, padding, padding, padding);
            itemLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
            AppCompatImageView goodsCoverImage = new AppCompatImageView(activity);
            // A square thumbnail pinned to the left; its id is the anchor that the price and name
            // rules refer to.
            RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(thumbWidth, thumbWidth);
            // Every row reuses the same view ids. This works because RelativeLayout rules look up
            // ids only among the children of the same row layout.
            goodsCoverImage.setId(R.id.iv_goods_cover);
            coverParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            goodsCoverImage.setLayoutParams(coverParams);
            // Cover clicks go to the activity as its View.OnClickListener; the goods object is set
            // as the cover's tag further down.
            goodsCoverImage.setOnClickListener(activity);
            AppCompatTextView priceText = new AppCompatTextView(activity);
            RelativeLayout.LayoutParams priceParams = new RelativeLayout.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            priceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The price is right-aligned with its top level with the cover's top, plus a 4 dp top
            // margin.
            priceParams.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_goods_cover);
            priceParams.setMargins(0, smallPadding, 0, 0);
            priceText.setId(R.id.tv_goods_price);
            priceText.setLayoutParams(priceParams);
            priceText.setTextAppearance(activity, R.style.font_style_matetial_title2);
            AppCompatTextView goodsNumText = new AppCompatTextView(activity);
            RelativeLayout.LayoutParams numParams = new RelativeLayout.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            numParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The quantity sits under the price and is also right-aligned.
            numParams.addRule(RelativeLayout.BELOW, R.id.tv_goods_price);
            goodsNumText.setLayoutParams(numParams);
            goodsNumText.setTextAppearance(activity, R.style.font_style_matetial_body2);
            AppCompatTextView goodsNameText = new AppCompatTextView(activity);
            RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            nameParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_goods_cover);
            // The name fills the width between the cover and the price, with a 16 dp left margin
            // and a 20 dp right margin, and wraps to at most two lines.
            nameParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_goods_price);
            nameParams.addRule(RelativeLayout.ALIGN_TOP,R.id.tv_goods_price);
            nameParams.setMargins(padding, 0, titleMarginRight, 0);
            goodsNameText.setMaxLines(2);
            goodsNameText.setId(R.id.tv_goods_title);
            goodsNameText.setLayoutParams(nameParams);
            goodsNameText.setTextAppearance(activity, R.style.font_style_matetial_body1);
            AppCompatTextView goodsSizeColorText = new AppCompatTextView(activity);
            RelativeLayout.LayoutParams sizeColorParams = new RelativeLayout.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            // Colour and size sit on one line under the name, starting at the name's left edge.
            sizeColorParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_goods_title);
            sizeColorParams.addRule(RelativeLayout.BELOW, R.id.tv_goods_title);
            goodsSizeColorText.setLines(1);
            goodsSizeColorText.setLayoutParams(sizeColorParams);
            goodsSizeColorText.setTextAppearance(activity, R.style.font_style_matetial_caption_26);
            // Placement comes from the id rules, not from the order of these calls, so all five
            // views are added first and filled afterwards.
            itemLayout.addView(goodsCoverImage);
            itemLayout.addView(priceText);
            itemLayout.addView(goodsNumText);
            itemLayout.addView(goodsNameText);
            itemLayout.addView(goodsSizeColorText);
            goodsCoverImage.setTag(goods);
            ImageLoaderHelper.displayImage(goods.thumbnail, goodsCoverImage, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
            // The money string resource is prefixed to goods_price unchanged. The quantity reads x
            // plus goods_number, for example x2.
            priceText.setText(activity.getResources().getString(R.string.money) + goods.goods_price);
            goodsNumText.setText("x"+goods.goods_number);
            goodsNameText.setText(goods.goods_name);
            // The colour and size line shows only when both are non-empty, joined by two spaces,
            // so Red and M give "Red  M". Otherwise the view is GONE and takes no space.
            if (goods.properties != null && !TextUtils.isEmpty(goods.properties.color) && !TextUtils.isEmpty(goods.properties.size)){
                goodsSizeColorText.setVisibility(View.VISIBLE);
                goodsSizeColorText.setText(goods.properties.color + "  " + goods.properties.size);
            }else{
                goodsSizeColorText.setVisibility(View.GONE);
            }
            activity.goodsContainer.addView(itemLayout);
        }
        activity.showOrderInfo(settlement.data);
        // The tag on each button is the action code handled by the activity
        switch (NumberUtils.toInt(settlement.data.status)){
            case 1:
                activity.bottomLayout.setVisibility(View.VISIBLE);
                activity.cancelButton.setVisibility(View.VISIBLE);
                activity.cancelButton.setTag(R.id.tag_btn_action, 4);
                activity.cancelButton.setText("取消订单");
                activity.commentButton.setVisibility(View.VISIBLE);
                activity.commentButton.setTag(R.id.tag_btn_action, 3);
                activity.commentButton.setText("去支付");
                break;
            case 3:
                activity.bottomLayout.setVisibility(View.VISIBLE);
                activity.cancelButton.setVisibility(View.VISIBLE);
                activity.cancelButton.setTag(R.id.tag_btn_action, 5);
                activity.cancelButton.setText("查看物流");
                activity.commentButton.setVisibility(View.VISIBLE);
                activity.commentButton.setTag(R.id.tag_btn_action, 1);
                activity.commentButton.setText("确认收货");
                break;
            case 4:
                activity.bottomLayout.setVisibility(View.VISIBLE);
                activity.cancelButton.setVisibility(View.VISIBLE);
                activity.cancelButton.setTag(R.id.tag_btn_action, 5);
                activity.cancelButton.setText("查看物流");
                activity.commentButton.setVisibility(View.VISIBLE);
                activity.commentButton.setTag(R.id.tag_btn_action, 2);
                activity.commentButton.setText("评价订单");
                break;
            // These statuses hide the whole bar; the buttons keep whatever tags an earlier render
            // gave them.
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
                activity.bottomLayout.setVisibility(View.GONE);
                break;
            case 10:
                activity.bottomLayout.setVisibility(View.VISIBLE);
                activity.cancelButton.setVisibility(View.VISIBLE);
                activity.cancelButton.setTag(R.id.tag_btn_action, 5);
                activity.cancelButton.setText("查看物流");
                activity.commentButton.setVisibility(View.VISIBLE);
                activity.commentButton.setTag(R.id.tag_btn_action, 2);
                activity.commentButton.setText("评价订单");
                break;
        }
    }

    @Override
    public void handleFailure(int statusCode, int errorCode, String errorMessage) {
        // Failure only hides the loading dialog; the content container is left as it was and no
        // message is shown.
        activity.hideLoadingDialog();
    }
}
