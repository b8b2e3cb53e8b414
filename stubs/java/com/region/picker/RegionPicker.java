// Stands in for the region picker library (not served; its other classes are com.a.a.*): the
// listener that gets the chosen province, city and district.
package com.region.picker;

public class RegionPicker {
    public interface OnRegionSelectedListener {
        void onRegionSelected(String provinceId, String cityId, String districtId, String provinceName,
                String cityName, String districtName);
    }
}
