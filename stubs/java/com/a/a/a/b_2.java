// Stands in for the region picker library's dialog (not served; the app names it by its
// obfuscated letters): three wheels, province, city and district; the cities follow the province
// and the districts the city. OK hands the choice to the listener.
package com.a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.region.picker.RegionPicker;

import java.util.ArrayList;
import java.util.Map;

public class b_2 {
    final ArrayList<com.a.a.c.a_2> provinces;
    final Map<String, ArrayList<com.a.a.c.a_2>> cityMap;
    final Map<String, ArrayList<com.a.a.c.a_2>> districtMap;
    final RegionPicker.OnRegionSelectedListener listener;
    final NumberPicker provinceWheel;
    final NumberPicker cityWheel;
    final NumberPicker districtWheel;
    ArrayList<com.a.a.c.a_2> cities = new ArrayList<com.a.a.c.a_2>();
    ArrayList<com.a.a.c.a_2> districts = new ArrayList<com.a.a.c.a_2>();
    private final AlertDialog dialog;

    public b_2(Context context, ArrayList<com.a.a.c.a_2> provinces, ArrayList<com.a.a.c.a_2> allCities,
            ArrayList<com.a.a.c.a_2> allDistricts, Map<String, ArrayList<com.a.a.c.a_2>> cityMap,
            Map<String, ArrayList<com.a.a.c.a_2>> districtMap, RegionPicker.OnRegionSelectedListener listener) {
        this.provinces = provinces;
        this.cityMap = cityMap;
        this.districtMap = districtMap;
        this.listener = listener;

        LinearLayout wheels = new LinearLayout(context);
        provinceWheel = addWheel(context, wheels);
        cityWheel = addWheel(context, wheels);
        districtWheel = addWheel(context, wheels);
        fill(provinceWheel, provinces);
        provinceWheel.setOnValueChangedListener(new WheelChangeListener(this));
        cityWheel.setOnValueChangedListener(new WheelChangeListener(this));
        showCities();

        dialog = new AlertDialog.Builder(context)
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, new RegionConfirmListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static NumberPicker addWheel(Context context, LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    static void fill(NumberPicker wheel, ArrayList<com.a.a.c.a_2> regions) {
        String[] names = new String[Math.max(1, regions.size())];
        names[0] = "";
        for (int i = 0; i < regions.size(); i++) {
            names[i] = regions.get(i).c;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
    }

    static com.a.a.c.a_2 selected(NumberPicker wheel, ArrayList<com.a.a.c.a_2> regions) {
        return regions.isEmpty() ? null : regions.get(wheel.getValue());
    }

    static ArrayList<com.a.a.c.a_2> childrenOf(com.a.a.c.a_2 region, Map<String, ArrayList<com.a.a.c.a_2>> map) {
        ArrayList<com.a.a.c.a_2> children = region == null ? null : map.get(region.a + "");
        return children == null ? new ArrayList<com.a.a.c.a_2>() : children;
    }

    void showCities() {
        cities = childrenOf(selected(provinceWheel, provinces), cityMap);
        fill(cityWheel, cities);
        showDistricts();
    }

    void showDistricts() {
        districts = childrenOf(selected(cityWheel, cities), districtMap);
        fill(districtWheel, districts);
    }

    public void show() {
        dialog.show();
    }
}
