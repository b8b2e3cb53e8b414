/*
 * Confirm handler for the name dialog: it refuses an empty name with a toast and leaves the dialog
 * open, and otherwise dismisses and passes the text to the listener, if one is set.
 */
package com.dorvania.android.phone.view;

import android.view.View;

import com.dorvania.android.phone.util.ToastUtil;

class ChangeNameConfirmListener implements View.OnClickListener {
    final ChangeNameDialog dialog;

    ChangeNameConfirmListener(ChangeNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the exact empty string is rejected; a name made of spaces passes, because the text
        // is not trimmed.
        if (dialog.nameInput.getText().toString().equals("")) {
            ToastUtil.show("请输入姓名");
        } else {
            dialog.dismiss();
            if (dialog.listener != null) {
                dialog.listener.onNameEntered(dialog.nameInput.getText()
                        .toString());
            }
        }
    }
}
