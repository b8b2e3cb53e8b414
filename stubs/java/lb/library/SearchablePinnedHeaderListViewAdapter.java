// Stands in for the SearchablePinnedHeaderListViewAdapter of lb.library (not served): an adapter
// over the subclass's list, sectioned by a SectionIndexer, that binds the section headers of its
// rows and of the PinnedHeaderListView, and filters its rows through doFilter.
package lb.library;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class SearchablePinnedHeaderListViewAdapter<T> extends BaseAdapter implements SectionIndexer,
        AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter, Filterable {
    private SectionIndexer sectionIndexer;
    private int sectionTextColor;
    private int sectionBackgroundColor;
    ArrayList<T> filteredList;

    /** Whether the item matches the filter text. */
    public abstract boolean doFilter(T item, CharSequence constraint);

    public abstract ArrayList<T> getOriginalList();

    public abstract CharSequence getSectionTitle(int sectionIndex);

    public void setSectionIndexer(SectionIndexer indexer) {
        sectionIndexer = indexer;
    }

    public void setSectionTextColor(int color) {
        sectionTextColor = color;
    }

    public void setSectionBackgroundColor(int color) {
        sectionBackgroundColor = color;
    }

    private ArrayList<T> getList() {
        return filteredList != null ? filteredList : getOriginalList();
    }

    @Override
    public int getCount() {
        ArrayList<T> list = getList();
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return sectionIndexer == null ? new Object[0] : sectionIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return sectionIndexer == null ? -1 : sectionIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionIndexer == null ? -1 : sectionIndexer.getSectionForPosition(position);
    }

    private boolean isFirstInSection(int position) {
        int section = getSectionForPosition(position);
        return section >= 0 && getPositionForSection(section) == position;
    }

    private boolean isLastInSection(int position) {
        return position + 1 >= getCount() || isFirstInSection(position + 1);
    }

    /** Shows a row's header on the first row of each section, and its divider but on the last. */
    public void bindSectionHeader(TextView headerView, View dividerView, int position) {
        if (isFirstInSection(position) && filteredList == null) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setText(getSectionTitle(getSectionForPosition(position)));
            headerView.setTextColor(sectionTextColor);
            headerView.setBackgroundColor(sectionBackgroundColor);
        } else {
            headerView.setVisibility(View.GONE);
        }
        if (dividerView != null) {
            dividerView.setVisibility(isLastInSection(position) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (sectionIndexer == null || getCount() == 0 || position < 0 || filteredList != null) {
            return PINNED_HEADER_GONE;
        }
        return isLastInSection(position) ? PINNED_HEADER_PUSHED_UP : PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position) {
        if (header instanceof TextView) {
            ((TextView) header).setText(getSectionTitle(getSectionForPosition(position)));
            ((TextView) header).setTextColor(sectionTextColor);
        }
        header.setBackgroundColor(sectionBackgroundColor);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public Filter getFilter() {
        return new ItemFilter<T>(this);
    }
}
