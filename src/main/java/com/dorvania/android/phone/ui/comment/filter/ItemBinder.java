/*
 * Contract for filter lists: build or refill a row view for an item and remember which item is
 * selected.
 */
package com.dorvania.android.phone.ui.comment.filter;

import android.content.Context;
import android.view.View;

public interface ItemBinder<T> {

    public abstract View getView(Context context, View convertView, T item);

    public abstract void setSelected(T t);
}
