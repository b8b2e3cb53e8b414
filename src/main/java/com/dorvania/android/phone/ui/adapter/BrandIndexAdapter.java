/*
 * Lists brands alphabetically with pinned section headers and text filtering, on top of
 * SearchablePinnedHeaderListViewAdapter. setBrands stores the list, builds a
 * StringArrayAlphabetIndexer from the brand names and refreshes, which keeps sections and rows in
 * step. The base class filters rows through doFilter and reads the unfiltered list from
 * getOriginalList. getView binds each row and lets bindSectionHeader show or hide the row's
 * header.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.AllBrandList;
import com.dorvania.android.phone.view.CircularContactView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BrandIndexAdapter extends lb.library.SearchablePinnedHeaderListViewAdapter<AllBrandList> {
    private ArrayList<AllBrandList> brands;
    private LayoutInflater inflater;

    /**
     * A null list is left unset, so getOriginalList() then returns null until setBrands is called.
     */
    public BrandIndexAdapter(Context context, ArrayList<AllBrandList> brands) {
        inflater = LayoutInflater.from(context);
        if (brands != null) {
            setBrands(brands);
        }
    }

    public void setBrands(ArrayList<AllBrandList> brands) {
        this.brands = brands;
        // Names are extracted in list order so the indexer's sections line up with item positions.
        String[] names = extractNames(brands);
        setSectionIndexer(new lb.library.StringArrayAlphabetIndexer(names, true, false));
        notifyDataSetChanged();
    }

    private String[] extractNames(List<AllBrandList> friends) {
        // A null list yields an empty array instead of failing.
        ArrayList<String> friendNames = new ArrayList<String>();
        if (friends != null) {
            for (AllBrandList friend : friends) {
                friendNames.add(friend.name);
            }
        }
        return friendNames.toArray(new String[friendNames.size()]);
    }

    @Override
    public boolean doFilter(AllBrandList item, CharSequence chars) {
        // An empty or null query matches every item. Otherwise the test is a case-insensitive
        // substring match under the default locale, e.g. query "OR" matches "color", and a brand
        // with an empty name never matches.
        if (!TextUtils.isEmpty(chars)) {
            String name = item.name;
            if (!TextUtils.isEmpty(name) && name.toLowerCase(Locale.getDefault()).contains(chars.toString().toLowerCase(Locale.getDefault()))) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public CharSequence getSectionTitle(int position) {
        // Assumes every section the indexer returns is an AlphaBetSection.
        return ((lb.library.StringArrayAlphabetIndexer.AlphaBetSection) getSections()[position]).getName();
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        BrandViewHolder holder = null;
        if (v == null) {
            holder = new BrandViewHolder();
            v = inflater.inflate(R.layout.list_item_search_brand_list, parent, false);
            holder.photo = (CircularContactView) v
                    .findViewById(R.id.listview_item__friendPhotoImageView);
            holder.nameView = (TextView) v
                    .findViewById(R.id.listview_item__friendNameTextView);
            holder.headerView = (TextView) v
                    .findViewById(R.id.header_text);
            v.setTag(holder);
        } else {
            holder = (BrandViewHolder) v.getTag();
        }

        String name = ((AllBrandList) getItem(position)).name;

        // Drops the first character before display, e.g. "xAbc" shows as "Abc", and a
        // one-character name becomes empty.
        if (!TextUtils.isEmpty(name) && name.length() > 0) {
            name = name.substring(1, name.length());
        }
        holder.nameView.setText(name);
        // Passing the header view lets the base class show or hide the section heading for this
        // row.
        bindSectionHeader(holder.headerView, null, position);
        return v;
    }

    @Override
    public ArrayList<AllBrandList> getOriginalList() {
        return brands;
    }

    private static class BrandViewHolder {
        public CircularContactView photo;
        TextView nameView;
        TextView headerView;
    }

}
