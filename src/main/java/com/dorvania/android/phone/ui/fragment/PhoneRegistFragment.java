/*
 * Phone registration with two server calls. requestCode validates the number and asks ApiClient to
 * send a "register" code, and submitRegister validates number, code and password before calling
 * registerByMobile. The SMS button doubles as the countdown display: startCountdown arms a 60-tick
 * counter and tickCountdown steps it down. A CountdownRunnable is posted on the button in
 * onViewCreated and removed in onDestroyView. Several fields are package-visible so the callbacks
 * and the runnable can use them.
 */
package com.dorvania.android.phone.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.PhoneUtils;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.DorvaNiaEditText;

/**
 * 手机注册: the server sends a code to the phone, and the number, code and password register
 * the user, who is then logged in (RegistCallback).
 */
public class PhoneRegistFragment extends BasePageChildFragment implements View.OnClickListener {

    private static final String RESEND_LABEL = "重新获取";
    private DorvaNiaEditText phoneEdit;
    private DorvaNiaEditText codeEdit;
    private DorvaNiaEditText passwordEdit;
    private Button registButton;
    TextView smsButton;
    /**
     * The view the countdown ticks are posted on; it is the SMS button itself.
     */
    View countdownView;
    /**
     * True from startCountdown until the tick that reaches zero; also cleared when the view is
     * destroyed.
     */
    boolean countdownRunning = false;
    /**
     * Seconds left, meaningful only while countdownRunning is true.
     */
    private int countdown;
    private Runnable countdownTask;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_regist;
    }

    @Override
    protected void initViews() {
        phoneEdit = (DorvaNiaEditText) findView(R.id.et_phone_number);
        codeEdit = (DorvaNiaEditText) findView(R.id.et_verify_code);
        passwordEdit = (DorvaNiaEditText) findView(R.id.et_pass_word);
        smsButton = (TextView) findView(R.id.tv_verify_code);
        registButton = (Button) findView(R.id.btn_regist);
        countdownView = smsButton;
    }

    @Override
    protected void initToolbar() {
        smsButton.setOnClickListener(this);
        registButton.setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);
        phoneEdit.setAfterTextChangedListener(new PhoneInputWatcher(this));
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_verify_code:
                requestCode();
                break;
            case R.id.btn_regist:
                submitRegister();
                break;
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Checks emptiness before format, shows a toast for the first check that fails and returns
     * false; PhoneUtils.isPhoneNumber decides the format.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("手机号不能为空");
            return false;
        } else if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtil.show("手机号不合法，请重新输入");
            return false;
        }
        return true;
    }

    private void requestCode() {
        String phone = phoneEdit.getText().toString();
        if (checkPhone(phone)) {
            // SmsCodeCallback enables the button again when the request fails.
            smsButton.setEnabled(false);
            activity.showLoadingDialog();
            ApiClient.sendVerifyCode(this, phone, "register", new SmsCodeCallback(this));
        }
    }

    private void submitRegister() {
        // Checks run in order (phone, code, password) and stop at the first failure.
        String phone = phoneEdit.getText().toString();
        if (!checkPhone(phone)) {
            return;
        }
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("验证码不能为空");
            return;
        }
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("密码不能为空");
        } else if (password.length() < 6) {
            ToastUtil.show("密码不能小于6位");
        } else {
            activity.showLoadingDialog();
            // The phone and password also go to RegistCallback, for the login that follows
            // registration.
            ApiClient.registerByMobile(this, phone, code, password, new RegistCallback(this, phone, password));
        }
    }

    /**
     * Starts a 60 s countdown on the SMS button, which stays disabled until it ends.
     */
    final void startCountdown() {
        countdown = 60;
        countdownRunning = true;
        smsButton.setEnabled(false);
        smsButton.setText(countdown + "s");
    }

    /**
     * Called once per tick, with no check of countdownRunning. Starting from 60, ticks 1 to 59
     * show "59s" down to "1s", and tick 60 restores RESEND_LABEL and re-enables the button.
     */
    final void tickCountdown() {
        countdown--;
        if (countdown > 0) {
            smsButton.setText(countdown + "s");
        } else {
            countdownRunning = false;
            smsButton.setText(RESEND_LABEL);
            smsButton.setEnabled(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // CountdownRunnable reposts itself every second for as long as the view lives.
        countdownTask = new CountdownRunnable(this);
        // Posted on the SMS button view, so the first run comes about one second after the view is
        // created.
        countdownView.postDelayed(countdownTask, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the task stops further ticks from touching smsButton after the view is gone;
        // the flag reset makes a new view start idle.
        countdownView.removeCallbacks(countdownTask);
        countdownRunning = false;
    }
}
