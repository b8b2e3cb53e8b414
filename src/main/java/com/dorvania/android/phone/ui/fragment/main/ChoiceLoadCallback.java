package com.dorvania.android.phone.ui.fragment.main;

import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.model.Choice;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

/**
 * Applies one page of the choice feed to ChoiceFragment. Both success and failure hide the loading
 * dialog, clear the loading flag, stop the refresh and update the empty hint. If loading stayed
 * true, every later loadData call would return early.
 */
class ChoiceLoadCallback extends SimpleRequestCallback<Choice> {
    final ChoiceFragment fragment;

    ChoiceLoadCallback(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Choice choice) {
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;
        UserSession.saveFirstTime(choice.time);
        // Page 1 replaces the features and sets up the banner. Every later page is appended.
        if (fragment.pageIndex == 1) {
            fragment.homeAdapter.setData(choice.feature);
            if (choice.splashes != null) {
                // The banner is half the screen width tall, e.g. 1080 px wide gives 540 px.
                fragment.bannerPager.getLayoutParams().height = (int) (DorvaNia.screenWidth * 0.5f);
                fragment.bannerView.requestLayout();
                fragment.bannerAdapter.setBanners(choice.splashes);
                fragment.updateBannerPoints();
                // A single banner has nothing to rotate to, so auto scroll is stopped.
                if (choice.splashes.size() == 1) {
                    fragment.bannerPager.stopAutoScroll();
                }
            }
        } else {
            fragment.homeAdapter.addData(choice.feature);
        }
        fragment.refreshRecyclerView.finishRefresh();

        // Fewer than 20 non-title items marks the last page, e.g. 25 features with titleCount 6
        // leaves 19. A null feature list also ends loading.
        if (choice.feature == null || choice.feature.size() - choice.titleCount < 20) {
            fragment.loadEnd = true;
            fragment.refreshRecyclerView.showNoMoreData();
        } else {
            // The page index advances only after a full page.
            fragment.pageIndex++;
            fragment.loadEnd = false;
        }
        fragment.showEmptyHint();
    }

    @Override
    public void handleFailure(int statusCode, int code, String msg) {
        fragment.activity.hideLoadingDialog();
        // pageIndex is left unchanged, so the next load asks for the same page again.
        fragment.loading = false;
        fragment.refreshRecyclerView.finishRefresh();
        fragment.showEmptyHint();
    }
}
