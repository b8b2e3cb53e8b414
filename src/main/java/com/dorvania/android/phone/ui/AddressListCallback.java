/*
 * Applies a fetched address list to AddressSelectActivity. With no addresses it either finishes
 * the screen, when needRefresh is set, or opens AddAddressActivity for a result; otherwise it
 * swaps the empty view for the list. The first right action bar icon is shown and the loading
 * dialog hidden in every success and failure path except the early finish.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.view.View;

import com.dorvania.android.phone.model.AddressList;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.LogUtils;

class AddressListCallback extends SimpleRequestCallback<AddressList> {

    final AddressSelectActivity activity;

    AddressListCallback(AddressSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AddressList addressList) {
        // A null list and a list with empty data take the same path here.
        if (addressList == null || addressList.data.size() == 0) {
            LogUtils.debug("isBack=" + activity.needRefresh);
            // The early return skips hiding the loading dialog, since the activity is finishing
            // anyway.
            if (activity.needRefresh) {
                activity.finish();
                return;
            }
            Intent intent = new Intent(activity, AddAddressActivity.class);
            activity.startActivityForResult(intent, AddressSelectActivity.RESULT_CODE_ADDRESS_EDIT);
        } else {
            activity.emptyView.setVisibility(View.GONE);
            activity.addressList.setVisibility(View.VISIBLE);
            activity.actionBar.getRightMenuIcon(0).setVisibility(View.VISIBLE);
        }
        activity.actionBar.getRightMenuIcon(0).setVisibility(View.VISIBLE);
        // Skipped only for a null list; an empty data list still reaches setAddresses.
        if (addressList != null) {
            activity.addressAdapter.setAddresses(addressList.data);
        }
        activity.hideLoadingDialog();
    }

    @Override
    public void handleFailure(int errorCode, int statusCode, String errorMsg) {
        activity.hideLoadingDialog();
        activity.actionBar.getRightMenuIcon(0).setVisibility(View.VISIBLE);
    }
}
