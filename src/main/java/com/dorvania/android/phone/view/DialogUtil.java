package com.dorvania.android.phone.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds alert dialogs, shows them at once and returns them so callers can dismiss them later.
 */
public class DialogUtil {

    /**
     * 显示有两个按钮的提示框
     *
     * @param context  上下文
     * @param title    提示标题
     * @param message  提示信息
     * @param listener 确认按钮回调
     */
    public static Dialog showTwoButtonDialog(Context context, String title, String message,
                                      DialogInterface.OnClickListener listener
    ) {
        // listener is attached to the negative-slot button labelled 确定. The positive-slot 取消 has
        // no listener and only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton("确定", listener)
                .setPositiveButton("取消", null).create();
        dialog.show();
        return dialog;
    }

    /**
     * 展示只有一个按钮的提示框
     *
     * @param context  上下文
     * @param title    提示标题
     * @param message  提示信息
     * @param listener 确认按钮回调
     */
    public static Dialog showOneButtonDialog(Context context, String title, String message,
                                      DialogInterface.OnClickListener listener
    ) {
        // Single button. A null listener still lets it close the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton("确定", listener)
                .create();
        dialog.show();
        return dialog;
    }


}
