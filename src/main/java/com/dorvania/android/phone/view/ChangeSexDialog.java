/*
 * Lets the user choose sex with three radio buttons. The constructor keeps the current value, and
 * onCreate pre-checks the button whose label matches it exactly. Each button's handler dismisses
 * the dialog and reports an int code to the listener: 1 for 男, 2 for 女, 0 for 保密. The incoming
 * value is a label string, while the outgoing result is a number.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.dorvania.android.phone.R;

public class ChangeSexDialog extends BaseDialog {
    /**
     * 男按钮
     */
    private RadioButton manButton;
    /**
     * 女按钮
     */
    private RadioButton girlButton;
    private RadioButton placeholderButton;
    /**
     * 保密按钮
     */
    private RadioButton secretButton;
    /**
     * 上下文
     */
    private Context context;

    /**
     * This stays empty when the constructor receives null or an empty string, and then onCreate
     * checks no button.
     */
    private String sex = "";

    OnSexSelectedListener listener;

    public ChangeSexDialog(Context context, OnSexSelectedListener listener, String sex) {
        super(context);
        this.context = context;
        this.listener = listener;
        // TextUtils.isEmpty treats null and "" alike, so a null argument leaves the "" default
        // instead of storing null.
        if (!TextUtils.isEmpty(sex)) {
            this.sex = sex;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_sex);
        manButton = (RadioButton) findViewById(R.id.btn_man);
        girlButton = (RadioButton) findViewById(R.id.btn_girl);
        secretButton = (RadioButton) findViewById(R.id.btn_secret);

        // Any other non-empty value leaves all three buttons unchecked.
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("男")) {
                manButton.setChecked(true);
            } else if (sex.equals("女")) {
                girlButton.setChecked(true);
            } else if (sex.equals("保密")) {
                secretButton.setChecked(true);
            }
        }
        // These are click listeners rather than check-change listeners, so tapping the button that
        // is already checked still reports its code and dismisses.
        secretButton.setOnClickListener(new SecretClickListener(this));
        manButton.setOnClickListener(new ManClickListener(this));
        girlButton.setOnClickListener(new GirlClickListener(this));
        Window win = getWindow();
        // Zeroing the decor padding lets the full-width window span the screen edge to edge.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.CENTER);
        // Outside taps are ignored; a choice, or cancelling, is needed to close the dialog.
        setCanceledOnTouchOutside(false);
        win.setAttributes(lp);
    }

    public interface OnSexSelectedListener {
        /**
         * 当男/女被选中时
         *
         * @param sex 1．男 2.女 0.保密
         */
        void onSexSelected(int sex);
    }

}
