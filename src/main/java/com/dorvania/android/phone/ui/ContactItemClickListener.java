/*
 * Fills the consignee name and phone fields from the contact picked in the suggestion list, then
 * hides the list.
 */
package com.dorvania.android.phone.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dorvania.android.phone.model.ContactData;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    private final AddAddressActivity activity;

    ContactItemClickListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactData data = activity.suggestAdapter.getContact(position);
        activity.consigneeNameEdit.setText(data.getContactName());
        // Spaces are removed from the number, so a stored "138 0000 0000" is entered as
        // "13800000000".
        activity.phoneEdit.setText(data.getNumber().replace(" ", ""));
        activity.suggestList.setVisibility(View.GONE);
    }
}
