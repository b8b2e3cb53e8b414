/*
 * Entry screen listing the ways to log in. All six views are wired in initToolbar to the one
 * onClick, which switches on the view id. The three social buttons start a ShareManager
 * authorization for their SHARE_MEDIA platform. The login and register buttons show a
 * LoginActivity fragment, and the delete icon finishes the activity. initViews is empty because no
 * view is kept in a field.
 */
package com.dorvania.android.phone.ui.fragment;

import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.ShareManager;
import com.dorvania.android.phone.ui.LoginActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 登录方式: WeChat, QQ or Sina through ShareManager, or the account login and phone
 * registration fragments of LoginActivity.
 */
public class LoginWayFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_way;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initToolbar() {
        findView(R.id.tv_login_wx).setOnClickListener(this);
        findView(R.id.tv_login_qq).setOnClickListener(this);
        findView(R.id.tv_login_sina).setOnClickListener(this);
        findView(R.id.btn_login).setOnClickListener(this);
        findView(R.id.btn_regist).setOnClickListener(this);
        findView(R.id.iv_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_wx:
                // Any value authorize returns is ignored, and the outcome of the authorization is
                // not handled anywhere in this fragment.
                ShareManager.getInstance(activity).authorize(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_login_qq:
                ShareManager.getInstance(activity).authorize(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_login_sina:
                ShareManager.getInstance(activity).authorize(SHARE_MEDIA.SINA);
                break;
            case R.id.btn_login:
                ((LoginActivity) activity).showFragment(LoginActivity.LOGIN_FRAGMENT, null);
                break;
            case R.id.btn_regist:
                ((LoginActivity) activity).showFragment(LoginActivity.PHONE_REGIST_FRAGMENT, null);
                break;
            case R.id.iv_delete:
                // Finishing the activity closes the whole login flow, not just this fragment.
                activity.finish();
                break;
            default:
                break;
        }
    }
}
