/*
 * Collects a name in a dialog. onCreate inflates the layout, wires the confirm and cancel handlers
 * and a length watcher, then sizes the window to full width, centred. nameInput, maxLength and
 * listener are package-visible so the separate handler classes can read them. nameInput stays null
 * until onCreate runs, so nothing may touch it before the dialog is shown.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvania.android.phone.R;

public class ChangeNameDialog extends BaseDialog {
    /**
     * 姓名输入框
     */
    EditText nameInput;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 确认按钮
     */
    private TextView confirmButton;
    /**
     * 取消按钮
     */
    private TextView cancelButton;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 最大可输入文字数
     */
    int maxLength = 20;

    /**
     * The listener may be null; the confirm handler checks before calling it.
     */
    OnNameEnteredListener listener;

    /**
     * The watcher is created while the fields initialise, but it reads nameInput only when the
     * text changes, which happens after onCreate has assigned it.
     */
    private TextWatcher textWatcher = new NameLengthWatcher(this);

    public ChangeNameDialog(Context context, OnNameEnteredListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_user_name);
        confirmButton = (TextView) findViewById(R.id.tv_dialog_complete);
        cancelButton = (TextView) findViewById(R.id.tv_dialog_cancel);
        nameInput = (EditText) findViewById(R.id.edt_ipnut);
        confirmButton.setOnClickListener(new ChangeNameConfirmListener(this));
        cancelButton.setOnClickListener(new ChangeNameCancelListener(this));
        nameInput.addTextChangedListener(textWatcher);

        Window win = getWindow();
        // Zeroing the decor padding lets the MATCH_PARENT width reach the screen edges instead of
        // stopping at the theme's inset.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The gravity goes straight to the window, while width and height changes on lp take
        // effect only through setAttributes at the end.
        getWindow().setGravity(Gravity.CENTER);

        // Outside taps are ignored, so the dialog closes only through its buttons or by
        // cancelling.
        setCanceledOnTouchOutside(false);
        win.setAttributes(lp);
    }

    public interface OnNameEnteredListener {
        /**
         * 姓名输入完成时
         *
         * @param name 姓名
         */
        void onNameEntered(String name);
    }

}
