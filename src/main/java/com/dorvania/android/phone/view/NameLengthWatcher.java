/*
 * Keeps the name input at most the dialog's maxLength characters long, truncating the text and
 * showing a toast whenever it grows past that limit.
 */
package com.dorvania.android.phone.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvania.android.phone.util.ToastUtil;

class NameLengthWatcher implements TextWatcher {
    final ChangeNameDialog dialog;

    NameLengthWatcher(ChangeNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The text is read from the field rather than from charSequence; during this callback both
        // hold the new text.
        String s = dialog.nameInput.getText().toString();
        if (s.length() > dialog.maxLength) {
            ToastUtil.show("最多输入" + dialog.maxLength + "个字");
            // For example, with maxLength 20, pasting 25 characters keeps the first 20; setText
            // calls back into this method, but the new length is not over the limit, so the
            // recursion stops.
            String newS = s.substring(0, dialog.maxLength);
            dialog.nameInput.setText(newS);
            // This puts the cursor after the kept text, because setText moves it.
            dialog.nameInput.setSelection(newS.length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
