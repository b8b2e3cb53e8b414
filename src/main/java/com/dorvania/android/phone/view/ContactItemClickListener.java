/*
 * Fills the name and phone fields from the tapped contact suggestion and closes the popup.
 */
package com.dorvania.android.phone.view;

import android.view.View;
import android.widget.AdapterView;

import com.dorvania.android.phone.model.ContactData;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final SearchHintPopup popup;

    ContactItemClickListener(SearchHintPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The list position is passed to the adapter unchanged as the contact index.
        ContactData data = popup.adapter.getContact(position);
        popup.nameInput.setText(data.getContactName());
        popup.phoneInput.setText(data.getNumber());
        popup.dismiss();
    }
}
