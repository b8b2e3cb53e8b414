/*
 * Watches the search box and dismisses the filter dialog after each edit, but only when the dialog
 * is showing.
 */
package com.dorvania.android.phone.ui;

import android.text.Editable;

import com.dorvania.android.phone.view.DorvaNiaEditText;
import com.dorvania.android.phone.view.FilterDialog;

/**
 * Editing the keyword closes an open filter dialog, since its choices belong to the old results.
 */
class SearchTextWatcher implements DorvaNiaEditText.AfterTextChangedListener {

    final FilterDialog filterDialog;

    SearchTextWatcher(SearchResultActivity activity, DorvaNiaEditText editText,
            FilterDialog filterDialog) {
        this.filterDialog = filterDialog;
    }

    @Override
    public void onAfterTextChanged(Editable s) {
        // Checking isShowing first makes each keystroke do nothing while the dialog is closed.
        if (filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
    }
}
