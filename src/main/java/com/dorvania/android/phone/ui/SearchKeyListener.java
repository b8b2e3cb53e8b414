/*
 * Starts a search when Enter or the search key reaches the search field. The keyword is trimmed,
 * refused with a prompt when empty, and saved to history, and then the owning screen runs the
 * search. Exactly one of the two activity fields is set, depending on which constructor was used.
 */
package com.dorvania.android.phone.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.util.SearchHistory;
import com.dorvania.android.phone.util.ToastUtil;

class SearchKeyListener implements View.OnKeyListener{

    final SearchActivity activity;
    final SearchResultActivity resultActivity;

    SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
        this.resultActivity = null;
    }

    // The older result page searches again in its own grid.
    SearchKeyListener(SearchResultActivity activity) {
        this.activity = null;
        this.resultActivity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
            // The tag makes only every other key event trigger a search
            if (v.getTag() == null) {
                v.setTag(1);
            } else {
                v.setTag(null);
                return true;
            }
            String inputKeyword = (activity != null ? activity.searchEditText : resultActivity.searchEditText)
                    .getText().toString().trim();
            // Empty or all-space input shows a prompt but still consumes the key.
            if (TextUtils.isEmpty(inputKeyword)) {
                ToastUtil.show(R.string.input_search_content);
                return true;
            }
            SearchHistory.addToHistory(inputKeyword);
            if (resultActivity != null) {
                resultActivity.getGridFragment().searchKeyword(inputKeyword);
                return true;
            }
            if (activity.suggestionPopup != null){
                activity.suggestionPopup.dismiss();
            }
            activity.search(inputKeyword);
            return true;
        }
        return false;
    }
}
