/*
 * Hosts the result list for a search or a category browse, together with an end-side drawer for
 * filtering it by brand or category. initViews reads the argument bundle from the intent and shows
 * ClassIfyResultFragment when its show type is 1, SearchResultFragment otherwise. It also builds
 * the drawer header, whose single RecyclerView switches between a brand adapter and a category
 * adapter. showFilterData supplies the filter lists, updateDrawerLock ties the open button and
 * drawer lock to a size, and the confirm button hands selectedCategory and selectedBrand to the
 * current fragment's filterGrid.
 */
package com.dorvania.android.phone.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.Brand;
import com.dorvania.android.phone.model.Category;
import com.dorvania.android.phone.ui.adapter.BrandAdapter;
import com.dorvania.android.phone.ui.adapter.SelectBrandAdapter;
import com.dorvania.android.phone.ui.fragment.BaseFragment;
import com.dorvania.android.phone.ui.fragment.ClassIfyResultFragment;
import com.dorvania.android.phone.ui.fragment.SearchResultFragment;
import com.dorvania.android.phone.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 搜索结果页面
 *
 */
public class SearchResultActivityV4 extends BaseActivity implements View.OnClickListener {
    /**
     * These tags let initViews find an already added fragment, for example after the activity is
     * recreated, instead of adding a second copy.
     */
    private static final String TAG_SEARCH_RESULT = "com.dorvania.android.phone.ui.fragment.SearchResultFragment";
    private static final String TAG_CLASSIFY_RESULT = "com.dorvania.android.phone.ui.fragment.ClassIfyResultFragment";
    BrandAdapter brandAdapter;
    private RecyclerView brandRecycler;
    private FloatingActionButton openDrawerButton;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private Button cancelButton, confirmButton, selectButton;
    private TextView drawerTitle,titleView;
    private FrameLayout contentFrame;
    private Fragment currentFragment;
    SelectBrandAdapter categoryAdapter;
    private BaseFragment[] fragments = {new SearchResultFragment()};
    private android.support.v4.app.FragmentManager fragmentManager;
    private Bundle arguments;
    private int resultType = 0;

    /**
     * 默认选中的品牌
     */
    Brand selectedBrand;

    /**
     * 默认选中的品类
     */
    Category selectedCategory;

