/*
 * Hosts fragments in one container of a fixed layout and switches between them by class name.
 * super.onCreate sets the layout and runs the init hooks and loadData; only after that is the
 * fragment manager fetched and the subclass's default fragment shown, so fragments can't be
 * switched from those earlier hooks. showFragment hides whatever the container is showing, then
 * shows the requested fragment or adds a new one tagged with its class name, and records that tag
 * as the current one.
 */
package com.dorvania.android.phone.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.util.ScreenUtil;

import java.util.List;

public abstract class BasePannelActivity extends BaseActivity {
    protected View statusBarView;

    protected FragmentManager fragmentManager;

    /**
     * Holds the most recent transaction; each showFragment call replaces it.
     */
    protected FragmentTransaction fragmentTransaction = null;

    /**
     * Empty until the first fragment is shown, so the first call has nothing to hide.
     */
    private String currentTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        showDefaultFragment();
    }

    protected void showFragment(String className, Bundle args, boolean needHistory) {
        fragmentTransaction = fragmentManager.beginTransaction();
        // 当前fragment隐藏
        if (!TextUtils.isEmpty(currentTag)) {
            Fragment currentFragment = fragmentManager.findFragmentByTag(currentTag);
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
        }
        // A back press may have shown another fragment in the container, so hide any that are still shown
        List<Fragment> addedFragments = fragmentManager.getFragments();
        if (addedFragments != null) {
            // The target itself is skipped so it isn't hidden and shown in the same transaction.
            for (Fragment fragment : addedFragments) {
                if (fragment != null && fragment.getId() == R.id.fl_view_container && !fragment.isHidden()
                        && !className.equals(fragment.getTag())) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }
        // UI显示需要显示的Fragment
        Fragment targetFragment = fragmentManager.findFragmentByTag(className);
        // A fragment found by tag is reused and shown as it is, so args apply only when it is
        // first created.
        if (targetFragment != null) {
            fragmentTransaction.show(targetFragment);
        } else {
            // Fragment.instantiate builds the class by reflection and sets args on it, so
            // className must name a Fragment with a public no-argument constructor.
            targetFragment = Fragment.instantiate(this, className, args);
            fragmentTransaction.add(R.id.fl_view_container, targetFragment, className);
        }
        // 是否添加backStack，后退键可以返回
        if (needHistory) {
            fragmentTransaction.addToBackStack(className);
        }
        currentTag = className;
        // commit runs asynchronously and throws IllegalStateException if called after the activity
        // has saved its state.
        fragmentTransaction.commit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_pannel;
    }

    @Override
    protected void initViews() {
        if (ScreenUtil.isTranslucentSupported()) {
            statusBarView = findView(R.id.view_status_bar);
            // Assumes the layout has a view_status_bar whenever translucency is supported.
            statusBarView.getLayoutParams().height = ScreenUtil.getStatusBarHeight(this);
            statusBarView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {

    }

    protected abstract void showDefaultFragment();
}
