/*
 * Handles load-more for ChoiceFragment. In show type 1 it fetches the next page without a dialog
 * when no request is running and the end is not reached, and otherwise only stops the refresh
 * indicator. Other show types ignore it.
 */
package com.dorvania.android.phone.ui.fragment.main;

import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

class ChoiceLoadMoreListener implements SwipeRefreshRecyclerView.OnLoadMoreListener {
    final ChoiceFragment fragment;

    ChoiceLoadMoreListener(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        switch (fragment.showType) {
            case 1:
                if (!fragment.loading && !fragment.loadEnd) {
                    fragment.loadData(false);
                } else {
                    fragment.refreshRecyclerView.finishRefresh();
                }
                break;
            default:
        }
    }
}
