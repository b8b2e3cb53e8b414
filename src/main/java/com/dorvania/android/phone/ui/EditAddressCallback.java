/*
 * Handles the result of an edit-address request for AddAddressActivity, mirroring
 * AddAddressSubmitCallback but with the edit success message. Both outcomes hide the loading
 * dialog and re-enable the action bar; success also shows a toast and calls onBackPressed.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;

class EditAddressCallback extends SimpleRequestCallback<BaseModel> {

    final AddAddressActivity activity;

    EditAddressCallback(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel model) {
        activity.hideLoadingDialog();
        ToastUtil.show(R.string.address_edit_success);
        activity.onBackPressed();
        activity.actionBar.setClickable(true);
    }

    @Override
    public void handleFailure(int errorCode, int statusCode, String errorMsg) {
        activity.hideLoadingDialog();
        // Re-enabling the action bar here lets the user retry after a failed save.
        activity.actionBar.setClickable(true);
    }
}
