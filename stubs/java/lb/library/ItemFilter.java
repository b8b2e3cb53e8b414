// Part of the SearchablePinnedHeaderListViewAdapter stand-in: keeps the items that doFilter
// accepts; an empty text shows the whole list again.
package lb.library;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;

class ItemFilter<T> extends Filter {
    final SearchablePinnedHeaderListViewAdapter<T> adapter;

    ItemFilter(SearchablePinnedHeaderListViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<T> original = adapter.getOriginalList();
        if (TextUtils.isEmpty(constraint) || original == null) {
            return results;
        }
        ArrayList<T> kept = new ArrayList<T>();
        for (T item : original) {
            if (adapter.doFilter(item, constraint)) {
                kept.add(item);
            }
        }
        results.values = kept;
        results.count = kept.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filteredList = (ArrayList<T>) results.values;
        adapter.notifyDataSetChanged();
    }
}
