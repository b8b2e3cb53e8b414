/*
 * Builds the search results screen on the paging base fragment, with two tabs: a grid page at
 * index 0 and a list page, both given the search arguments. A custom action bar is added to the
 * toolbar, and its two right icons change with the page. onPageChanged records the current layout
 * in actionMode so that onClick knows what the first icon does. Sort choices from the popup and
 * category or brand filters reach the grid page through getPageFragment(0). The host activity must
 * be a SearchResultActivityV4, or the cast in onPageChanged fails.
 */
package com.dorvania.android.phone.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.Brand;
import com.dorvania.android.phone.model.Category;
import com.dorvania.android.phone.ui.CartListActivity;
import com.dorvania.android.phone.ui.SearchResultActivityV4;
import com.dorvania.android.phone.ui.fragment.classes.GridFragment_new;
import com.dorvania.android.phone.ui.fragment.classes.ListFragment_New;
import com.dorvania.android.phone.util.ActivityJumper;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.view.PriceSortPopupWindow;

import java.util.List;

/**
 * 搜索结果页面
 */
public class SearchResultFragment extends BasePageFragment_New implements View.OnClickListener {

    ImageView firstRightIcon;
    ImageView secondRightIcon;
    Bundle searchArgs;
    PriceSortPopupWindow filterPopup;
    /**
     * The value is 0 while the grid page shows and 1 for the list page; onPageChanged sets it and
     * onClick reads it.
     */
    private int actionMode;

    @Override
    protected String[] getTabTitles() {
        return getResources().getStringArray(R.array.search_viewpager_title);
    }

    @Override
    protected List<TabLayout.Tab> getCustomTabs() {
        return null;
    }

    @Override
    protected int[] getTabIconIds() {
        return getResources().getIntArray(R.array.search_list_index);
    }

    @Override
    protected Class[] getTabClasses() {
        return new Class[]{GridFragment_new.class, ListFragment_New.class};
    }

    @Override
    protected Bundle[] getTabArguments() {
        // Both array entries are the same Bundle object, so the put below also reaches the grid
        // page's arguments. searchArgs is assigned only here, so this method must run before
        // initViews reads it.
        searchArgs = getArguments();
        Bundle listArgs = searchArgs;
        listArgs.putInt("extra_list_show_type", 14);
        return new Bundle[]{searchArgs,
                listArgs};
    }

    @Override
    protected void initToolbar() {
        toolbar.setNavigationOnClickListener(new SearchBackClickListener(this));
    }

    @Override
    protected void onPageChanged(int pos) {
        super.onPageChanged(pos);
        // On page 0, the grid, the drawer is unlocked, the first icon opens the sort menu and the
        // second icon is the cart. Any other page locks the drawer closed, hides the second icon
        // and moves the cart onto the first.
        if (0 == pos) {
            ((SearchResultActivityV4) activity).updateDrawerLock(DrawerLayout.LOCK_MODE_UNLOCKED);
            secondRightIcon.setVisibility(View.VISIBLE);
            firstRightIcon.setImageResource(R.drawable.ic_dots_vertical_black_24dp);
            secondRightIcon.setImageResource(R.drawable.icon_shopbag_black);
            actionMode = 0;
        } else {
            ((SearchResultActivityV4) activity).updateDrawerLock(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            secondRightIcon.setVisibility(View.GONE);
            firstRightIcon.setImageResource(R.drawable.icon_shopbag_black);
            actionMode = 1;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The inflated custom layout supplies the title view and the two right icons looked up
        // below.
        View actionBar = View.inflate(activity, R.layout.action_bar_custom, null);
        if (null != statusBarView) {
            statusBarView.setBackgroundColor(getResources().getColor(android.R.color.black));
        }
        toolbar.addView(actionBar);
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.white));

        tabLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
        tabLayout.setTabTextColors(getResources().getColor(R.color.font_color_light_black_54), getResources().getColor(R.color.font_color_normal_black_87));
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_app_title);
        firstRightIcon = (ImageView) toolbar.findViewById(R.id.iv_actionbar_first_right);
        secondRightIcon = (ImageView) toolbar.findViewById(R.id.iv_actionbar_second_right);
        firstRightIcon.setImageResource(R.drawable.ic_dots_vertical_black_24dp);
        secondRightIcon.setImageResource(R.drawable.icon_shopbag_black);

        // The search text becomes a black title only when one was passed; otherwise the layout's
        // own title text stays.
        if (!TextUtils.isEmpty(searchArgs.getString("extra_search_text"))) {
            tvTitle.setTextColor(getResources().getColor(android.R.color.black));
            tvTitle.setText(searchArgs.getString("extra_search_text"));
        }
        tvTitle.setOnClickListener(this);
        firstRightIcon.setOnClickListener(this);
        secondRightIcon.setOnClickListener(this);
        setFabVisibility(View.GONE);
        activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_menu_black);
        setFabVisible(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_actionbar_first_right:
                // In actionMode 0 (grid) this icon opens the sort popup below itself; in mode 1
                // the same icon opens the cart.
                if (actionMode == 0) {
                    showFilterMenu(firstRightIcon);
                } else {
                    ActivityJumper.getInstance().start(this, CartListActivity.class);
                }
                break;
            case R.id.iv_actionbar_second_right:
                ActivityJumper.getInstance().start(this, CartListActivity.class);
                break;
        }
    }

    /**
     * Forwards the chosen category and brand to the grid page; page fragment 0 must be a
     * GridFragment_new, as getTabClasses sets up.
     */
    public void filterGrid(Category category, Brand brand) {
        GridFragment_new gridFragment = (GridFragment_new) getPageFragment(0);
        gridFragment.onCategoryBrandChanged(category, brand);
    }

    /**
     * Passing null for both clears the grid page's category and brand filter.
     */
    public void clearGridFilter() {
        GridFragment_new gridFragment = (GridFragment_new) getPageFragment(0);
        gridFragment.onCategoryBrandChanged((Category) null, (Brand) null);
    }

    public void showFilterMenu(View v) {
        // The popup is built once at 171 by 195 dp and reused on later taps.
        if (null == filterPopup) {
            filterPopup = new PriceSortPopupWindow(activity);
            filterPopup.setWidth(DensityUtil.dip2px(activity, 171.0F));
            filterPopup.setHeight(DensityUtil.dip2px(activity, 195.0F));
        }
        // The popup drops down 100 dp to the right of the anchor, and the negative y offset raises
        // it 43 dp.
        filterPopup.showAsDropDown(v, DensityUtil.dip2px(activity, 100.0F), -DensityUtil.dip2px(activity, 43.0F));
        // A new GridFilterMenuListener replaces the previous one on every show; it applies the
        // chosen sort and dismisses the popup.
        filterPopup.setOnSortListener(new GridFilterMenuListener(this));
    }
}
