/*
 * Searches the device contacts by name as the consignee field changes and feeds the matches to the
 * activity's suggestion list. An emptied field hides the list.
 */
package com.dorvania.android.phone.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.dorvania.android.phone.model.ContactData;
import com.dorvania.android.phone.util.ContactUtils;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.view.DorvaNiaEditText;

import java.util.ArrayList;

class ConsigneeTextWatcher implements DorvaNiaEditText.AfterTextChangedListener {
    private final AddAddressActivity activity;

    ConsigneeTextWatcher(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfterTextChanged(Editable editable) {
        // While an existing address is being edited, text equal to its saved consignee triggers no
        // search. Otherwise single quotes are stripped, and a non-empty key is passed to
        // showSuggestions with true as its first argument.
        if (activity.address == null || !activity.address.consignee.equals(editable.toString())) {
            String key = editable.toString().replace("\'", "");
            LogUtils.debug("keyword-", key);
            if (TextUtils.isEmpty(key)) {
                activity.suggestList.setVisibility(View.GONE);
            } else {
                ArrayList<ContactData> result = ContactUtils.searchContactsByName(
                        activity, key);
                activity.showSuggestions(true, result, key);

            }

        }
    }
}
