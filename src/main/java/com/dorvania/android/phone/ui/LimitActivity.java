/*
 * Hosts a single grid fragment under the limit title. initViews must set fragmentManager before it
 * calls switchFragment, because switchFragment looks fragments up through it.
 */
package com.dorvania.android.phone.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.view.ActionBarMaterial;

/**
 * 限时折扣
 */
public class LimitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Class name, used both to instantiate the fragment and as its tag.
     */
    private static final String GRID_FRAGMENT = "com.dorvania.android.phone.ui.fragment.classes.GridFragment_new";
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private FragmentTransaction transaction;
    private ActionBarMaterial actionBar;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hd_limit;
    }

    @Override
    protected void initViews() {
        fragmentManager = getSupportFragmentManager();
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle(R.string.limit);
        Bundle bundle = new Bundle();
        // Passed to the fragment only when switchFragment creates it; a reused fragment keeps its
        // earlier arguments.
        bundle.putInt("extra_grid_show_type", 6);
        switchFragment(GRID_FRAGMENT, bundle);
    }


	@Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        super.loadData();
    }


    /**
     * Hides the current fragment, then shows the one tagged fragmentName or creates it into
     * fl_content; the tag lookup keeps repeated calls from adding duplicates. currentFragment is
     * updated after commit, so the next call hides the right fragment.
     */
    protected void switchFragment(String fragmentName, Bundle args) {

        transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentName);
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            fragment = Fragment.instantiate(this, fragmentName, args);
            transaction.add(R.id.fl_content, fragment, fragmentName);
        }
        transaction.commit();
        currentFragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
