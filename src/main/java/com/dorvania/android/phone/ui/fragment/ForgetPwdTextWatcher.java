/*
 * Keeps the send-code button usable only while the watched field holds text.
 */
package com.dorvania.android.phone.ui.fragment;

import android.text.Editable;

import com.dorvania.android.phone.view.DorvaNiaEditText;

class ForgetPwdTextWatcher implements DorvaNiaEditText.AfterTextChangedListener {

    final ForgetPwdFragment fragment;

    ForgetPwdTextWatcher(ForgetPwdFragment context) {
        this.fragment = context;
    }

    @Override
    public void onAfterTextChanged(Editable editable) {
        // Any non-empty text counts, including whitespace alone; no format check happens here.
        if (editable.toString().length() > 0) {
            // Clickable and enabled are switched together, so the button's look matches whether it
            // reacts.
            fragment.sendCodeButton.setClickable(true);
            fragment.sendCodeButton.setEnabled(true);
        } else {
            fragment.sendCodeButton.setClickable(false);
            fragment.sendCodeButton.setEnabled(false);
        }
    }
}
