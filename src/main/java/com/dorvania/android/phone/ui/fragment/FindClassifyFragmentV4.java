/*
 * One tab page showing a three-column grid of hot classifications, filled through
 * ApiClient.fetchHotClassify with a HotClassifyCallback built on this fragment. The request is
 * made only while the adapter is empty, so returning to the page does not fetch again.
 */
package com.dorvania.android.phone.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.adapter.ClassifyAdapter;
import com.dorvania.android.phone.util.ApiClient;

public class FindClassifyFragmentV4 extends BasePageChildFragment {
    private RecyclerView recyclerView;
    ClassifyAdapter classifyAdapter;
    public boolean loaded = false;
    private GridLayoutManager  layoutManager =null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_classify;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_gridfragment);
    }

    @Override
    protected void initToolbar() {
        // The adapter is created here, so loadData must not run before initToolbar.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        classifyAdapter = new ClassifyAdapter(activity, recyclerView);
        recyclerView.setAdapter(classifyAdapter);
    }

    @Override
    protected void loadData() {
        if (classifyAdapter.isEmpty()) {
            loadClassify();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void loadClassify() {
        // The loading dialog is shown before the request starts.
        activity.showLoadingDialog();
        ApiClient.fetchHotClassify(this, new HotClassifyCallback(this));
    }

}
