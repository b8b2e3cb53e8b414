/*
 * After a successful code exchange, clears the input, hides the exchange panel and forces the
 * current fragment, cast to ListFragment_New, to reload. Failure shows the server message.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.ui.fragment.classes.ListFragment_New;
import com.dorvania.android.phone.util.ToastUtil;

class CouponExchangeCallback extends SimpleRequestCallback<BaseModel> {

	final CouponActivity activity;

	CouponExchangeCallback(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleSuccess(BaseModel result) {
		activity.hideLoadingDialog();
		ToastUtil.show("兑换成功!");
		// The input is emptied only on success, so a rejected code stays in the field for editing.
		activity.inviteCodeEdit.setText("");
		activity.hideViews(activity.exchangeLayout);
		((ListFragment_New) activity.currentFragment).refresh(true);
	}

	@Override
	public void handleFailure(int errorCode, int subCode, String errorMsg) {
		activity.hideLoadingDialog();
		ToastUtil.show(errorMsg);
	}

}
