/*
 * Click handler for the delete icon of a search history row. It reads the SearchHistoryItem from
 * the clicked view's tag and deletes it by id. It then reloads all stored history and gives the
 * new list to the adapter.
 */
package com.dorvania.android.phone.ui.adapter;

import android.view.View;

import clent.android.ujp.SearchHistoryItem;
import com.dorvania.android.phone.localdb.SearchHistoryManager;

import java.util.List;

class HistoryDeleteListener implements View.OnClickListener {

    final SearchHistoryAdapter adapter;

    HistoryDeleteListener(SearchHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag is set by the adapter each time the row is bound, so the item deleted is the one
        // the row currently shows.
        SearchHistoryItem item = (SearchHistoryItem) view.getTag();
        SearchHistoryManager.getInstance().deleteById(item.getId());
        List<SearchHistoryItem> items = SearchHistoryManager.getInstance().getAll();
        adapter.setItems(items);
    }
}
