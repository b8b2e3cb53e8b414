/*
 * Turns the grouped brand response into one flat list for the brand filter screen. Each brand is
 * tagged with its group name and appended in group order, and the finished list is handed to the
 * adapter.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.model.AllBrandList;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.ui.adapter.BrandGroupResponse;

import java.util.ArrayList;

/**
 * 品牌列表信息回调
 */
class BrandListCallback extends SimpleRequestCallback<BrandGroupResponse> {
    final FilterBrandListActivity activity;

    BrandListCallback(FilterBrandListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BrandGroupResponse response) {
        if (activity.checkModelResult(response)) {
            if (response != null) {
                // A fresh list replaces the previous one on every successful response, and this
                // happens before the emptiness check.
                activity.brands = new ArrayList<AllBrandList>();
                // With null or empty groups the method returns here, so setBrands is not called
                // for this response.
                if(response.groups==null||response.groups.size()==0){
                    return;
                }
                for (int i = 0; i < response.groups.size(); i++) {
                    String tagName = response.groups.get(i).groupName;
                    for (int j = 0; j < response.groups.get(i).brands.size(); j++) {
                        AllBrandList brand = response.groups.get(i).brands.get(j);
                        brand.groupName = tagName;
                        // The group name is put in front of the display name, so a brand "Nike" in
                        // group "N" becomes "NNike".
                        brand.name = tagName + brand.name;
                        activity.brands.add(brand);
                    }
                }
            }
            activity.brandAdapter.setBrands(activity.brands);
        }
    }

    @Override
    public void handleFailure(int statusCode, int status, String message) {
        activity.hideLoadingDialog();
    }
}
