/*
 * Shows a classification result screen: an action bar with a title and two right-hand icons, over
 * a GridFragment_new placed in frame_contents of the activity's fragment manager under a fixed
 * tag. filterGrid passes category and brand changes to that grid, and showSortPopup opens a price
 * sort dropdown whose choices go to a listener built on this fragment.
 */
package com.dorvania.android.phone.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.Brand;
import com.dorvania.android.phone.model.Category;
import com.dorvania.android.phone.ui.fragment.classes.GridFragment_new;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.view.PriceSortPopupWindow;

public class ClassIfyResultFragment extends BaseFragment {

    private static final String GRID_FRAGMENT_TAG = "com.dorvania.android.phone.ui.fragment.classes.GridFragment_new";
    ActionBarMaterial actionBar;
    GridFragment_new gridFragment;
    private FragmentManager fragmentManager;
    PriceSortPopupWindow sortPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_result;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) rootView.findViewById(R.id.appbar);
        applyStatusBarPadding();
        actionBar.hideSearch();
        actionBar.setRightMenuIcon(
                new int[]{R.drawable.ic_dots_vertical_white_24dp, R.drawable.icon_shopbag_white});

        fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Looking the grid up by tag first means a rebuilt view reuses the existing grid instead
        // of adding a second one; a reused grid keeps its earlier arguments.
        gridFragment = (GridFragment_new) fragmentManager.findFragmentByTag(GRID_FRAGMENT_TAG);
        Bundle arguments = getArguments();
        if (gridFragment == null) {
            gridFragment = new GridFragment_new();
            gridFragment.setArguments(arguments);
            fragmentTransaction.add(R.id.frame_contents, gridFragment, GRID_FRAGMENT_TAG).commit();
        }

        // Arguments must be non-null here, and the title changes only when extra_search_text is
        // non-empty.
        if (!TextUtils.isEmpty(arguments.getString("extra_search_text"))) {
            setTitle(arguments.getString("extra_search_text"));
        }
    }

    public void setTitle(String title) {
        actionBar.setTitle(title);
    }

    @Override
    protected void initToolbar() {
        actionBar.setOnActionBarClickListener(new ClassifyActionBarListener(this));
    }

    public void filterGrid(Category category, Brand brand) {
        gridFragment.onCategoryBrandChanged(category, brand);
    }


    public void showSortPopup(View parent) {
        // The popup is created and sized once, at 171 by 195 dp, and reused on later calls.
        if (sortPopup == null) {
            sortPopup = new PriceSortPopupWindow(activity);
            sortPopup.setWidth(DensityUtil.dpToPx(activity, 171.0F));
            sortPopup.setHeight(DensityUtil.dpToPx(activity, 195.0F));
        }

        // The dropdown opens below parent, shifted 100 dp right and 43 dp up.
        sortPopup.showAsDropDown(parent, DensityUtil.dpToPx(activity, 100.0F),
                -DensityUtil.dpToPx(activity, 43.0F));

        // A new sort listener object is set on every show.
        sortPopup.setOnSortListener(new ClassifyFilterMenuListener(this));
    }
}
