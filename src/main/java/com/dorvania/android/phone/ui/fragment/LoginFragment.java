/*
 * Account-login screen. initViews binds the two edit fields, and initToolbar wires the four
 * clickable views to onClick, which dispatches on the view id. The login button shows the loading
 * dialog before calling LoginActivity.login. The other buttons switch LoginActivity's fragment or
 * go back.
 */
package com.dorvania.android.phone.ui.fragment;

import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.LoginActivity;
import com.dorvania.android.phone.view.DorvaNiaEditText;

/**
 * 账号登录: account and password go to LoginActivity.login, which answers with the server's
 * message on failure.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private DorvaNiaEditText accountEdit;
    private DorvaNiaEditText passwordEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews() {
        accountEdit = (DorvaNiaEditText) findView(R.id.et_user_name);
        passwordEdit = (DorvaNiaEditText) findView(R.id.et_pass_word);
    }

    @Override
    protected void initToolbar() {
        findView(R.id.btn_login).setOnClickListener(this);
        findView(R.id.tv_forget_pwd).setOnClickListener(this);
        findView(R.id.tv_regist).setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // LoginActivity, and it runs on every click.
        LoginActivity loginActivity = (LoginActivity) activity;
        switch (view.getId()) {
            case R.id.btn_login:
                // LoginVerifyCallback hides the dialog when the login fails.
                loginActivity.showLoadingDialog();
                // The account is trimmed but the password is passed as typed, so leading or
                // trailing spaces in a password are kept.
                loginActivity.login(accountEdit.getText().toString().trim(), passwordEdit.getText().toString());
                break;
            case R.id.tv_forget_pwd:
                loginActivity.showFragment(LoginActivity.FORGET_PWD_FRAGMENT, null);
                break;
            case R.id.tv_regist:
                loginActivity.showFragment(LoginActivity.PHONE_REGIST_FRAGMENT, null);
                break;
            case R.id.iv_back:
                loginActivity.onBackPressed();
                break;
            default:
                break;
        }
    }
}
