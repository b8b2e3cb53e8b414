/*
 * Shows a coupon list inside a fragment, plus an exchange panel where a code is sent to the
 * server. initViews picks the list mode from the "extra_string_coupon_state" intent extra and
 * passes it to showFragment. showFragment hides, reuses or adds fragments in fl_content, keyed by
 * a class-name tag. In state "4" the screen works as a picker: setCouponId records a coupon, and
 * the back key returns it with result code 13. submitExchange sends the typed code and passes the
 * reply to CouponExchangeCallback.
 */
package com.dorvania.android.phone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;

public class CouponActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_TOTAL_NUM = "extral_total_num";

    public static final String EXTRA_MOBILE = "extral_mobile";
    /**
     * This class name serves both to build the list fragment and as its fragment tag, so a later
     * showFragment call with the same name finds and reuses that instance.
     */
    private static final String LIST_FRAGMENT_CLASS = "com.dorvania.android.phone.ui.fragment.classes.ListFragment_New";
    private ActionBarMaterial actionBar;

    private FragmentTransaction transaction;
    /**
     * The fragment shown last by showFragment; it is hidden before any other fragment is shown.
     */
    Fragment currentFragment;
    private FragmentManager fragmentManager;


    private android.support.design.widget.TextInputLayout codeInputLayout;
    private RelativeLayout exchangeDialog;
    private Button exchangeButton;
    RelativeLayout exchangeLayout;
    /**
     * The coupon chosen in picker mode; it stays null until setCouponId receives a non-empty
     * value, and it is returned on back.
     */
    String couponId;
    private View statusBarView;

    private int totalNum;

    EditText inviteCodeEdit;

    @Override
    protected void readIntentArgs() {
        super.readIntentArgs();
        totalNum = getIntent().getIntExtra(EXTRA_TOTAL_NUM, 0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle(getString(R.string.coupon_num));
        actionBar.setRightMenuIcon(new int[]{R.drawable.ic_add_white_24dp});
        actionBar.setOnActionBarClickListener(new CouponActionListener(this));

        exchangeLayout = (RelativeLayout) findViewById(R.id.ll_exchange);
        exchangeDialog = (RelativeLayout) findViewById(R.id.rl_exchange_dialog);
        ViewGroup.MarginLayoutParams viewGroup =
                (ViewGroup.MarginLayoutParams) exchangeDialog.getLayoutParams();
        // Pushes the exchange dialog down by one fifth of the screen height, for example 384 px on
        // a screen 1920 px tall.
        viewGroup.setMargins(0, DorvaNia.screenHeight / 5, 0, 0);
        exchangeButton = (Button) findViewById(R.id.btn_exchange);
        codeInputLayout = (TextInputLayout) findViewById(R.id.inputl_coupon_code);
        DensityUtil.dipToPx(this, 16.0F);
        inviteCodeEdit = (EditText) findViewById(R.id.et_invert_code);

        android.content.res.ColorStateList themeTint = android.support.v7.content.res.AppCompatResources.getColorStateList(this, R.color.UJP_ThemeColor);
        android.support.v4.view.ViewCompat.setBackgroundTintList(codeInputLayout, themeTint);
        if (ScreenUtil.isTranslucentEnabled()) {
            statusBarView = findView(R.id.view_status_bar);
            // In translucent mode the content draws under the status bar, so this spacer is given
            // the status bar height to keep the layout below it.
            statusBarView.getLayoutParams().height = ScreenUtil.getStatusBarHeight((Context) this);
            statusBarView.setVisibility(View.VISIBLE);
        }
        //fragment的数据加载
        fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        String status = getIntent().getStringExtra("extra_string_coupon_state");
        // State "4" opens the list in picker mode with show type 15; any other state is sent on as
        // "0" with show type 9.
        if (status.equals("4")) {
            bundle.putString("extra_string_coupon_state", "4");
            bundle.putInt("extra_list_show_type", 15);
        } else {
            bundle.putString("extra_string_coupon_state", "0");
            bundle.putInt("extra_list_show_type", 9);
        }
        showFragment(LIST_FRAGMENT_CLASS, bundle);

    }

    @Override
    protected void initListeners() {
        exchangeButton.setOnClickListener(this);
    }


    /**
     * Keeps one fragment visible at a time. The current one is hidden, a fragment already added
     * under this tag is shown again, and otherwise a new one is built from the bundle and added
     * under the tag. The bundle is only used when a fragment is created.
     */
    protected void showFragment(String fragmentName, Bundle bundle) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        Fragment fragment = fragmentManager.findFragmentByTag(fragmentName);
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            fragment = Fragment.instantiate(CouponActivity.this, fragmentName, bundle);
            transaction.add(R.id.fl_content, fragment, fragmentName);
        }

        transaction.commit();
        // Recorded right after commit so the next call knows which fragment to hide.
        currentFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exchange: {
                submitExchange();
            }
            break;
        }
    }


    private void submitExchange() {
        // The input is trimmed, so text made only of spaces counts as empty and shows the prompt
        // instead of sending a request.
        String code = inviteCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入邀请码");
            return;
        }
        showLoadingDialog();
        // The code is sent through ApiClient.removeBinding, and the reply arrives in
        // CouponExchangeCallback, which is given this activity.
        ApiClient.removeBinding(this, code, new CouponExchangeCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the exchange panel first; otherwise the chosen coupon is returned
            if (exchangeLayout.getVisibility() == View.VISIBLE) {
                // Returning true consumes the back press, so only the panel closes and the
                // activity stays open.
                hideViews(new View[]{exchangeLayout});
                return true;
            }
            String status = getIntent().getStringExtra("extra_string_coupon_state");
            if (status.equals("4")) {
                // The result is set before super.onKeyDown so it is in place when the default back
                // handling ends the activity; couponId may still be null if nothing was chosen.
                setResult(13, new Intent().putExtra("coupon_id", couponId));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setCouponId(String couponId) {
        // Empty ids are ignored, so a blank value never overwrites an earlier selection.
        if (!StringHelper.isEmptySequence((CharSequence) couponId)) {
            this.couponId = couponId;
        }
    }
}
