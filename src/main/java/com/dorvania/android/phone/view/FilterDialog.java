/*
 * A BaseDialog that can be built only from a SearchResultActivity and adds no behaviour of its
 * own.
 */
package com.dorvania.android.phone.view;

import com.dorvania.android.phone.ui.SearchResultActivity;

/**
 * 搜索结果页的筛选框
 */
public class FilterDialog extends BaseDialog {

    public FilterDialog(SearchResultActivity activity) {
        super(activity);
    }
}
