/*
 * Feeds GestureDetector callbacks into a HorizontalListView. Down and fling events go straight to
 * the view's own handlers. A scroll adds distanceX to its scrollOffset while holding the view's
 * lock and then requests a layout to apply it. Taps and long presses are hit-tested against the
 * visible children, and the first match calls the view's listeners.
 */
package com.dorvania.android.phone.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.onDownEvent(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.onFlingEvent(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (listView) {
            // distanceX is the previous x minus the current x, so dragging left raises
            // scrollOffset; the int cast drops each step's fractional part.
            listView.scrollOffset += (int) distanceX;
        }
        listView.requestLayout();
        return true;
    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (isEventInView(e, child)) {
                if (listView.onItemClickListener != null) {
                    // The adapter position is leftViewIndex + 1 + i; e.g. leftViewIndex -1 and the
                    // second child (i = 1) give position 1. Both the click and selected listeners
                    // get the same position and id.
                    listView.onItemClickListener.onItemClick(listView, child,
                            listView.leftViewIndex + 1 + i,
                            listView.adapter
                                    .getItemId((listView.leftViewIndex + 1) + i));
                }
                if (listView.onItemSelectedListener != null) {
                    listView.onItemSelectedListener.onItemSelected(listView, child,
                            listView.leftViewIndex + 1 + i,
                            listView.adapter
                                    .getItemId((listView.leftViewIndex + 1) + i));
                }
                break;
            }

        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = listView.getChildAt(i);
            if (isEventInView(e, child)) {
                if (listView.onItemLongClickListener != null) {
                    listView.onItemLongClickListener.onItemLongClick(listView, child,
                            listView.leftViewIndex + 1 + i,
                            listView.adapter.getItemId(i + (listView.leftViewIndex + 1)));
                }
                break;
            }

        }
    }

    private boolean isEventInView(MotionEvent ev, View child) {
        Rect frame = new Rect();
        int[] location = new int[2];
        // Child bounds are taken in screen coordinates to match getRawX and getRawY, so the test
        // does not depend on where the list sits in its window.
        child.getLocationOnScreen(location);
        int left = location[0];
        int right = left + child.getWidth();
        int top = location[1];
        int bottom = top + child.getHeight();
        frame.set(left, top, right, bottom);
        return frame.contains((int) ev.getRawX(), (int) ev.getRawY());
    }
}
