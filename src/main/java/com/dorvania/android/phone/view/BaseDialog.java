/*
 * Base dialog whose context-only constructor applies the ujp_dialog_theme style; the other two
 * constructors pass straight to Dialog, so only the first path gets that theme.
 */
package com.dorvania.android.phone.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dorvania.android.phone.R;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        this(context, R.style.ujp_dialog_theme);
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
