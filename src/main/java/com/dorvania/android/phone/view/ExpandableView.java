/*
 * Holds ExpandableRelativeLayout and a listener interface for its changes. The layout sets its own
 * height either to the bottom of a chosen child or to the bottom of its lowest child. Heights come
 * from the child positions of the last layout pass. Each change is applied at once by setting the
 * layout height, and all listener callbacks fire within that one call.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 可伸缩的布局：收起时只显示到第 closePositionIndex 个子 View 为止，展开时显示全部
 */
public class ExpandableView {

    private ExpandableView() {
    }

    public interface ExpandableListener {
        void onExpandStart();

        void onExpandProgress();

        void onExpanded();

        void onCollapseStart();

        void onCollapseProgress();

        void onCollapsed();
    }

    public static class ExpandableRelativeLayout extends RelativeLayout {

        private ExpandableListener listener;
        private int closePosition = 0;
        /**
         * A negative value means no child index was chosen, so collapse falls back to the stored
         * closePosition height.
         */
        private int closePositionIndex = -1;
        /**
         * Starts true: the layout counts as showing all children until a collapse or a partial
         * expand.
         */
        private boolean expanded = true;

        public ExpandableRelativeLayout(Context context) {
            super(context);
        }

        public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setListener(ExpandableListener listener) {
            this.listener = listener;
        }

        /**
         * 收起时的高度（像素）
         */
        public int getClosePosition() {
            return closePosition;
        }

        /**
         * 收起时显示到第 index 个子 View 的底部
         */
        public void setClosePositionIndex(int index) {
            closePositionIndex = index;
            // Child bottoms are 0 before the first layout pass, so a value taken then is only the
            // margin plus the bottom padding.
            closePosition = getChildBottom(index);
        }

        public boolean isExpanded() {
            return expanded;
        }

        /**
         * 展开（或收起）到第 index 个子 View 的底部
         */
        public void expandAt(int index) {
            int target = getChildBottom(index);
            // A target at or past the lowest child's bottom counts as fully expanded.
            if (target >= getFullHeight()) {
                expand();
            } else {
                if (closePositionIndex < 0) {
                    // With no index chosen, a partial height becomes the new collapse height.
                    closePosition = target;
                }
                // Any partial height, even one larger than the current height, is marked as not
                // expanded.
                moveTo(target, false);
            }
        }

        public void expand() {
            moveTo(getFullHeight(), true);
        }

        public void collapse() {
            // Recomputed from the index each time, so the collapse height follows layout changes.
            moveTo(closePositionIndex >= 0 ? getChildBottom(closePositionIndex) : closePosition, false);
        }

        public void toggle() {
            if (expanded) {
                collapse();
            } else {
                expand();
            }
        }

        private void moveTo(int height, boolean expand) {
            if (listener != null) {
                if (expand) {
                    listener.onExpandStart();
                    listener.onExpandProgress();
                } else {
                    listener.onCollapseStart();
                    listener.onCollapseProgress();
                }
            }
            // Needs layout params already assigned, which the view gets when it is added to a
            // parent.
            getLayoutParams().height = height;
            requestLayout();
            expanded = expand;
            if (listener != null) {
                if (expand) {
                    listener.onExpanded();
                } else {
                    listener.onCollapsed();
                }
            }
        }

        private int getChildBottom(int index) {
            if (getChildCount() == 0) {
                return getPaddingTop() + getPaddingBottom();
            }
            // Indexes out of range clamp: −1 gives the first child and a large index gives the
            // last.
            View child = getChildAt(Math.max(0, Math.min(index, getChildCount() - 1)));
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Example: a child bottom of 120 px, a bottom margin of 8 and a bottom padding of 10
            // give a height of 138.
            return child.getBottom() + lp.bottomMargin + getPaddingBottom();
        }

        private int getFullHeight() {
            int bottom = getPaddingTop() + getPaddingBottom();
            for (int i = 0; i < getChildCount(); i++) {
                // Takes the maximum rather than the last child's bottom, because RelativeLayout
                // children can sit in any order.
                bottom = Math.max(bottom, getChildBottom(i));
            }
            return bottom;
        }
    }
}
