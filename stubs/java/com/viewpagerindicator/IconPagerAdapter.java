// Stands in for ViewPagerIndicator's IconPagerAdapter with the app's additions: a tab's tag
// object, whether tabs show marks, and a tab's mark text.
package com.viewpagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();

    /** The object a tab keeps as its tag. */
    Object f(int index);

    /** The text of a tab's mark. */
    String g(int index);

    /** Whether the tabs show marks. */
    boolean d();
}
