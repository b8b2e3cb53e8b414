// Part of the region picker dialog stand-in: OK hands the chosen ids and names to the app's
// listener; a level with no region gives empty strings.
package com.a.a.a;

import android.content.DialogInterface;

class RegionConfirmListener implements DialogInterface.OnClickListener {
    final b_2 picker;

    RegionConfirmListener(b_2 picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.a.a.c.a_2 province = b_2.selected(picker.provinceWheel, picker.provinces);
        com.a.a.c.a_2 city = b_2.selected(picker.cityWheel, picker.cities);
        com.a.a.c.a_2 district = b_2.selected(picker.districtWheel, picker.districts);
        picker.listener.onRegionSelected(id(province), id(city), id(district), name(province), name(city),
                name(district));
    }

    private static String id(com.a.a.c.a_2 region) {
        return region == null ? "" : region.a + "";
    }

    private static String name(com.a.a.c.a_2 region) {
        return region == null ? "" : region.c;
    }
}
