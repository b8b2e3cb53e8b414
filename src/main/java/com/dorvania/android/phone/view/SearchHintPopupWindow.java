/*
 * Popup window that lists search suggestions in a ListView backed by a SearchHintAdapter. The
 * constructor inflates the layout and sets up the adapter and the window flags; updateHints then
 * passes each new hint list, together with the keyword, to that adapter.
 */
package com.dorvania.android.phone.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.SearchHint;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.ui.adapter.SearchHintAdapter;

import java.util.ArrayList;

public class SearchHintPopupWindow extends PopupWindow {

    private BaseActivity activity;
    private ListView listView;
    private SearchHintAdapter adapter;

    public SearchHintPopupWindow(BaseActivity context) {
        super(context);
        this.activity = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.ui_searchhint_popupwindow, null);
        listView = (ListView) view.findViewById(R.id.lv_search_hint);
        // The adapter gets this popup as well as the activity.
        adapter = new SearchHintAdapter(this, activity);
        listView.setAdapter(adapter);

        this.setContentView(view);
        // A background is needed for setOutsideTouchable to take effect, because on older platform
        // versions a popup with no background ignores outside touches.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
        this.listView.setFocusable(true);
        this.listView.setFocusableInTouchMode(true);
        // INPUT_METHOD_NEEDED lets the popup interact with the soft keyboard, so the keyboard can
        // stay up while suggestions show.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

    }


    public void updateHints(ArrayList<SearchHint.SearchHintContent> hints, String keyword) {
        adapter.setHints(hints, keyword);
    }
}
