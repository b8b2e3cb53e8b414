/*
 * Groups menu items under string keys in a LinkedHashMap, which keeps the groups in insertion
 * order. The constructor creates the map empty, so it is non-null after construction.
 */
package com.dorvania.android.phone.model;

import java.util.LinkedHashMap;
import java.util.List;

public class HomeMenuNew {
    public static class MenuItemData {
        public String itemId;
        public String itemTitle;
    }

    public LinkedHashMap<String, List<MenuItemData>> mMenuDatas;

    public HomeMenuNew() {
        mMenuDatas = new LinkedHashMap<>();
    }
}
