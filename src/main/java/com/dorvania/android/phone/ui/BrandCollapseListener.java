/*
 * Swaps the brand page's action bar icons as the collapsing toolbar reports its action menu: when
 * shown, the white back, share and shop-bag icons with d_24 padding; when hidden, the bbg icon set
 * with d_32 padding.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.view.BrandCollapsingToolBarLayout;

class BrandCollapseListener implements BrandCollapsingToolBarLayout.OnActionMenuChangeListener {
    final BrandGridActivity activity;

    BrandCollapseListener(BrandGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionMenuShown() {
        activity.actionBar.postNaviState(false, R.drawable.ic_back_white);
        activity.actionBar.setRightMenuIconPadded(new int[]{R.drawable.ic_share_white_24dp, R.drawable.icon_shopbag_white}, activity.getResources().getDimensionPixelSize(R.dimen.d_24));
    }

    @Override
    public void onActionMenuHidden() {
        activity.actionBar.postNaviState(false, R.drawable.icon_return_back_bbg);
        activity.actionBar.setRightMenuIconPadded(new int[]{R.drawable.icon_share_bbg, R.drawable.icon_shopbag_bbg}, activity.getResources().getDimensionPixelSize(R.dimen.d_32));
    }
}
