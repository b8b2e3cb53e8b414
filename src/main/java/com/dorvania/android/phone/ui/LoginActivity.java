/*
 * Hosts the login flow as fragments in one container, starting with the login-way fragment and
 * switching by class name. Moving to any other fragment slides it in. Except for the
 * forgot-password fragment, it also fades the background layout to backgroundAlpha and posts a
 * follow-up after 150 ms; leaving the last back-stack entry fades it again and posts another.
 * login sends credentials through ApiClient, and onActivityResult either closes with result 2000
 * or passes the result on to ShareManager.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.ShareManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.LogUtils;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity {
    public static final String LOGIN_WAY_FRAGMENT = "com.dorvania.android.phone.ui.fragment.LoginWayFragment";
    public final static String LOGIN_FRAGMENT = "com.dorvania.android.phone.ui.fragment.LoginFragment";
    public final static String PHONE_REGIST_FRAGMENT = "com.dorvania.android.phone.ui.fragment.PhoneRegistFragment";
    public final static String FORGET_PWD_FRAGMENT = "com.dorvania.android.phone.ui.fragment.ForgetPwdFragment";
    protected FragmentManager fragmentManager;
    protected FragmentTransaction transaction = null;
    protected View rootView;
    private String currentFragmentTag = "";
    private final static int LOGIN_REQUEST_CODE = 5;//返回的常量

    FrameLayout loginBgLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // Not added to the back stack, so back from here leaves the activity; this first switch
        // takes the no-animation branch and never touches loginBgLayout.
        switchFragment(LOGIN_WAY_FRAGMENT, null, false);
    }



    protected void switchFragment(String fragmentName, Bundle args, boolean addToBackStack) {
        transaction = fragmentManager.beginTransaction();
        if (fragmentName.equals(LOGIN_WAY_FRAGMENT)) {
            //登录方式
        } else {
            // Sets enter, exit, pop-enter and pop-exit animations, so back navigation slides the
            // opposite way.
            transaction.setCustomAnimations(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit);
            if (!fragmentName.equals(FORGET_PWD_FRAGMENT)) {
                //修改login背景颜色
                AlphaAnimation loginBgAnimation = new AlphaAnimation(1.0f, backgroundAlpha);
                loginBgAnimation.setDuration(150);// 设置动画显示时间
                // Keeps the faded alpha after the 150 ms animation ends instead of snapping back
                // to 1.0.
                loginBgAnimation.setFillAfter(true);
                loginBgLayout.startAnimation(loginBgAnimation);
                new Handler().postDelayed(new LoginFadeInRunnable(this), 150L);
            }
        }
        final Fragment currentFragment = fragmentManager.findFragmentByTag(fragmentName);
        if (currentFragment != null) {
            transaction.show(currentFragment);
        } else {
            Fragment newFragment = Fragment.instantiate(this, fragmentName, args);
            // replace removes the fragments currently in the container before adding the new one.
            transaction.replace(R.id.fragment_container, newFragment, fragmentName);
        }
        if (addToBackStack) {
            // The back-stack name equals the tag, which is the fragment class name.
            transaction.addToBackStack(fragmentName);
        }
        currentFragmentTag = fragmentName;
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtils.warn("栈内数目：" + fragmentManager.getBackStackEntryCount());
        // Checked after super has handled back, so it reads the count that is left over.
        if (fragmentManager.getBackStackEntryCount() == 0) {

            AlphaAnimation loginBgAnimation = new AlphaAnimation(1.0f, backgroundAlpha);
            loginBgAnimation.setDuration(150);// 设置动画显示时间
            loginBgAnimation.setFillAfter(true);
            loginBgLayout.startAnimation(loginBgAnimation);
            new Handler().postDelayed(new LoginBackgroundSwapRunnable(this), 150L);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initViews() {
        loginBgLayout = (FrameLayout) findViewById(R.id.fragment_login_bg);
    }

    @Override
    protected void initListeners() {
    }


    //透明度
    float backgroundAlpha = 0.7f;

    /**
     * Always adds to the back stack, so back returns to the fragment shown before.
     */
    public void showFragment(String str, Bundle args) {
        switchFragment(str, args, true);
    }

    /**
     * 登录校验
     *
     * @param account
     * @param pwd
     */
    public void login(String account, String pwd) {
        // The callback receives the account and password along with the response.
        ApiClient.loginWithPassword(this, account, pwd, DorvaNia.sessionId, new LoginVerifyCallback(this, account, pwd));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other combination, including request 5 with a different result, goes to
        // ShareManager.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == 12) {
            setResult(2000);
            finish();
        }else
            ShareManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }
}
