/*
 * Holds a list of hint entries, each with display text, a tag_id string, an int type_id and a
 * type_text string.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

public class SearchHint {
    public SearchHintData data;

    public static class SearchHintContent {
        public String text;
        public String tag_id;
        public int type_id;
        public String type_text;
    }

    public static class SearchHintData {
        public ArrayList<SearchHintContent> content;
    }
}
