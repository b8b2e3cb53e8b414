/*
 * Resets a password with a phone verification code. A code-button tap validates the phone,
 * disables the button and calls sendMobileAction with action "forgot" behind a loading dialog.
 * Submit checks the phone, a non-empty code and a password of at least 6 characters before calling
 * resetPassword. The countdown state is shared with ForgetPwdCountdownTask through a main-thread
 * Handler: resetCountdown sets 60 seconds, tickCountdown updates the label, and re-enables the
 * button when the count runs out. onCreate creates the handler and task, and onDestroy removes
 * pending callbacks and clears the state.
 */
package com.dorvania.android.phone.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.PhoneUtils;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.DorvaNiaEditText;

/*
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    private DorvaNiaEditText phoneInput;
    private DorvaNiaEditText codeInput;
    private DorvaNiaEditText passwordInput;
    TextView sendCodeView;
    private Button submitButton;

    Handler handler;
    private Runnable countdownTask;
    boolean countdownRunning = false;
    private int countdownSeconds;
    private boolean codeExpired = false;
    private static final String RESEND_LABEL = "重新获取";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_froget_pwd;
    }

    @Override
    protected void initViews() {
        phoneInput = (DorvaNiaEditText) findViewById(R.id.et_phone_number);
        codeInput = (DorvaNiaEditText) findViewById(R.id.et_verify_code);
        passwordInput = (DorvaNiaEditText) findViewById(R.id.et_pass_word);
        sendCodeView = (TextView) findViewById(R.id.tv_verify_code);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void initListeners() {

        submitButton.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_verify_code:
                sendResetCode();
                break;
            case R.id.btn_submit:
                submitPasswordReset();
                break;
        }

    }

    private void sendResetCode() {
        String phone = phoneInput.getText().toString();
        // An empty phone is reported before the format check, so each toast names a single
        // problem.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("手机号不能为空");
            return;
        } else if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtil.show("手机号不合法，请重新输入");
            return;
        }


        // The button is disabled before the request to block repeat taps; in this class only
        // tickCountdown enables it again, once the count reaches zero.
        sendCodeView.setEnabled(false);
        showLoadingDialog();
        ApiClient.sendMobileAction(this, phone, "forgot", new ForgetPwdSendCodeCallback(this));
    }


    private void submitPasswordReset() {

        // The phone is validated again because it can be edited after the code was sent.
        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("手机号不能为空");
            return;
        } else if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtil.show("手机号不合法，请重新输入");
            return;
        }

        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("验证码不能为空");
            return;
        }

        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("密码不能为空");
            return;
        } else if (password.length() < 6) {
            ToastUtil.show("密码不能小于6位");
            return;
        }
        showLoadingDialog();
        ApiClient.resetPassword(this, phone, code, password, new ForgetPwdResultCallback(this));
    }

    private static final int COUNTDOWN_TOTAL = 60;


    private void startCountdown() {
        // countdownTask is posted once, 1000 ms from now; handler must be set first, which
        // onCreate does just before calling this.
        handler.postDelayed(countdownTask, 1000);
    }


    final void resetCountdown() {
        countdownSeconds = COUNTDOWN_TOTAL;
        countdownRunning = true;
    }

    /**
     * Decrements before checking. At 0 the countdown stops, and the label is restored only while
     * the view is disabled.
     */
    final void tickCountdown() {
        countdownSeconds--;
        // After resetCountdown, the first tick turns 60 into 59 and shows "59s以后重新获取", and the
        // tick that takes 1 to 0 ends the countdown.
        if (countdownSeconds > 0) {
            sendCodeView.setSelected(true);
            sendCodeView.setText(countdownSeconds + "s以后重新获取");
        } else {
            countdownRunning = false;
            if (!sendCodeView.isEnabled()) {
                codeExpired = true;
                sendCodeView.setSelected(false);
                sendCodeView.setText(RESEND_LABEL);
                sendCodeView.setEnabled(true);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Handler built with no arguments binds to the current thread's looper, which here is
        // the UI thread, so the countdown task can update views.
        handler = new Handler();
        countdownTask = new ForgetPwdCountdownTask(this);
        startCountdown();
        // sendCodeView is used here, so it must already be bound by the view setup that
        // super.onCreate runs.
        if (codeExpired) {
            sendCodeView.setText(RESEND_LABEL);
        } else {
            sendCodeView.setText(getResources().getString(R.string.get_verify_code));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing callbacks stops a pending countdown tick from reaching views after destruction;
        // the null check covers the case where onCreate never created the handler.
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
        handler = null;
        countdownTask = null;
        countdownSeconds = 0;
        countdownRunning = false;
    }

}
