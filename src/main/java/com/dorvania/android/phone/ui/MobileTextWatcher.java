/*
 * Searches the device contacts as the phone field changes and shows the matches through
 * showSuggestions with false as its first argument. An emptied field hides the suggestion list.
 */
package com.dorvania.android.phone.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.dorvania.android.phone.model.ContactData;
import com.dorvania.android.phone.util.ContactUtils;
import com.dorvania.android.phone.view.DorvaNiaEditText;

import java.util.ArrayList;

class MobileTextWatcher implements DorvaNiaEditText.AfterTextChangedListener {

    private final AddAddressActivity activity;

    MobileTextWatcher(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfterTextChanged(Editable editable) {
        // While an existing address is being edited, text equal to its saved mobile number
        // triggers no search. Unlike the name watcher, this one uses the text without removing
        // quotes.
        if (activity.address == null || !activity.address.mobile.equals(editable.toString())) {
            String key = editable.toString();
            if (TextUtils.isEmpty(key)) {
                activity.suggestList.setVisibility(View.GONE);
            } else {
                ArrayList<ContactData> result = ContactUtils.searchContacts(
                        activity,  key);
                activity.showSuggestions(false, result, key);

            }
        }
    }
}
