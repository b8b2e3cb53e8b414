/*
 * Abstract list adapter that adds whole-list replacement (setData) and appending (appendData),
 * with a title that defaults to null.
 */
package com.dorvania.android.phone.ui.adapter;

import android.widget.BaseAdapter;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public abstract void setData(T data);

    public abstract void appendData(T data);

    public String getTitle() {
        return null;
    }
}
