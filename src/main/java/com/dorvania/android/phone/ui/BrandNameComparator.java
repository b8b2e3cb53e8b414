/*
 * Orders brands by the first letter of their name, ignoring case, and compares the whole names
 * case-sensitively when those letters match.
 */
package com.dorvania.android.phone.ui;

import android.text.TextUtils;

import com.dorvania.android.phone.model.AllBrandList;

import java.util.Comparator;

/**
 * 品牌名称排序
 */
class BrandNameComparator implements Comparator {
    final FilterBrandListActivity activity;

    BrandNameComparator(FilterBrandListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        AllBrandList typeParent = (AllBrandList) o1;
        AllBrandList typeEntry = (AllBrandList) o2;
        return compareBrand(typeParent, typeEntry);
    }

    public int compareBrand(AllBrandList tag1, AllBrandList tag2) {
        // An empty name is compared as a space, which sorts before any letter or digit.
        char first1 = TextUtils.isEmpty(tag1.name) ? ' ' : tag1.name.charAt(0);
        char first2 = TextUtils.isEmpty(tag2.name) ? ' ' : tag2.name.charAt(0);

        int result = Character.toUpperCase(first1) - Character.toUpperCase(first2);
        // For "apple" and "Apple" the first letters tie as 'A', then compareTo returns 'a' minus
        // 'A' = 32, so "Apple" sorts first.
        result = result == 0 ? tag1.name.compareTo(tag2.name) : result;
        return result;
    }
}
