/*
 * Email registration form. initViews finds the two input fields and the register button in
 * rootView, and initToolbar attaches the click listener. A click on the button runs
 * submitRegister, which validates the input and then starts ApiClient.registerByEmail with a
 * RegistCallback.
 */
package com.dorvania.android.phone.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.view.DorvaNiaEditText;

/**
 * 邮箱注册
 * 
 */
public class EmailRegistFragment extends BasePageChildFragment implements View.OnClickListener
{

    private DorvaNiaEditText userNameEdit;
    private DorvaNiaEditText passwordEdit;
    private Button registButton;

    /**
     * Empty: the form needs nothing loaded before the user types.
     */
    @Override
    protected void loadData()
    {
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_email_regist;
    }

    @Override
    protected void initViews()
    {
        userNameEdit = (DorvaNiaEditText) rootView.findViewById(R.id.et_user_name);
        passwordEdit = (DorvaNiaEditText) rootView.findViewById(R.id.et_pass_word);
        registButton = (Button) rootView.findViewById(R.id.btn_dorvania_regist);
    }

    @Override
    protected void initToolbar()
    {
        // Needs initViews to have run first, since registButton must already be found.
        registButton.setOnClickListener(this);
    }

    /**
     * Checks run in a fixed order: empty user name, user name not a valid email, empty password,
     * then a password shorter than six characters. The first failure shows a toast and returns
     * before any request is sent.
     */
    private void submitRegister()
    {
        String userName = userNameEdit.getText().toString();

        if (TextUtils.isEmpty(userName))
        {
            ToastUtil.show("\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        if (!StringHelper.isValidEmail(userName))
        {
            ToastUtil.show("\u90ae\u7bb1\u683c\u5f0f\u4e0d\u5408\u6cd5\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            return;
        }

        String password = passwordEdit.getText().toString();

        if (TextUtils.isEmpty(password))
        {
            ToastUtil.show("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        // A 5-character password is rejected here and a 6-character one passes.
        if (password.length() < 6)
        {
            ToastUtil.show("\u5bc6\u7801\u957f\u5ea6\u4e0d\u80fd\u4f4e\u4e8e\u516d\u4f4d");
            return;
        }

        // The loading dialog opens before the request. RegistCallback receives this fragment and
        // the entered name and password.
        activity.showLoadingDialog();
        ApiClient.registerByEmail(this, userName, password, DorvaNia.clientId, new RegistCallback(this, userName, password));
    }

    @Override
    public void onClick(View v)
    {
        // Only the register button's id is handled; clicks from other views do nothing.
        switch (v.getId())
        {
            // 注册
            case R.id.btn_dorvania_regist:
                submitRegister();
                break;
        }

    }

}
