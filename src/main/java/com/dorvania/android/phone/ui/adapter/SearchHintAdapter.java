/*
 * Adapter for the search suggestion popup. setHints replaces the suggestions and the typed keyword
 * together. Each row shows an optional type tag and the hint text with the keyword coloured.
 * Tapping a row reads its hint from the row's tag and saves a search history entry for the known
 * types. It then opens the screen for that type and dismisses the popup.
 */
package com.dorvania.android.phone.ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import clent.android.ujp.SearchHistoryItem;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.localdb.SearchHistoryManager;
import com.dorvania.android.phone.model.SearchHint;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.util.IntentLauncher;
import com.dorvania.android.phone.view.SearchHintPopupWindow;

import java.util.ArrayList;

public class SearchHintAdapter extends BaseAdapter {

    private ArrayList<SearchHint.SearchHintContent> hints;
    private BaseActivity activity;
    private SearchHintPopupWindow popup;
    /**
     * Must not be null while rows are bound, because String.contains throws NullPointerException
     * on a null argument.
     */
    private String keyword;

    private static class SearchHintHolder {
        TextView textView;
        TextView tagView;
        LinearLayout groupView;
    }

    @Override
    public Object getItem(int i) {
        return getHint(i);
    }


    public SearchHintAdapter(SearchHintPopupWindow popup, BaseActivity activity) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public int getCount() {
        return hints == null ? 0 : hints.size();
    }

    public SearchHint.SearchHintContent getHint(int position) {
        return hints.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SearchHintHolder holder;
        if (view == null) {
            holder = new SearchHintHolder();
            view = View.inflate(activity, R.layout.list_item_search_hint, null);
            holder.textView = (TextView) view.findViewById(R.id.tv_text);
            holder.tagView = (TextView) view.findViewById(R.id.tv_tag);
            holder.groupView = (LinearLayout) view.findViewById(R.id.ll_search_item_group);
            // One listener is attached when the row is created. It reads the hint from the tag at
            // click time, so a reused row acts on the hint it currently shows.
            holder.groupView.setOnClickListener(new HintClickListener());
            view.setTag(holder);
        } else {
            holder = (SearchHintHolder) view.getTag();
        }

        SearchHint.SearchHintContent hint = getHint(position);

        // An empty or null type_text hides the tag; the other branch shows it again on reused
        // rows.
        if (TextUtils.isEmpty(hint.type_text)) {
            holder.tagView.setVisibility(View.GONE);
        } else {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(hint.type_text);
        }

        // highlight the keyword inside the hint text
        if (hint.text.contains(keyword)) {
            // Every occurrence is wrapped. Example: text "red shoes" with keyword "red" becomes a
            // FONT element around "red" followed by " shoes", coloured with the resource colour's
            // int value, and is then parsed by Html.fromHtml.
            String temp = hint.text.replace(keyword,
                    "<FONT color = " + activity.getResources().getColor(R.color
                            .font_color1) + ">" + keyword + "</FONT>");
            holder.textView.setText(Html.fromHtml(temp));
        } else {
            holder.textView.setText(hint.text);
        }
        // Stored under a key id, so the view's plain tag stays free.
        holder.groupView.setTag(R.id.id_search_hint, hint);
        return view;
    }

    public void setHints(ArrayList<SearchHint.SearchHintContent> hints, String keyword) {
        this.hints = hints;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    private class HintClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A row with no hint tag does nothing, and the popup stays open.
            if (v.getTag(R.id.id_search_hint) != null) {
                SearchHint.SearchHintContent content = (SearchHint.SearchHintContent) v.getTag(R.id.id_search_hint);
                int type = content.type_id;
                SearchHistoryItem searchHistoryItem;
                // Each known type saves a history item built from text, type_text, tag_id and
                // type_id before launching. Any other type_id saves nothing and launches nothing,
                // but the popup is still dismissed.
                switch (type) {
                    case 1:
                        // 分类
                        searchHistoryItem = new SearchHistoryItem(null, content.text, content.type_text, content.tag_id, content.type_id);
                        SearchHistoryManager.getInstance().save(searchHistoryItem);
                        SearchHistoryManager.getInstance().save(searchHistoryItem);
                        // Opens the category search by tag_id.
                        IntentLauncher.startSearchByCategory(activity, content.tag_id, null);
                        break;
                    case 2:
                        // 品牌
                        searchHistoryItem = new SearchHistoryItem(null, content.text, content.type_text, content.tag_id, content.type_id);
                        SearchHistoryManager.getInstance().save(searchHistoryItem);
                        // Opens the brand grid with the brand's text and tag_id.
                        IntentLauncher.startBrandGrid(activity, content.text, content.tag_id, null);
                        break;
                    case 3:
                        // 专题
                        searchHistoryItem = new SearchHistoryItem(null, content.text, content.type_text, content.tag_id, content.type_id);
                        SearchHistoryManager.getInstance().save(searchHistoryItem);
                        // Opens the topic with its text as title, its tag_id, an empty string and
                        // 0.
                        IntentLauncher.startTopic(activity, content.text, content.tag_id, "", 0);
                        break;
                    case 4:
                        // 商品
                        searchHistoryItem = new SearchHistoryItem(null, content.text, content.type_text, content.tag_id, content.type_id);
                        SearchHistoryManager.getInstance().save(searchHistoryItem);
                        // Runs a plain search for the hint text.
                        IntentLauncher.startSearch(activity, content.text);
                        break;
                    default:
                        break;
                }
                // The popup is optional; without one the adapter only launches.
                if (popup != null) {
                    popup.dismiss();
                }
            }
        }
    }
}
