/*
 * Ties the SMS button to the phone field: non-empty text makes the button clickable and enabled,
 * and an empty field disables both, so no code request can be sent without a number.
 */
package com.dorvania.android.phone.ui.fragment;

import android.text.Editable;

import com.dorvania.android.phone.view.DorvaNiaEditText;

class PhoneInputWatcher implements DorvaNiaEditText.AfterTextChangedListener {

	final PhoneRegistFragment fragment;
	
	PhoneInputWatcher(PhoneRegistFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAfterTextChanged(Editable s) {
		if (s.toString().length() > 0) {
			fragment.smsButton.setClickable(true);
			fragment.smsButton.setEnabled(true);
		} else {
			fragment.smsButton.setClickable(false);
			fragment.smsButton.setEnabled(false);
		}
	}

}
