/*
 * Applies the cart response to CartFragment. A missing or empty section list shows the empty view
 * and requests cart_empty recommendations; otherwise the cart content is filled and cart
 * recommendations are requested. Both outcomes hide the loading dialog and clear selectingAll.
 * Failure does the same and also requests the cart_empty recommendations.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.text.Html;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.CartList;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.StringHelper;

class CartDataCallback extends SimpleRequestCallback<CartList> {
    final CartFragment fragment;

    CartDataCallback(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CartList result) {
        fragment.activity.hideLoadingDialog();
        fragment.selectingAll = false;
        if (result.data.sections == null || result.data.sections.size() == 0) {
            fragment.loadRecommend("cart_empty");
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.cartContent.setVisibility(View.GONE);
        } else {
            fragment.loadRecommend("cart");
            fragment.emptyView.setVisibility(View.GONE);
            fragment.cartContent.setVisibility(View.VISIBLE);
            fragment.hasCheckedGoods = fragment.hasCheckedGoods(result.data);
            fragment.postageNotice.setText(result.data.postage_info);
            // The order amount is wrapped in a FONT tag coloured with the theme colour's int value
            // and prefixed with a currency sign. It is then placed into the should_pay_money
            // format and rendered by Html.fromHtml.
            fragment.payMoney.setText(Html.fromHtml(StringHelper.getFormattedString(R.string.should_pay_money, new Object[]{"<FONT color = " + fragment.getResources().getColor(R.color.UJP_ThemeColor) + ">\uffe5" + result.data.order_amount + "</FONT>"})));
            fragment.cartAdapter.setData(result.data.sections);
            // Select all is ticked only when at least one item is checked and allInStockChecked
            // holds for the returned sections.
            fragment.selectAllCheckBox.setChecked(fragment.hasCheckedGoods && fragment.allInStockChecked(result.data.sections));
        }
    }

    @Override
    public void handleFailure(int status, int code, String errorMessage) {
        fragment.loadRecommend("cart_empty");
        fragment.activity.hideLoadingDialog();
        fragment.selectingAll = false;
    }
}
