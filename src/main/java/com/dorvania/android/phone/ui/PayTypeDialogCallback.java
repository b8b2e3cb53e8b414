/*
 * After the server accepts the request, hides the loading dialog and opens a list dialog of
 * payment types. The dialog's clicks go to a PayMethodClickListener built with the activity's
 * current orderData. On failure it shows the error text.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.view.ListDialog;
import com.dorvania.android.phone.util.ToastUtil;

class PayTypeDialogCallback extends SimpleRequestCallback<BaseModel>{

    final OrderDetailActivity activity;

    PayTypeDialogCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel model) {
        activity.hideLoadingDialog();
        // The dialog is kept in the activity's payMethodDialog field, and activity.new ties the
        // inner listener to this activity.
        activity.payMethodDialog = new ListDialog(activity, activity.getString(R.string.pay_type_title),
                activity.getResources().getStringArray(R.array.pay_type_items), activity.new PayMethodClickListener(activity.orderData));
        activity.payMethodDialog.show();
    }

    @Override
    public void handleFailure(int statusCode, int errorCode, String errorMessage) {
        activity.hideLoadingDialog();
        ToastUtil.show(errorMessage);
    }
}
