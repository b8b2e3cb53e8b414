/*
 * Drives the SearchHistoryManager singleton through saves, a read and a delete. It checks
 * newest-first order, one row per word, and that a typed entry keeps its name, target id and type.
 */
package com.dorvania.android.phone.localdb;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import clent.android.ujp.SearchHistoryItem;

/**
 * The search screen lists its history newest first, one row per word: searching a word again
 * moves it to the top instead of adding a second row.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryManagerTest {

    @Test
    public void historyIsNewestFirstAndHoldsEachWordOnce() {
        SearchHistoryManager manager = SearchHistoryManager.getInstance();
        // The manager is a shared singleton whose data outlives a single test, so it is emptied
        // first to make the counts exact.
        manager.clearAll();

        manager.save(new SearchHistoryItem(null, "dress", null, null, 4));
        manager.save(new SearchHistoryItem(null, "shoes", null, null, 4));
        manager.save(new SearchHistoryItem(null, "Brand A", "brand", "12", 2));
        // Saving "dress" again gives three rows, not four, with "dress" moved to the top, so the
        // order becomes dress, Brand A, shoes.
        manager.save(new SearchHistoryItem(null, "dress", null, null, 4));

        List<SearchHistoryItem> history = manager.getAll();
        assertEquals(3, history.size());
        assertEquals("dress", history.get(0).getText());
        assertEquals("Brand A", history.get(1).getName());
        assertEquals("12", history.get(1).getTargetId());
        assertEquals(2, history.get(1).getType());
        assertEquals("shoes", history.get(2).getText());

        // Items are saved with a null id, so this relies on the manager assigning the ids that
        // getAll returns; deleting the top row leaves Brand A first.
        manager.deleteById(history.get(0).getId());
        assertEquals("Brand A", manager.getAll().get(0).getText());
    }
}
