/*
 * Drives the main search screen: a search field in the action bar with a suggestion popup, a list
 * of saved search history and a set of tappable tags. Typing goes to SearchHintTextWatcher and key
 * presses go to SearchKeyListener. loadData requests the tag list through ApiClient with a
 * SearchTagCallback. Tag taps and history taps both save an entry through SearchHistoryManager
 * before starting the next screen, and onResume reloads the history so those saves show up on
 * return.
 */
package com.dorvania.android.phone.ui;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.localdb.SearchHistoryManager;
import com.dorvania.android.phone.ui.adapter.SearchHistoryAdapter;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.IntentLauncher;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.view.SearchHintPopupWindow;
import com.dorvania.android.phone.view.DorvaNiaEditText;

import clent.android.ujp.SearchHistoryItem;

import java.util.List;

/**
 * 主搜索页面
 *
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener{

    private ActionBarMaterial actionBar;
    private ListView historyList;
    private SearchHistoryAdapter historyAdapter;
    private RelativeLayout tagContainer;
    SearchHintPopupWindow suggestionPopup;
    DorvaNiaEditText searchEditText;
    private TextView titleView, clearButton;
    /**
     * One listener is shared by every tag view; it reads the word from the view's tag.
     */
    private TagClickListener tagClickListener = new TagClickListener();
    private View statusBarView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        statusBarView = findViewById(R.id.view_status_bar);
        statusBarView.setBackgroundResource(android.R.color.black);
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.showSearch();
        actionBar.setBackgroundResource(R.color.white);
        actionBar.postNaviState(false, R.drawable.ic_back_menu_black);
        searchEditText = actionBar.getSearchEditText();
        tagContainer = (RelativeLayout) findViewById(R.id.rl_search_tag_container);
        suggestionPopup = new SearchHintPopupWindow(SearchActivity.this);
        historyList = (ListView) findView(R.id.lv_search_history);
        titleView = (TextView) findViewById(R.id.tv_title);
        adjustStatusBarHeight();
        // Bottom padding equal to the navigation bar height keeps the last rows and the footer
        // above the bar.
        historyList.setPadding(0, 0, 0,
                ScreenUtil.getNavigationBarHeight(this));
    }


    @Override
    protected void initListeners() {
        searchEditText.setAfterTextChangedListener(new SearchHintTextWatcher(SearchActivity.this,
                actionBar, suggestionPopup));
        searchEditText.setOnKeyListener(new SearchKeyListener(this));
        // The footer is built here, not in the layout, and showHistory toggles its visibility, so
        // showHistory must not run before this point.
        clearButton = new TextView(this);
        int height = DensityUtil.dpToPx(this,45);
        // Full width (-1 is MATCH_PARENT) and 45dp high. AbsListView params are needed because the
        // view becomes a list footer.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1,height);
        clearButton.setLayoutParams(layoutParams);
        clearButton.setTextSize(14);
        clearButton.setGravity(Gravity.CENTER);
        clearButton.setText("清除全部记录");
        clearButton.setTextColor(getResources().getColor(R.color.font_color_cf_subhead));
        SearchClickListener clickListener = new SearchClickListener(this);
        clearButton.setOnClickListener(clickListener);
        historyList.addFooterView(clearButton);
        historyAdapter = new SearchHistoryAdapter(this, null);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(this);
        showHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a search leaves the popup closed and refreshes the history list with
        // entries saved in the meantime.
        if (suggestionPopup != null) {
            suggestionPopup.dismiss();
        }
        showHistory();
    }

    @Override
    protected void loadData() {
        ApiClient.fetchSearchTags(this, new SearchTagCallback(this));
    }

    /**
     * 显示历史tag
     */
    void showHistoryTags(String[] historyTagsString) {
        if (historyTagsString == null) {
            return;
        }
        // Cleared first so a second call replaces the tags rather than appending to them.
        tagContainer.removeAllViews();
        // 当前行剩余的可用宽度
        int screenWidthTmp = DorvaNia.screenWidth - DensityUtil.dpToPx(this, 32);
        for (int i = 0; i < historyTagsString.length; i++) {
            TextView textView = new TextView(this);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, DensityUtil.dpToPx(this, 12), DensityUtil.dpToPx(this, 8), 0);
            textView.setClickable(true);
            textView.setPadding(DensityUtil.dpToPx(this, 16), DensityUtil.dpToPx(this, 8), DensityUtil.dpToPx(this, 16), DensityUtil.dpToPx(this, 8));
            textView.setSingleLine();
            textView.setBackgroundResource(R.drawable.bg_9c9c9c_rectanglel_with_corners_search);
            textView.setText(historyTagsString[i]);
            textView.setTextSize(13);
            textView.setTextColor(getResources().getColorStateList(R.color.font_color_normal_black_87));
            // Each tag gets an id derived from its index, because the layout rules for the next
            // tag refer to the previous tag's id.
            textView.setId(NumberUtils.getResourceId("id_comment_" + i));
            textView.setTag(historyTagsString[i]);
            float TextWidth = textView.getPaint().measureText(historyTagsString[i]);
            // A tag's width is its measured text plus the 16dp padding on each side.
            int textWidthTmp = (int) TextWidth + DensityUtil.dpToPx(this, 32);
            // The first tag starts a row without any width check.
            if (tagContainer.getChildCount() == 0) {
                param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                // Wraps when the remaining width is smaller than this tag. In that case the tag
                // goes to the left edge below the previous tag, and the budget restarts from the
                // screen width minus 28dp. Otherwise the tag sits to the right of the previous tag
                // and is bottom-aligned with it.
                if (screenWidthTmp < textWidthTmp) {
                    param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    param.addRule(RelativeLayout.BELOW, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
                    screenWidthTmp = DorvaNia.screenWidth - DensityUtil.dpToPx(this, 28);
                } else {
                    param.addRule(RelativeLayout.ALIGN_BOTTOM, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
                    param.addRule(RelativeLayout.RIGHT_OF, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
                }
            }
            textView.setLayoutParams(param);
            textView.setOnClickListener(tagClickListener);
            tagContainer.addView(textView);
            // Each tag also uses its 8dp right margin. Example at density 3 on a 1080px screen:
            // the budget starts at 984. A 200px text gives a width of 296 and leaves 664. A next
            // tag of width 700 wraps, so the budget restarts at 996 and drops to 272.
            screenWidthTmp = screenWidthTmp - (DensityUtil.dpToPx(this, 8) + textWidthTmp);
        }
    }


    /**
     * historyTag点击事件
     *
     */
    class TagClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String historyTagString = (String) v.getTag();
            search(historyTagString);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Types 1, 2 and 3 save a copy of the entry with a null first field, then open a category
        // search, a brand grid or a topic. Any other type is treated as a typed word and goes
        // through search, which saves it itself.
        SearchHistoryItem item = (SearchHistoryItem) historyAdapter.getItem(position);
        int type =item.getType();
        switch (type){
            case 1:
                SearchHistoryItem itemCategory = new SearchHistoryItem(null, item.getName(), item.getExtra(), item.getTargetId(),type);
                SearchHistoryManager.getInstance().save(itemCategory);
                IntentLauncher.startSearchByCategory(this,item.getTargetId(),null);
                break;
            case 2:
                SearchHistoryItem itemBrand = new SearchHistoryItem(null, item.getName(), item.getExtra(), item.getTargetId(),type);
                SearchHistoryManager.getInstance().save(itemBrand);
                IntentLauncher.startBrandGrid(this, item.getName(), item.getTargetId(),null);
                break;
            case 3:
                SearchHistoryItem itemGroup = new SearchHistoryItem(null, item.getName(), item.getExtra(), item.getTargetId(), type);
                SearchHistoryManager.getInstance().save(itemGroup);
                IntentLauncher.startTopic(this, item.getName(), item.getTargetId(), "", 0);
                break;
            default:
                String itemName = item.getName();
                search(itemName);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
    /**
     * A null or empty history hides the title and the clear footer as well as emptying the list.
     */
    final void showHistory() {
        List<SearchHistoryItem> list = SearchHistoryManager.getInstance().getAll();
        if (list == null || list.size() == 0) {
            historyAdapter.setItems(null);
            titleView.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        } else {
            historyAdapter.setItems(list);
            titleView.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 执行搜索
     *
     * @param searchWord
     */
    void search(String searchWord) {
        if (suggestionPopup != null) {
            suggestionPopup.dismiss();
        }
        // Type 4 marks a plain word, which the default branch of onItemClick sends back through
        // search when tapped.
        SearchHistoryItem itemTmp = new SearchHistoryItem(null,searchWord, null, null,4);
        SearchHistoryManager.getInstance().save(itemTmp);
        IntentLauncher.startSearch(this, searchWord);
        // The urlEncodeOrNull result is joined as text, so a null result gives the page name
        // "search_null".
        TrackManager.getInstance().trackPageSimple(this, "search_" + StringHelper.urlEncodeOrNull(searchWord));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = true;
        // Back first closes an open suggestion popup and is consumed; only a second press reaches
        // the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && suggestionPopup.isShowing()) {
            suggestionPopup.dismiss();
        } else {
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }
}
