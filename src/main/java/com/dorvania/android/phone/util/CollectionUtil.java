/*
 * Null-tolerant membership test: a null collection counts as containing nothing, so callers skip
 * their own null check.
 */
package com.dorvania.android.phone.util;

import java.util.Collection;

public class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean contains(Collection<?> collection, Object item) {
        return collection != null && collection.contains(item);
    }
}
