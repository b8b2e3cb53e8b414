package com.dorvania.android.phone.ui.fragment.main;

import com.dorvania.android.phone.model.Choice;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class ChoiceLoadCallback extends SimpleRequestCallback<Choice> {
    final ChoiceFragment fragment;

    ChoiceLoadCallback(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both paths clear loading and stop the indicator. If loading stayed true, every later
     * loadData call would return early.
     */
    @Override
    public void onSuccess(Choice result) {
        fragment.loading = false;
        fragment.refreshRecyclerView.finishRefresh();
    }

    @Override
    public void handleFailure(int status, int code, String errorMessage) {
        fragment.loading = false;
        fragment.refreshRecyclerView.finishRefresh();
    }
}