    private ArrayList<Brand> brands;
    private ArrayList<Category> categories;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_result_v4;
    }

    @Override
    protected void initViews() {
        contentFrame = (FrameLayout) findViewById(R.id.frame_content);
        fragmentManager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction tr = fragmentManager.beginTransaction();
        readArguments();
        // The intent must carry the bundle under "extra_bundle_argument", because it is read here
        // without a null check. A missing show type reads as 0 and gives the search fragment.
        int type = arguments.getInt("extra_grid_show_type");
        if (type == 1) {
            currentFragment = (ClassIfyResultFragment) fragmentManager.findFragmentByTag(TAG_CLASSIFY_RESULT);
            // When a fragment with this tag already exists, it is reused as it is, keeping the
            // arguments it was created with.
            if (currentFragment == null) {
                currentFragment = new ClassIfyResultFragment();
                currentFragment.setArguments(arguments);
                tr.add(R.id.frame_content, currentFragment, TAG_CLASSIFY_RESULT).commit();
            }
        } else {
            currentFragment = (SearchResultFragment) fragmentManager.findFragmentByTag(TAG_SEARCH_RESULT);
            if (currentFragment == null) {
                resultType = 0;
                currentFragment = new SearchResultFragment();
                currentFragment.setArguments(arguments);
                tr.add(R.id.frame_content, currentFragment, TAG_SEARCH_RESULT).commit();
            }
        }

        openDrawerButton = (FloatingActionButton) findView(R.id.fab_open);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_view);
        navigationView = (NavigationView) findViewById(R.id.navi_view);
        navigationView.setCheckedItem(R.id.nav_discover);
        navigationView.setItemTextColor(getResources().getColorStateList(R.color.selector_navi_colorstatelist));
        // Looked up inside contentFrame; if no such view is found, showTitle does nothing.
        titleView = (TextView) contentFrame.findViewById(R.id.tv_app_title);
        showTitle("搜索结果");
        getLayoutInflater();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View header = layoutInflater.inflate(R.layout.drawer_header_search, null);
        cancelButton = (Button) header.findViewById(R.id.btn_nv_cancle);
        drawerTitle = (TextView) header.findViewById(R.id.tv_nv_title);
        confirmButton = (Button) header.findViewById(R.id.btn_nv_confirm);
        selectButton = (Button) header.findViewById(R.id.btn_nv_select);
        brandRecycler = (RecyclerView) header.findViewById(R.id.rv_brand);
        // The header view is added straight into the NavigationView, so the brand and category
        // list and its buttons live inside the drawer.
        navigationView.addView(header);
        if (ScreenUtil.hasNavigationBar()) {
            LinearLayout layout = (LinearLayout) header.findViewById(R.id.ll_title_group);
            // With a navigation bar, the title group grows by the bar's height and takes that
            // height as top padding, which keeps its visible part at d_55.
            layout.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.d_55) + ScreenUtil.getNavigationBarHeight((Context) this);
            layout.setPadding(0, ScreenUtil.getNavigationBarHeight((Context) this), 0, 0);
            if (ScreenUtil.getNavigationBarHeight(this) > 0) {
                navigationView.setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeight(this));
            }
        }
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        brandRecycler.setLayoutManager(gridLayoutManager);
        brandAdapter = new BrandAdapter(this);
        categoryAdapter = new SelectBrandAdapter(this);
        // Brands are shown first; showFilterData and the select button may swap in
        // categoryAdapter.
        brandRecycler.setAdapter(brandAdapter);
    }

    /**
     * Both lists go to their adapters, and then the shown list follows whichever is empty. No
     * brands shows categories, no categories shows brands, and if either is empty the select
     * button is hidden. Example: 5 brands and 0 categories leave the brand list under the title 品牌
     * with no toggle. If both are empty, the brand list ends up shown, since the category check
     * runs last.
     */
    public void showFilterData(ArrayList<Brand> brands,ArrayList<Category> categories){
        this.brands = brands;
        this.categories = categories;
        brandAdapter.setData(brands);
        categoryAdapter.setData(categories);
        if (brands == null || brands.size() == 0) {
            brandRecycler.setAdapter(categoryAdapter);
            drawerTitle.setText("商品分类");
        }
        if (categories == null || categories.size() == 0) {
            brandRecycler.setAdapter(brandAdapter);
            drawerTitle.setText("品牌");
        }
        if (categories == null || categories.size() == 0 || brands == null || brands.size() == 0) {
            selectButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        openDrawerButton.setOnClickListener(this);
        brandAdapter.setOnItemClickListener(new BrandCheckListener(this));
        categoryAdapter.setOnItemClickListener(new CategoryCheckListener(this));
        drawerLayout.setDrawerListener(new SearchResultDrawerListener(this));
    }

    /**
     * A size of 0 shows the open button and unlocks the drawer. Any other size hides the button
     * and locks the drawer closed, which also stops it opening by swipe.
     */
    public void updateDrawerLock(int size) {
        if (size == 0) {
            openDrawerButton.setVisibility(View.VISIBLE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            openDrawerButton.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    private void readArguments() {
        this.arguments = getIntent().getBundleExtra("extra_bundle_argument");
    }

    public void showTitle(String searchWord) {
        if (titleView != null) {
            titleView.setText(searchWord);
        }
    }

    public void openFilterDrawer() {
        if(drawerLayout != null){
            // Gravity.END opens the drawer laid out on the end edge; the null check covers calls
            // made before initViews.
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_open: {
                openFilterDrawer();
                break;
            }
            case R.id.btn_nv_select: {
                // The toggle decides by which adapter is attached, so it stays in step with the
                // choice made in showFilterData.
                if (brandRecycler.getAdapter() == brandAdapter) {
                    brandRecycler.setAdapter(categoryAdapter);
                    drawerTitle.setText("商品分类");
                    selectButton.setBackgroundResource(R.drawable.ic_navigation_menu_up);
                } else {
                    brandRecycler.setAdapter(brandAdapter);
                    drawerTitle.setText("品牌");
                    selectButton.setBackgroundResource(R.drawable.ic_navigation_menu_down);
                }
                break;
            }
            case R.id.btn_nv_cancle: {
                drawerLayout.closeDrawers();
                break;
            }
            case R.id.btn_nv_confirm: {
                drawerLayout.closeDrawers();
                // Anything that is not a ClassIfyResultFragment is cast to SearchResultFragment,
                // which holds for the two fragments initViews can create. The selection fields are
                // read at confirm time, so they carry whatever was set before the tap.
                if (currentFragment instanceof ClassIfyResultFragment) {
                    ((ClassIfyResultFragment) currentFragment).filterGrid(selectedCategory, selectedBrand);
                } else {
                    ((SearchResultFragment) currentFragment).filterGrid(selectedCategory, selectedBrand);
                }
                break;
            }
        }
    }
}
