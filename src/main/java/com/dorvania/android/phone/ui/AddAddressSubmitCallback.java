/*
 * Handles the result of an add-address request for AddAddressActivity. Both outcomes hide the
 * loading dialog and make the action bar clickable again; only success also shows a toast and
 * calls onBackPressed.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;

class AddAddressSubmitCallback extends SimpleRequestCallback<BaseModel> {

    final AddAddressActivity activity;

    AddAddressSubmitCallback(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel model) {
        activity.hideLoadingDialog();
        ToastUtil.show(R.string.address_add_success);
        activity.onBackPressed();
        activity.actionBar.setClickable(true);
    }

    @Override
    public void handleFailure(int errorCode, int statusCode, String errorMsg) {
        activity.hideLoadingDialog();
        // Failure shows no message; resetting the dialog and the action bar lets the user submit
        // again.
        activity.actionBar.setClickable(true);
    }
}
