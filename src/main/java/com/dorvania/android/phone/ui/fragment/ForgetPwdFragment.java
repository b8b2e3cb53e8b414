/*
 * Password reset form with phone number, verification code and new password fields, each with its
 * own error label. The code button checks the phone and calls ApiClient.sendVerifyCode, and submit
 * checks all three fields in order before calling ApiClient.resetPassword; both replies go to
 * callbacks built on this fragment. The code button also shows a countdown driven by a Handler and
 * a CountdownRunnable2. onViewCreated creates them and posts the first run after one second, and
 * onDestroyView cancels it. countdown, counting and resendEnabled hold the countdown state.
 */
package com.dorvania.android.phone.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.PhoneUtils;
import com.dorvania.android.phone.view.DorvaNiaEditText;

public class ForgetPwdFragment extends BaseFragment implements View.OnClickListener{

    private static final String RESEND_LABEL = "重新获取";
    private DorvaNiaEditText phoneEdit;
    private DorvaNiaEditText codeEdit;
    private DorvaNiaEditText passwordEdit;
    TextView sendCodeButton;
    private Button submitButton;
    private TextView phoneError;
    TextView codeError;
    private TextView passwordError;
    /**
     * Created in onViewCreated and nulled in onDestroyView, so it exists only while the view does.
     */
    Handler handler;
    private Runnable countdownTask;
    /**
     * Seconds left, set to totalSeconds by resetCountdown and lowered by one on each
     * tickCountdown.
     */
    private int countdown;
    boolean counting = false;
    /**
     * Not reset in onDestroyView, so a rebuilt view shows the resend label again once the
     * countdown has ended.
     */
    private boolean resendEnabled = false;
    private int totalSeconds = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_froget_pwd;
    }

    @Override
    protected void initViews() {
        phoneEdit = (DorvaNiaEditText) findView(R.id.et_phone_number);
        codeEdit = (DorvaNiaEditText) findView(R.id.et_verify_code);
        passwordEdit = (DorvaNiaEditText) findView(R.id.et_pass_word);
        sendCodeButton = (TextView) findView(R.id.tv_verify_code);
        submitButton = (Button) findView(R.id.btn_submit);
        phoneError = (TextView) findView(R.id.tv_wrong_phone);
        codeError = (TextView) findView(R.id.tv_wrong_verify);
        passwordError = (TextView) findView(R.id.tv_wrong_pw);
    }

    @Override
    protected void initToolbar() {
        submitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.iv_delete).setOnClickListener(this);

        phoneEdit.setAfterTextChangedListener(new ForgetPwdTextWatcher(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_verify_code:
                requestCode();
                break;
            case R.id.btn_submit:
                submitRegister();
                break;
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            // Back goes through the activity's back handling, while the delete icon closes the
            // whole activity.
            case R.id.iv_delete:
                activity.finish();
                break;
            default:
                break;
        }
    }

    // 1: 手机号, 2: 验证码, 3: 密码, 4: 全部
    void setErrorState(int code, boolean error){
        switch (code) {
            case 1:
                phoneEdit.setSelected(error);
                phoneError.setVisibility(error ? View.VISIBLE : View.GONE);
                break;
            case 2:
                codeEdit.setSelected(error);
                codeError.setVisibility(error ? View.VISIBLE : View.GONE);
                break;
            case 3:
                passwordEdit.setSelected(error);
                passwordError.setVisibility(error ? View.VISIBLE : View.GONE);
                break;
            case 4:
                phoneEdit.setSelected(error);
                codeEdit.setSelected(error);
                passwordEdit.setSelected(error);

                phoneError.setVisibility(error ? View.VISIBLE : View.GONE);
                codeError.setVisibility(error ? View.VISIBLE : View.GONE);
                passwordError.setVisibility(error ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }


    private void requestCode() {
        // All errors are cleared first, so only the current problem is shown.
        setErrorState(4, false);
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)){
            phoneError.setText("手机号不能为空");
            setErrorState(1, true);
        }else if (!PhoneUtils.isPhoneNumber(phone)) {
            phoneError.setText("手机号不合法，请重新输入");
            setErrorState(1, true);
        }else {
            // The loading dialog appears only after the phone passes both checks.
            activity.showLoadingDialog();
            ApiClient.sendVerifyCode(this, phone, "forgot", new ForgetPwdCodeCallback(this));
        }
    }



    private void submitRegister(){
        setErrorState(4, false);
        String phone = phoneEdit.getText().toString();
        // Checking stops at the first failure, in the order phone, code, password, so one error
        // shows at a time.
        if (TextUtils.isEmpty(phone)){
            phoneError.setText("手机号不能为空");
            setErrorState(1, true);
            return;
        } else if (!PhoneUtils.isPhoneNumber(phone)) {
            phoneError.setText("手机号不合法，请重新输入");
            setErrorState(1, true);
            return;
        }
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            codeError.setText("验证码不能为空");
            setErrorState(2, true);
            return;
        }

        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            passwordError.setText("密码不能为空");
            setErrorState(3, true);
            return;
        } else if (password.length() < 6) {
            passwordError.setText("密码不能小于6位");
            setErrorState(3, true);
        } else {
            activity.showLoadingDialog();
            ApiClient.resetPassword(this, phone, code, password, new ForgetPwdSubmitCallback(this));
        }

    }

    private void startCountdown() {
        // Posts the task once, one second from now; any further ticks are up to countdownTask.
        handler.postDelayed(countdownTask, 1000);
    }

    final void resetCountdown() {
        // Example: with totalSeconds at 60, the next tick shows "59s".
        countdown = totalSeconds;
        counting = true;
    }

    final void tickCountdown(){
        countdown--;
        // While time remains, the button is selected and shows the seconds left. At zero or below
        // it is restored only if it is disabled: resendEnabled is set and the resend label is
        // shown.
        if (countdown > 0){
            sendCodeButton.setSelected(true);
            sendCodeButton.setText(countdown + "s");
        } else if (!sendCodeButton.isEnabled()){
            resendEnabled = true;
            sendCodeButton.setSelected(false);
            sendCodeButton.setText(RESEND_LABEL);
            sendCodeButton.setEnabled(true);
        }
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        handler = new Handler();
        // A new handler and task are made for each view, matching the cleanup in onDestroyView.
        countdownTask = new CountdownRunnable2(this);
        startCountdown();
        // resendEnabled chooses between the resend label and the normal get-code string.
        if (resendEnabled) {
            sendCodeButton.setText(RESEND_LABEL);
        } else {
            sendCodeButton.setText(getResources().getString(R.string.get_verify_code));
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        if (handler != null) {
            // Pending callbacks are removed before the handler is dropped, so no queued tick runs
            // after the view is gone.
            handler.removeCallbacks(countdownTask);
        }
        handler = null;
        countdownTask = null;
        countdown = 0;
        counting = false;
    }
}
