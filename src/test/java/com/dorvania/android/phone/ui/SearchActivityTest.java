/*
 * Drives the search screen the way a user reaches it, through the main screen's search button. The
 * tests check hot words, suggestions, keyword searches, empty input and the search history. Before
 * each test, the history manager's instance, the last toast message and the SearchHistory list are
 * cleared, because these statics outlive a single test's application. The tests pause and resume
 * the screen through its controller before reading the history rows again, and read the rows
 * straight from the list's adapter.
 */
package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.texts;
import static com.dorvania.android.phone.ui.StartTest.nextStarted;
import static com.dorvania.android.phone.ui.StartTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.localdb.SearchHistoryManager;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;
import com.dorvania.android.phone.util.SearchHistory;
import com.dorvania.android.phone.util.ToastUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import clent.android.ujp.SearchHistoryItem;

/** Search from the home feed's search button, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopTestSupport.server();
    }

    @Before
    public void freshApp() throws Exception {
        freshStatics();
    }

    public static void freshStatics() throws Exception {
        // These keep state in statics that outlive one test's application.
        reset(SearchHistoryManager.class, "instance");
        reset(ToastUtil.class, "lastMessage");
        // The keyword history kept by SearchHistory is cleared through its own method, not by
        // reflection.
        SearchHistory.clearHistory();
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        // The target passed to set is null because the field is static, and the field is set to
        // null.
        f.set(null, null);
    }

    /** A returning user: launcher, main screen, then the home feed's search button. */
    public static ActivityController<SearchActivity> searchScreen() {
        TestMaterialActivity main = StartTest.startMain();
        main.findViewById(R.id.fab_search).performClick();
        // nextStarted returns the intent the search button started, which is then built into
        // SearchActivity by hand.
        Intent intent = nextStarted(main);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // Returns the controller, so tests can pause and resume the same screen.
        return Robolectric.buildActivity(SearchActivity.class, intent).setup();
    }

    public static SearchActivity openSearch() {
        return searchScreen().get();
    }

    /** Types the keyword and presses Enter (down and up, as a keyboard sends it). */
    public static void enter(SearchActivity search, String keyword) {
        search.searchEditText.setText(keyword);
        search.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Types the text and waits for the suggestions it brings. */
    public static void type(SearchActivity search, String text) {
        search.searchEditText.setText(text);
        // Suggestions arrive from the server, so the wait runs until the popup is showing.
        runUntil("suggestions", () -> search.suggestionPopup.isShowing());
    }

    public static View hintRow(SearchActivity search, int position) {
        ListView hints = (ListView) search.suggestionPopup.getContentView().findViewById(R.id.lv_search_hint);
        // getView builds the row straight from the adapter, with no layout pass of the list.
        return hints.getAdapter().getView(position, null, hints);
    }

    private static List<String> historyRows(SearchActivity search) {
        ListAdapter adapter = ((ListView) search.findViewById(R.id.lv_search_history)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items without data are skipped, so the clear-all row at the end never counts as an
            // entry.
            if (adapter.getItem(i) != null) {
                rows.add(((SearchHistoryItem) adapter.getItem(i)).getName());
            }
        }
        return rows;
    }

    private static View historyRow(SearchActivity search, int position) {
        ListView list = (ListView) search.findViewById(R.id.lv_search_history);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void hotWordRunsKeywordSearch() {
        ActivityController<SearchActivity> screen = searchScreen();
        SearchActivity search = screen.get();
        RelativeLayout tags = (RelativeLayout) search.findViewById(R.id.rl_search_tag_container);
        // Hot words load from the server and are added as child views of the tag container, hence
        // the wait.
        runUntil("hot words", () -> tags.getChildCount() > 0);
        assertTrue(texts(search).containsAll(List.of("羊绒大衣", "乐福鞋")));
        TextView first = (TextView) tags.getChildAt(0);
        String word = first.getText().toString();

        first.performClick();
        Intent result = nextStarted(search);
        assertEquals(SearchResultActivityV4.class.getName(), result.getComponent().getClassName());
        assertEquals(word, result.getBundleExtra("extra_bundle_argument").getString("extra_search_text"));
        // The history rows are read only after the screen is paused and resumed.
        screen.pause().resume();
        assertEquals(List.of(word), historyRows(search));
    }

    @Test
    public void suggestionOpensBrandPage() {
        SearchActivity search = openSearch();
        type(search, "Lumi");
        View row = hintRow(search, 0);
        // A brand match shows the brand's name together with the tag 品牌.
        assertEquals("Lumina", ((TextView) row.findViewById(R.id.tv_text)).getText().toString());
        assertEquals("品牌", ((TextView) row.findViewById(R.id.tv_tag)).getText().toString());

        row.findViewById(R.id.ll_search_item_group).performClick();
        Intent brand = nextStarted(search);
        assertEquals(BrandGridActivity.class.getName(), brand.getComponent().getClassName());
        // Opening the brand page also closes the suggestion popup.
        assertFalse(search.suggestionPopup.isShowing());
        SearchHistoryItem saved = SearchHistoryManager.getInstance().getAll().get(0);
        // The saved entry is of type 2, with the brand id 201 as its target.
        assertEquals(2, saved.getType());
        assertEquals("201", saved.getTargetId());
    }

    @Test
    public void keywordSearchShowsGoods() {
        SearchActivity search = openSearch();
        enter(search, "真丝");
        Intent intent = nextStarted(search);
        Activity result = Robolectric.buildActivity(SearchResultActivityV4.class, intent).setup().get();
        runUntil("goods", () -> texts(result).contains("Nordvik 真丝印花连衣裙"));
        assertTrue(texts(result).contains("真丝"));
    }

    @Test
    public void keywordWithoutGoodsToastsAndShowsEmptyView() {
        SearchActivity search = openSearch();
        enter(search, "zzzz");
        Activity result = Robolectric.buildActivity(SearchResultActivityV4.class, nextStarted(search))
                .setup().get();
        // The toast follows the server's empty answer, so it is waited for.
        runUntil("empty toast", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(result).contains("没有找到相关商品"));
    }

    @Test
    public void emptyKeywordToastsAndSearchesNothing() {
        SearchActivity search = openSearch();
        // A keyword of only spaces counts as empty: nothing starts, and neither history store gets
        // an entry.
        enter(search, "   ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        assertTrue(SearchHistoryManager.getInstance().getAll().isEmpty());
        assertNull(SearchHistory.getHistory());
    }

    @Test
    public void historyKeepsOneEntryPerKeywordNewestFirst() {
        ActivityController<SearchActivity> screen = searchScreen();
        // 口红 is searched twice. The repeat moves it to the top instead of adding a second row,
        // which gives 口红, 精华.
        for (String keyword : new String[]{"口红", "精华", "口红"}) {
            enter(screen.get(), keyword);
            nextStarted(screen.get());
            screen.pause().resume();
        }
        assertEquals(List.of("口红", "精华"), historyRows(screen.get()));
        assertEquals(List.of("口红", "精华"), SearchHistory.getHistory());
    }

    @Test
    public void historyReopenDeleteAndClear() {
        ActivityController<SearchActivity> screen = searchScreen();
        SearchActivity search = screen.get();
        for (String keyword : new String[]{"托特包", "乐福鞋"}) {
            enter(search, keyword);
            nextStarted(search);
            screen.pause().resume();
        }
        assertEquals(List.of("乐福鞋", "托特包"), historyRows(search));
        // The heading shows above the rows.
        TextView heading = (TextView) search.findViewById(R.id.tv_title);
        ListView list = (ListView) search.findViewById(R.id.lv_search_history);
        assertEquals(View.VISIBLE, heading.getVisibility());
        assertEquals("搜索历史", heading.getText().toString());
        // Positions exist only after layout, hence the wait. The heading's bottom must not reach
        // below the list's top.
        runUntil("the heading above the rows", () -> heading.getBottom() > 0 && heading.getBottom() <= list.getTop());

        // Reopening a row searches it again and moves it to the top.
        list.performItemClick(historyRow(search, 1), 1, 1);
        // Row 1 is 托特包, the older of the two entries.
        Intent again = nextStarted(search);
        assertEquals("托特包", again.getBundleExtra("extra_bundle_argument").getString("extra_search_text"));
        screen.pause().resume();
        assertEquals(List.of("托特包", "乐福鞋"), historyRows(search));

        // The delete icon on row 0 removes 托特包 at once, without pausing and resuming the screen.
        historyRow(search, 0).findViewById(R.id.iv_del).performClick();
        assertEquals(List.of("乐福鞋"), historyRows(search));

        // The last adapter position holds the clear-all row.
        View clearAll = historyRow(search, list.getAdapter().getCount() - 1);
        assertEquals("清除全部记录", ((TextView) clearAll).getText().toString());
        clearAll.performClick();
        assertTrue(historyRows(search).isEmpty());
        // With no entries left, the heading is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.tv_title).getVisibility());
    }
}
