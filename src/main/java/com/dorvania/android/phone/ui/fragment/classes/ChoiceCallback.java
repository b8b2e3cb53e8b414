/*
 * Applies a paged Choice response to ListFragment_New. Page 1 replaces the list and, when splashes
 * are present, sizes and fills the banner header; later pages append. The response time is saved
 * to the session. Both success and failure clear loading, end the refresh and recheck the
 * no-result view.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.model.Choice;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class ChoiceCallback extends SimpleRequestCallback<Choice> {

    final ListFragment_New fragment;

    ChoiceCallback(ListFragment_New fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Choice choice) {
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;

        UserSession.saveFirstTime(choice.time);

        if (fragment.pageIndex == 1) {
            fragment.listAdapter.setData(choice.feature);
            if (choice.splashes != null) {
                // Banner height is half the screen width, e.g. 360 pixels on a 720-pixel-wide
                // screen; requestLayout on the header makes the new height take effect.
                fragment.bannerPager.getLayoutParams().height = (int) (DorvaNia.screenWidth * 0.5f);
                fragment.bannerHeader.requestLayout();
                fragment.bannerPagerAdapter.setBanners(choice.splashes);
                fragment.updateBannerPoints();
            }
        } else {
            fragment.listAdapter.addData(choice.feature);
        }

        // Title rows do not count toward the page size of 20. For example, 23 items with 3 titles
        // advance pageIndex, while 22 items with 3 titles set needReload and end paging.
        if (choice.feature != null && choice.feature.size()-choice.titleCount >= 20) {
            fragment.pageIndex++;
            fragment.needReload = false;
        } else {
            fragment.needReload = true;
        }
        fragment.refreshRecycler.finishRefresh();
        fragment.updateSearchNoResult();
    }

    @Override
    public void handleFailure(int code, int connectErrCode, String errMessage) {
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;
        fragment.refreshRecycler.finishRefresh();
        fragment.updateSearchNoResult();
    }
}
