/*
 * Lists brand names under pinned section headers. initListeners builds a BrandIndexAdapter with no
 * data; it gives the adapter white section text and a theme-colored section background, and sets
 * it as both the list's adapter and its scroll listener. loadData shows a loading dialog and calls
 * fetchGridItems with a BrandListCallback. showSortedBrands builds entries from the R.array.names
 * resource rather than from a response, sorts them with BrandNameComparator and passes them to the
 * adapter. Item clicks go to FilterBrandItemClickListener.
 */
package com.dorvania.android.phone.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.AllBrandList;
import com.dorvania.android.phone.ui.adapter.BrandIndexAdapter;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.view.ActionBarMaterial;

import java.util.ArrayList;
import java.util.Collections;

import lb.library.PinnedHeaderListView;
import lb.library.PinyinHelper;

/*
 * 搜索品牌
 */
public class FilterBrandListActivity extends BaseActivity {
    private PinnedHeaderListView listView;
    BrandIndexAdapter brandAdapter;
    private PinyinHelper pinyinHelper;
    private LayoutInflater layoutInflater;
    public ArrayList<AllBrandList> brands;
    private ActionBarMaterial actionBar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_filter_brand_list;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle("全部品牌");
        adjustStatusBarHeight();

        layoutInflater = LayoutInflater.from(this);
        pinyinHelper = new PinyinHelper();
        listView = (PinnedHeaderListView) findViewById(android.R.id.list);

    }

    @Override
    protected void initListeners() {
        // Passing null brands leaves the list empty until setBrands supplies data in
        // showSortedBrands.
        brandAdapter = new BrandIndexAdapter(this, null);
        int section_text_color = this.getResources().getColor(R.color.white);
        brandAdapter.setSectionTextColor(section_text_color);
        brandAdapter.setSectionBackgroundColor(getResources().getColor(R.color.UJP_ThemeColor));
        // Inflating with listView as parent but attachToRoot false gives the header proper layout
        // params, while the list view itself draws it as the pinned header.
        View header = layoutInflater.inflate(R.layout.pinned_header_listview_side_header, listView, false);
        listView.setPinnedHeaderView(header);

        listView.setAdapter(brandAdapter);
        listView.setOnScrollListener(brandAdapter);
        listView.setEnableHeaderTransparencyChanges(false);
        listView.setOnItemClickListener(new FilterBrandItemClickListener(this));
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadBrands();
    }

    private void showSortedBrands() {
        brands = buildBrandList();
        // Sorting runs after buildBrandList, so the comparator sees the names with their
        // initial-letter prefixes already added.
        Collections.sort(brands, new BrandNameComparator(this));
        brandAdapter.setBrands(brands);

    }

    private void loadBrands() {
        showLoadingDialog();
        ApiClient.fetchGridItems(this, new BrandListCallback(this));
    }

    private ArrayList<AllBrandList> buildBrandList() {
        ArrayList<AllBrandList> brands = new ArrayList<AllBrandList>();
        String[] names = getResources().getStringArray(R.array.names);
        for (int i = 0; i < names.length; i++) {
            AllBrandList data = new AllBrandList();
            // Prepends the upper-cased first character of pinyinHelper.toPinyin's result to the untrimmed
            // name; trim affects only the lookup. If that result is empty, substring(0, 1) throws.
            data.name = pinyinHelper.toPinyin(names[i].trim()).substring(0, 1).toUpperCase() + names[i];
            brands.add(data);
        }
        return brands;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
