/*
 * Search results screen: the action bar, in search mode, is filled with extra_search_text from the
 * extra_bundle_argument bundle, and the same bundle is given to a GridFragment shown under its
 * class name. toggleFilter switches the grid's filter panel and keeps filterShown in step; text
 * edits go to SearchTextWatcher along with the FilterDialog, and back first dismisses that dialog
 * if it is showing.
 */
package com.dorvania.android.phone.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.fragment.classes.GridFragment;
import com.dorvania.android.phone.view.FilterDialog;
import com.dorvania.android.phone.view.UActionBar;
import com.dorvania.android.phone.view.DorvaNiaEditText;

public class SearchResultActivity extends BasePannelActivity {

    private UActionBar actionBar;

    private Bundle arguments;

    DorvaNiaEditText searchEditText;
    private FilterDialog filterDialog;

    boolean filterShown = false;

    @Override
    protected void readIntentArgs() {
        // Null if the intent carries no such bundle; initViews would then throw on
        // arguments.getString.
        arguments = getIntent().getBundleExtra("extra_bundle_argument");
    }

    @Override
    protected void initViews() {

        actionBar = (UActionBar) findViewById(R.id.rl_uaction_bar);
        actionBar.showSearchMode();
        actionBar.setLeftIcon(R.drawable.icon_bar_back);
        actionBar.setRightIcon(R.drawable.icon_funnel);
        searchEditText = actionBar.getSearchEditText();
        searchEditText.setText(arguments.getString("extra_search_text"));
        filterDialog = new FilterDialog(this);

    }

    @Override
    protected void initListeners() {
        actionBar.setOnActionBarClickListener(new SearchActionBarListener(this));
        searchEditText.setAfterTextChangedListener(new SearchTextWatcher(this, searchEditText, filterDialog));
        searchEditText.setOnKeyListener(new SearchKeyListener(this));
    }

    /**
     * filterShown flips only when setFilterVisible returns true, so a grid with no class data
     * leaves it unchanged.
     */
    public void toggleFilter() {
        if (setFilterVisible(filterShown)) {
            this.filterShown = !filterShown;
        }
    }

    /**
     * true hides the filter and false shows it. toggleFilter passes the current shown state. The
     * grid is found by its class-name tag, which must match the tag used in showDefaultFragment.
     */
    public boolean setFilterVisible(boolean filterIsHidden) {
        GridFragment gridfragment = getGridFragment();
        if (gridfragment.hasNoClazzData()) {
            return false;    // 当前显示的筛选项为空,不可点击筛选
        }
        if (filterIsHidden) {
            gridfragment.hideFilterFragment();
        } else {
            gridfragment.showFilterFragment();
        }
        return true;
    }



    GridFragment getGridFragment() {
        // Returns null until showDefaultFragment has added the grid under this tag, and
        // setFilterVisible would then throw on it.
        return (GridFragment) fragmentManager
                .findFragmentByTag("com.dorvania.android.phone.ui.fragment.classes.GridFragment");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 传一下搜索参数
     */
    @Override
    protected void showDefaultFragment() {
            showFragment("com.dorvania.android.phone.ui.fragment.classes.GridFragment", arguments, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The open dialog is dismissed first, so back closes it instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && filterDialog.isShowing()) {
            filterDialog.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
