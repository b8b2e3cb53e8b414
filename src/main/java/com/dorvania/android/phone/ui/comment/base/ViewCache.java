/*
 * Per-row holder mapping view ids to looked-up views and string names to extra objects. Lookups
 * cast to whatever type the caller expects. A wrong type therefore fails with ClassCastException
 * where the caller uses the result. A missing id or name yields null.
 */
package com.dorvania.android.phone.ui.comment.base;

import android.view.View;

import java.util.HashMap;

public class ViewCache {

    HashMap<Integer, View> views = new HashMap<Integer, View>();
    HashMap<String, Object> tags = new HashMap<String, Object>();

    public void putView(int id, View view) {
        views.put(id, view);
    }

    @SuppressWarnings("unchecked")
    public <T> T getView(int id) {
        return (T) views.get(id);
    }

    @SuppressWarnings("unchecked")
    public <T> T getViewAs(Class<T> type, int id) {
        return (T) views.get(id);
    }

    public void putTag(String name, Object tag) {
        tags.put(name, tag);
    }

    @SuppressWarnings("unchecked")
    public <T> T getTag(String name) {
        return (T) tags.get(name);
    }

    @SuppressWarnings("unchecked")
    public <T> T getTagAs(Class<T> type, String name) {
        return (T) tags.get(name);
    }

}
