/*
 * Marked deprecated. Shows two grids of Parcelable filter options, fills them from a bundle passed
 * by the caller, and returns the two current selections when the selected-brand view is clicked.
 * The bundle's type_filter value picks the pair of item binders the two adapters render with, and
 * the option arrays and preselected items come from the same bundle. Grid item clicks and action
 * bar clicks go to listener objects built with this activity, which holds the selections in
 * topSelected and middleSelected.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.adapter.ParcelableAdapter;
import com.dorvania.android.phone.ui.comment.filter.BrandItemBinder;
import com.dorvania.android.phone.ui.comment.filter.ItemBinder;
import com.dorvania.android.phone.ui.comment.filter.KeyValueItemBinder;
import com.dorvania.android.phone.ui.comment.filter.PriceGradeItemBinder;
import com.dorvania.android.phone.ui.comment.filter.SiteUrlItemBinder;
import com.dorvania.android.phone.view.ActionBarMaterial;

@Deprecated
public class BrandFilterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to setResult as the result code, so the caller sees 485 as resultCode in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_FILTER = 485;
    /**
     * Key of the bundle extra that initListeners reads; the intent must carry it, since the bundle
     * is used without a null check.
     */
    public static final String EXTRA_BUNDLE_DATAS = "extra_bundle_datas";

    private ActionBarMaterial actionBar;
    private GridView brandGrid;
    private GridView fromGrid;

    ParcelableAdapter brandAdapter;
    ParcelableAdapter fromAdapter;

    private ItemBinder brandFilter;
    private ItemBinder fromFilter;

    Parcelable topSelected;
    Parcelable middleSelected;
    private TextView selectedBrandView;
    private int filterType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_brand_filter;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle("品牌筛选");
        actionBar.setRightMenuIcon(new int[] { R.drawable.ic_close_white_24dp });
        actionBar.clearNavigationIcon();
        // 品牌 商城名称
        brandGrid = (GridView) findView(R.id.gv_brand);
        fromGrid = (GridView) findView(R.id.gv_from);

        selectedBrandView = (TextView) findView(R.id.tv_selected_brand);

    }

    @Override
    protected void initListeners() {
        actionBar.setOnActionBarClickListener(new BrandFilterClickListener(this));
        Intent intent = getIntent();
        Bundle dataBundle = intent.getBundleExtra(EXTRA_BUNDLE_DATAS);
        filterType = dataBundle.getInt("type_filter");
        // Type 1 pairs brand and key-value binders and type 2 pairs site-URL and price-grade
        // binders; any other value leaves both binders null when the adapters are built.
        switch (filterType) {
            case 1:
                brandFilter = new BrandItemBinder();
                fromFilter = new KeyValueItemBinder();
                break;
            case 2:
                brandFilter = new SiteUrlItemBinder();
                fromFilter = new PriceGradeItemBinder();
                break;
        }
        // The adapters are built only after the binders are chosen, because each takes its binder
        // in the constructor.
        brandAdapter = new ParcelableAdapter(this, brandFilter);
        fromAdapter = new ParcelableAdapter(this, fromFilter);
        brandGrid.setAdapter(brandAdapter);
        fromGrid.setAdapter(fromAdapter);

        selectedBrandView.setOnClickListener(this);

        brandGrid.setOnItemClickListener(new BrandGridItemClickListener(this));
        fromGrid.setOnItemClickListener(new BrandFilterItemClickListener(this));
        // Loaded last, once both adapters are attached to their grids.
        loadFilterData(dataBundle);

    }

    public void loadFilterData(Bundle dataBundle) {
        // A missing key yields a null array or null selection, which is handed to the adapter
        // unchanged.
        Parcelable[] brandItems = dataBundle.getParcelableArray("extra_filter_top_data");
        Parcelable[] fromItems = dataBundle.getParcelableArray("extra_filter_middle_data");
        brandAdapter.setItems(brandItems);
        fromAdapter.setItems(fromItems);

        topSelected = dataBundle.getParcelable("extra_filter_top_selected");
        middleSelected = dataBundle.getParcelable("extra_filter_middle_selected");

        // Marks the incoming choices as selected in each adapter.
        brandAdapter.selectItem(topSelected);
        fromAdapter.selectItem(middleSelected);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_selected_brand:
                Intent intent = new Intent();
                // Returns the selections under the same keys they were read from, so the caller
                // can pass them back in unchanged next time.
                intent.putExtra("extra_filter_top_selected", topSelected);
                intent.putExtra("extra_filter_middle_selected", middleSelected);
                setResult(REQUEST_CODE_FILTER, intent);
                finish();
                break;
        }
    }
}
