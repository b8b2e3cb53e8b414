/*
 * Renders a settlement preview returned by the server onto the checkout screen. On success it
 * stores the settlement on the activity and resolves the payment, address and coupon ids from the
 * reply or from the activity's own choices. It then fills the coupon, points and balance controls,
 * rebuilds one row view per ordered item, and finally hands the data to showSettlementDetails. On
 * failure it clears the loading state; for some error numbers it also unchecks cash on delivery
 * and requests the settlement again.
 */
package com.dorvania.android.phone.ui;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.widget.RelativeLayout;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.model.Settlement;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.ToastUtil;

import com.dorvania.android.phone.net2.SimpleRequestCallback;

class SettlementLoadCallback extends SimpleRequestCallback<Settlement> {

    private final SettlementActivity activity;

    SettlementLoadCallback(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(Settlement settlement) {
        // The dialog, controls and isLoading flag are reset before anything else, matching the
        // reset done in handleFailure.
        activity.hideLoadingDialog();
        activity.setControlsEnabled(true);
        activity.isLoading = false;
        activity.settlement = settlement;
        // The server's payment wins when present; otherwise the activity's current payType is
        // kept.
        activity.settlement.data.pay_id = activity.settlement.data.payment == null
                ? activity.payType : activity.settlement.data.payment.pay_id;

        // A non-zero addressId already set on the activity takes priority. If it is 0, the reply's
        // address id is used, or 0 when the reply has no address. For example, addressId 0 with
        // address_id "15" gives 15.
        activity.settlement.data.address_id = activity.addressId == 0 ? settlement.data.address == null ? 0
                : NumberUtils.toInt(settlement.data.address.address_id) : activity.addressId;

        // Here the reply's coupon takes priority over the activity's couponId, the opposite order
        // to the address.
        activity.settlement.data.coupon_id = activity.settlement.data.coupon == null
                ? activity.couponId : NumberUtils.toInt(activity.settlement.data.coupon.coupon_id);
        activity.showAddress(settlement.data.address);

        activity.couponView.setText(settlement.data.coupon == null ? "请选择优惠券" : settlement.data.coupon.content);
        // The points label joins enable_integral and integral_money into one sentence; 200 and
        // 2.00 give "200优币可用，抵扣￥2.00".
        activity.payPointCheck.setText(settlement.data.enable_integral
                + "优币可用，抵扣￥" + settlement.data.integral_money);

        activity.usableMoneyCheck.setText("可使用￥" + settlement.data.enable_balance);

        // The raw limits are kept on the activity alongside the labels; enable_integral is
        // converted with NumberUtils.toInt.
        activity.pointAmount = NumberUtils.toInt(settlement.data.enable_integral);
        activity.balanceAmount = settlement.data.enable_balance;

        int goodCount = settlement.data.goods_list.size();
        GoodsListV4 goodsListV4;
        RelativeLayout relativeLayout;
        AppCompatImageView imageView;
        AppCompatTextView textTitle;
        AppCompatTextView textPrice;
        AppCompatTextView textCount;
        AppCompatTextView textProp;
        RelativeLayout.LayoutParams relativeParams;
        // Sizes are converted from dp once, outside the loop: a 4dp top margin for the price, 16dp
        // for the row padding and the title's left margin, a 60dp square cover, and a 20dp right
        // margin for the title.
        int bottomOffset = DensityUtil.dipToPx(activity, 4);
        int leftOffset = DensityUtil.dipToPx(activity, 16);
        int imageSize = DensityUtil.dipToPx(activity, 60);
        int rightMargin = DensityUtil.dipToPx(activity, 20);


        // Existing rows are removed first, so a repeated load, such as the retry after a rejected
        // cash-on-delivery, does not append duplicates.
        activity.goodsContainer.removeAllViews();
        // Each row is a RelativeLayout. The cover sits on the left and the price on the right,
        // aligned with the cover's top. The count sits under the price, the title between cover
        // and price (capped at two lines), and the property line under the title.
        for (int i = 0; i < goodCount; i++) {
            goodsListV4 = settlement.data.goods_list.get(i);
            relativeLayout = new RelativeLayout(activity);
            relativeLayout.setPadding(leftOffset, leftOffset, leftOffset, leftOffset);
            relativeLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
            imageView = new AppCompatImageView(activity);
            relativeParams = new RelativeLayout.LayoutParams(
                    imageSize, imageSize);
            // The same ids are reused in every row. The layout rules refer only to siblings inside
            // the same RelativeLayout, so each row resolves its own views.
            imageView.setId(R.id.iv_goods_cover);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            imageView.setLayoutParams(relativeParams);
            textPrice = new AppCompatTextView(activity);
            relativeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeParams.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_goods_cover);
            relativeParams.setMargins(0, bottomOffset, 0, 0);
            textPrice.setId(R.id.tv_goods_price);
            textPrice.setLayoutParams(relativeParams);
            textPrice.setTextAppearance(activity, R.style.font_style_matetial_title2);

            textCount = new AppCompatTextView(activity);
            relativeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeParams.addRule(RelativeLayout.BELOW, R.id.tv_goods_price);
            textCount.setLayoutParams(relativeParams);
            textCount.setTextAppearance(activity, R.style.font_style_matetial_body2);

            textTitle = new AppCompatTextView(activity);
            relativeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_goods_cover);
            relativeParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_goods_price);
            relativeParams.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_goods_price);
            relativeParams.setMargins(leftOffset, 0, rightMargin, 0);
            textTitle.setMaxLines(2);
            textTitle.setId(R.id.tv_goods_title);
            textTitle.setLayoutParams(relativeParams);
            textTitle.setTextAppearance(activity, R.style.font_style_matetial_body1);

            textProp = new AppCompatTextView(activity);
            relativeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeParams.addRule(RelativeLayout.BELOW, R.id.tv_goods_title);
            relativeParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_goods_title);
            textProp.setLines(1);
            textProp.setLayoutParams(relativeParams);
            textProp.setTextAppearance(activity, R.style.font_style_matetial_caption_26);
            relativeLayout.addView(imageView);
            relativeLayout.addView(textPrice);
            relativeLayout.addView(textCount);
            relativeLayout.addView(textTitle);
            relativeLayout.addView(textProp);


            ImageLoaderHelper.displayImage(goodsListV4.goods_thumbnail, imageView,
                    R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
            textPrice.setText(activity.getResources().getString(R.string.money) + goodsListV4.goods_price);
            textCount.setText("x" + goodsListV4.goods_number);
            textTitle.setText(goodsListV4.goods_name);
            // The property line shows color and size separated by two spaces, e.g. "Black  L".
            textProp.setText(goodsListV4.properties.color + "  " + goodsListV4.properties.size);

            activity.goodsContainer.addView(relativeLayout);

        }


        activity.showSettlementDetails(settlement.data);


    }

    @Override
    public void handleFailure(int errorCode, int errorNo, String errorMessage) {
        // isLoading is cleared and the dialog hidden before any retry below starts.
        activity.isLoading = false;
        activity.hideLoadingDialog();
        // Error numbers 1202 and 1204 both reject cash on delivery: the option is unchecked and
        // requestSettlement runs again. 1203 only reports the coupon, and any other number shows
        // the server's message.
        if (errorNo == 1202) {
            ToastUtil.show("金额超过￥2000，不支持货到付款");
            activity.payAcceptCheck.setChecked(false);
            activity.requestSettlement();
        } else if (errorNo == 1203) {
            ToastUtil.show("当前优惠券无法在这次结算中使用");
        } else if (errorNo == 1204) {
            ToastUtil.show("港澳台地区不支持货到付款，请选择其他支付方式");
            activity.payAcceptCheck.setChecked(false);
            activity.requestSettlement();
        } else ToastUtil.show(errorMessage);
    }
}
