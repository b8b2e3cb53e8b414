/*
 * Test helpers that tap screens by their visible text rather than by view id. text finds a shown
 * label by searching the view tree depth-first. tap climbs from that label to whatever takes the
 * tap, and next reads the started intent and checks its class. Hidden subtrees are skipped
 * throughout, so a label on a gone tab or page is never chosen.
 */
package com.dorvania.android.phone.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorvania.android.phone.ShopTestSupport;

/** The catalogue tests' taps: find a shown text, tap what a user taps there, read the next screen. */
public final class Taps {
    /**
     * Only static helpers; the class is never instantiated.
     */
    private Taps() {
    }

    /** The shown TextView with exactly this text, or null. */
    public static TextView text(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so the search does not descend into
        // it.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters of the CharSequence, so styled or spanned text
        // still matches its plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched in index order, depth-first, so when a label appears twice the
            // earlier one in the tree wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits for the text, then taps the nearest view above it that takes taps, or its list row;
     * where none does, the first view beside it in the same cell that takes taps (an icon).
     */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The same within one view, e.g. one page of a pager. */
    public static void tap(View root, String text) {
        // The wait only confirms that the text exists; the search then runs again to get the view
        // itself.
        ShopTestSupport.waitUntil(text, () -> text(root, text) != null);
        View start = text(root, text);
        // First pass, from the text up to the root: a view with its own click listener is clicked.
        // Otherwise a direct child of an AdapterView is a list row, clicked through
        // performItemClick so the list's item listener gets its position and id.
        for (View view = start; view != null; view = parent(view)) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Second pass, for labels with no tappable ancestor: each ancestor in turn is searched
        // below itself, and the first ancestor that holds a tappable view gives the tap, for
        // example an icon in the same cell as the label.
        View view = start;
        while (clickable(view) == null) {
            view = parent(view);
        }
        clickable(view).performClick();
    }

    private static View parent(View view) {
        // At the top of the hierarchy the parent is not a View, so the climb ends with null.
        return view.getParent() instanceof View ? (View) view.getParent() : null;
    }

    /** The view itself or, in the same cell, the first shown view beside it that takes taps. */
    private static View clickable(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.hasOnClickListeners()) {
            return view;
        }
        // AdapterViews are not searched, so a tappable row of some other list is never taken as
        // the icon beside the label.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen the activity started last, asserted to be the given one. */
    public static Intent next(Activity activity, Class<?> screen) {
        // The intent is removed from the shadow's list, so each started screen can be checked only
        // once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // Compares the class names, so a failure message shows both the expected screen and the
        // one actually started.
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
