/*
 * Stores the province, city and district codes picked in the region picker on the add-address
 * activity. The three names are shown in zoneText joined by single spaces, for example "Guangdong
 * Shenzhen Nanshan".
 */
package com.dorvania.android.phone.ui;

import com.region.picker.RegionPicker.OnRegionSelectedListener;

class RegionSelectListener implements OnRegionSelectedListener {

    private final AddAddressActivity activity;

    RegionSelectListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegionSelected(String province_id, String city_id, String district_id, String province_name, String city_name, String district_name) {
        activity.provinceCode = province_id;
        activity.cityCode = city_id;
        activity.districtCode = district_id;
        activity.zoneText.setText(province_name + " " + city_name + " " + district_name);
    }
}
