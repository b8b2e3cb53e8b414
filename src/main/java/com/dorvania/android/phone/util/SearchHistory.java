/*
 * Keeps search terms as one comma-joined string in SharedPrefs, under a key taken from UserSession
 * on every call. addToHistory removes earlier copies of a term and puts it first, so the newest
 * term comes first. It also caps the list at 200 entries and strips a trailing comma. getHistory
 * splits the string back into a list, removeFromHistory drops every entry equal to the key, and
 * clearHistory deletes the stored value.
 */
package com.dorvania.android.phone.util;

import android.text.TextUtils;

import com.dorvania.android.phone.app.SharedPrefs;
import com.dorvania.android.phone.app.UserSession;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory {
    public static final String SEPARATOR = ",";
    private static final int MAX_HISTORY_SIZE = 200;

    public static SharedPrefs preferences = SharedPrefs.getInstance();

    public static void addToHistory(String key) {
        // Commas are stripped so that a term cannot split into several entries; a term that is
        // blank after this is ignored.
        key = key.trim().replace(SEPARATOR, "");
        if (!TextUtils.isEmpty(key)) {
            String OldHistory = preferences.getString(UserSession.getSearchHistoryKey(), "");
            String newHistory = "";

            // Removes every entry equal to key. Empty entries are kept, and getHistory skips
            // them.
            if (OldHistory.contains(key)) {
                // contains is only a substring test, so a stored "ab" also passes it for key "a".
                // withoutEntry then matches whole entries and keeps "ab".
                newHistory = withoutEntry(OldHistory, key);
            } else if (OldHistory.contains(key + SEPARATOR)) {
                newHistory = OldHistory.replace(key + SEPARATOR, "");
            } else {
                newHistory = OldHistory;
            }
            if (!TextUtils.isEmpty(key)) {

                // The newest term goes first. With an empty history this gives "a,", and the
                // trailing comma is stripped below.
                newHistory = key + SEPARATOR + newHistory;
            }
            try {
                String[] strs = newHistory.split(",");
                // split drops trailing empty strings. With 201 entries, strs[200] is the 201st,
                // and the string is cut just before the last comma that precedes it, which keeps
                // the first 200.
                if (strs.length > MAX_HISTORY_SIZE) {
                    int lastIndexOf = newHistory.lastIndexOf("," + strs[MAX_HISTORY_SIZE]);
                    if (lastIndexOf != -1) {
                        newHistory = newHistory.substring(0, lastIndexOf);
                    }

                }
            } catch (Exception e) {
                LogUtils.debug(e.getMessage());
            }
            if (newHistory.endsWith(SEPARATOR)) {
                newHistory = newHistory.substring(0, newHistory.length() - SEPARATOR.length());
            }
            // Trailing spaces are trimmed before the history is stored.
            preferences.putString(UserSession.getSearchHistoryKey(), newHistory.trim());
        }
    }

    public static List<String> getHistory() {
        String history = preferences.getString(UserSession.getSearchHistoryKey(), "");
        // An empty history gives null, not an empty list, so callers must check for null.
        if (history.equals("") || history.equals(",")){
            return null;
        }
        String[] strings = history.split(",");
        List<String> result = new ArrayList<>();
        // Entries come back in stored order, newest first.
        for (int i = 0; i < strings.length; i++) {
            if (!StringHelper.isEmptySequence(strings[i])) {
                result.add(strings[i]);
            }
        }
        return result;

    }
    public static void clearHistory(){
        // The value is removed only when the key is present.
        if (preferences.getPrefs().contains(UserSession.getSearchHistoryKey())) {
            preferences.remove(UserSession.getSearchHistoryKey());
        }
    }
    /**
     * Matching is by whole entry. Removing "a" from "a,b" or from "b,a" gives "b".
     */
    public static void removeFromHistory(String key) {
        String OldHistory = preferences.getString(UserSession.getSearchHistoryKey(), "");
        LogUtils.debug("history", OldHistory);
        if (OldHistory.contains(key)) {
            // A history of key alone becomes empty.
            String newHistory = withoutEntry(OldHistory, key);
            LogUtils.debug("historyde", newHistory);
            preferences.putString(UserSession.getSearchHistoryKey(), newHistory);
        }
    }

    /**
     * split drops trailing empty strings, but empty entries in the middle are kept and rejoined.
     */
    private static String withoutEntry(String history, String key) {
        List<String> kept = new ArrayList<>();
        for (String entry : history.split(SEPARATOR)) {
            if (!entry.equals(key)) {
                kept.add(entry);
            }
        }
        return TextUtils.join(SEPARATOR, kept);
    }

}
