/*
 * Shows or refreshes its SearchHintTextWatcher's suggestion popup from a hint response for one
 * keyword. A closed popup opens under the anchor only when there are hints; an open popup is
 * updated with the new hints or dismissed when the list is empty. Failures are ignored.
 */
package com.dorvania.android.phone.ui;

import android.view.ViewGroup;

import com.dorvania.android.phone.model.SearchHint;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class SearchHintCallback extends SimpleRequestCallback<SearchHint>{

    final SearchHintTextWatcher owner;
    final String keyword;

    SearchHintCallback(SearchHintTextWatcher owner, String keyword) {
        this.owner = owner;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(SearchHint searchHints) {

        owner.popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        owner.popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!owner.popup.isShowing()){
            // When searchHints is non-null, data and content must also be non-null; only the outer
            // object is checked.
            if (searchHints != null && searchHints.data.content.size() != 0){
                owner.popup.showAsDropDown(owner.anchorView);
                owner.popup.updateHints(searchHints.data.content, keyword);
            }
        }else{
            if (searchHints != null && searchHints.data.content.size() != 0){
                owner.popup.updateHints(searchHints.data.content, keyword);
            }else{
                owner.popup.dismiss();
            }
        }
    }

    @Override
    public void handleFailure(int statusCode, int errorCode, String errorMessage) {

    }
}
