/*
 * Closes the hosting screen on click by casting the toolbar layout's context to BaseActivity and
 * finishing it, so that context must be such an activity.
 */
package com.dorvania.android.phone.view;

import android.view.View;

import com.dorvania.android.phone.ui.BaseActivity;

class BackButtonListener implements View.OnClickListener {
    final BrandCollapsingToolBarLayout toolBarLayout;

    BackButtonListener(BrandCollapsingToolBarLayout toolBarLayout) {
        this.toolBarLayout = toolBarLayout;
    }

    @Override
    public void onClick(View v) {
        ((BaseActivity) toolBarLayout.getContext()).finish();
    }
}
