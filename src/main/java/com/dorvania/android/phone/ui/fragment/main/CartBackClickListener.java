package com.dorvania.android.phone.ui.fragment.main;

import android.view.View;

import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;

class CartBackClickListener implements View.OnClickListener {
    final CartFragment fragment;

    CartBackClickListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Inside TestMaterialActivity the button calls openDrawer instead of closing. Any
     * other host activity is finished.
     */
    @Override
    public void onClick(View view) {
        if (fragment.activity instanceof TestMaterialActivity) {
            ((TestMaterialActivity) fragment.activity).openDrawer();
        } else {
            fragment.activity.finish();
        }

    }
}
