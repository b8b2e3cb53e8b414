/*
 * List adapter for saved search history, built on HolderListAdapter. Each row shows the entry text
 * and a delete icon. The icon carries its entry as a tag and a HistoryDeleteListener, which
 * deletes the entry and refills this adapter through setItems.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import clent.android.ujp.SearchHistoryItem;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.comment.base.HolderListAdapter;
import com.dorvania.android.phone.ui.comment.base.ViewCache;

import java.util.List;

public class SearchHistoryAdapter extends HolderListAdapter<SearchHistoryItem> {
    private Context localContext;

    public SearchHistoryAdapter(Context context, List<SearchHistoryItem> list) {
        super(context, list);
        localContext = context;
    }

    @Override
    public int[] getViewIds() {
        return new int[]{R.id.tv_content, R.id.iv_del};
    }

    @Override
    public View createView(int position, ViewCache cache) {
        return inflateView(R.layout.list_item_search_history);
    }

    @Override
    public void bindView(int position, ViewCache cache) {
        SearchHistoryItem searchHistoryItem = getItemAt(position);
        TextView tv_content = (TextView) cache.getView(R.id.tv_content);
        ImageView iv_delete_history = (ImageView) cache.getView(R.id.iv_del);
        tv_content.setText(searchHistoryItem.getText());
        // The tag is refreshed on every bind, so a reused row deletes the entry it now shows.
        iv_delete_history.setTag(searchHistoryItem);
        // A new listener is made on each bind; all of them point back to this adapter.
        iv_delete_history.setOnClickListener(new HistoryDeleteListener(this));
    }
}
