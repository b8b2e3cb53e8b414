/*
 * Lists the brands for one type, given by an id and a name in the intent extras, in a vertical
 * list. readIntentArgs reads both before the layout exists. initViews uses the name as title and
 * sets the list's layout manager, and initListeners attaches the adapter and a click listener
 * built with this activity. loadData then shows the loading dialog and requests the brand tags for
 * the type id.
 */
package com.dorvania.android.phone.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.adapter.BrandMoreAdapter;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.view.ActionBarMaterial;

/**
 * 品牌分类
 */
public class BrandMoreActivity extends BaseActivity {

    public static final String TYPE_ID = "type_id";
    public static final String TYPE_NAME = "type_name";
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_brand_more;
    }

    @Override
    protected void readIntentArgs() {
        super.readIntentArgs();
        // getStringExtra returns null for a missing extra, which replaces the "0" default.
        typeId= getIntent().getStringExtra(TYPE_ID);
        typeName = getIntent().getStringExtra(TYPE_NAME);
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle(typeName);
        recyclerView = (RecyclerView) findViewById(R.id.rv_gridfragment);

        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListeners() {
        adapter = new BrandMoreAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BrandMoreItemClickListener(this));
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadBrands();
    }

    /**
     * The dialog is shown on each call, before the request for typeId.
     */
    private void loadBrands() {
        showLoadingDialog();
        ApiClient.fetchBrandTagsByKey(this, typeId, new BrandMoreTagCallback(this));
    }

    HeaderFooterAdapter adapter;
    private RecyclerView recyclerView;
    private ActionBarMaterial actionBar;
    private LinearLayoutManager layoutManager = null;
    private String typeId = "0";
    private String typeName;
}
