/*
 * Lets the signed-in user change their password. Views are bound in initViews, and action bar
 * clicks go to ChangePwdActionListener. submitPasswordChange validates the three fields. When they
 * pass, it sends the stored email with the trimmed old and new passwords, and ChangePwdCallback
 * handles the reply.
 */
package com.dorvania.android.phone.ui;

import android.text.TextUtils;
import android.widget.EditText;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;

/**
 * 修改密码
 */
public class ChangePwdActivity extends BaseActivity
{


    private ActionBarMaterial actionBar;
    EditText oldPwd;
    private EditText newPwd;
    private EditText confirmPwd;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initViews() {
        adjustStatusBarHeight();
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle(getString(R.string.change_pwd));
        actionBar.setRightMenuIcon(new int[]{R.drawable.ic_save});
        oldPwd = (EditText) findView(R.id.et_old_pwd);
        newPwd = (EditText) findView(R.id.et_new_pwd);
        confirmPwd = (EditText) findView(R.id.et_confirm_pwd);
    }



    @Override
    protected void initListeners() {
        actionBar.setOnActionBarClickListener(new ChangePwdActionListener(this));
    }


    /**
     * Returns quietly, because validateInput has already shown a toast for the first rule that
     * failed.
     */
    final void submitPasswordChange() {
        if (!validateInput()) {
            return;
        }
        // The stored user email is sent as the login name.
        String loginName = UserSession.getUserEmail();
        showLoadingDialog();
        ApiClient.changePassword(loginName, oldPwd.getText().toString()
                .trim(), newPwd.getText().toString().trim(), this, new ChangePwdCallback(this));
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast: old password present,
     * new password non-blank after trimming, new password equal to the confirmation after
     * trimming, then new password length in range. For example, a new password "abc12" confirmed
     * as "abc12" passes the first three checks and fails on its length of 5.
     */
    private boolean validateInput() {
        String info = null;
        if (TextUtils.isEmpty(oldPwd.getText().toString())) {
            info = "请输入密码";
            ToastUtil.show(info);
            return false;
        }
        if (newPwd.getText().toString().trim().equals("")) {
            info = "请输入新密码";
            ToastUtil.show(info);
            return false;
        }
        if (!newPwd.getText().toString().trim()
                .equals(confirmPwd.getText().toString().trim())) {
            info = "新密码两次输入不一致";
            ToastUtil.show(info);
            return false;
        }
        // The trimmed length must be 6 to 16 characters inclusive: 6 and 16 pass, 5 and 17 fail.
        if ((newPwd.getText().toString().trim().length() < 6 || newPwd.getText().toString().trim().length() > 16)) {
            info = "新密码格式不正确";
            ToastUtil.show(info);
            return false;
        }
        return true;
    }

}
