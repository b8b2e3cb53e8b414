/*
 * Moves a view group out of its place in the activity layout into a popup, and moves it back on
 * dismissal. The constructor records the content's current parent and its RelativeLayout params,
 * then builds LinearLayout params copied from them. It then reparents the content into the
 * supplied container and makes that container the popup content. showAtLocation dims the activity,
 * and onDismiss undoes both the move and the dimming.
 */
package com.dorvania.android.phone.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.BaseActivity;

/**
 * PopupWindow 将一个 ViewGroup 提升到自身
 */
@Deprecated
public class ReparentPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private ViewGroup popupContainer;
    private ViewGroup originalParent;
    private ViewGroup popupContent;
    private RelativeLayout.LayoutParams originalLayoutParams;
    private LinearLayout.LayoutParams popupLayoutParams;

    private BaseActivity activity;

    /**
     * The popupContainer argument becomes the popup content and is kept in the field of that name.
     * popupContent's current parent is kept in the originalParent field so the content can be put
     * back.
     */
    public ReparentPopupWindow(BaseActivity activity,
            ViewGroup popupContainer,
            ViewGroup popupContent) {
        super(activity);

        this.activity = activity;
        this.popupContainer = popupContainer;
        this.popupContent = popupContent;
        this.originalParent = (ViewGroup) popupContent.getParent();

        originalLayoutParams = (RelativeLayout.LayoutParams) popupContent.getLayoutParams();
        // The content's params must be RelativeLayout params or the cast throws
        // ClassCastException; the copy keeps width, height and margins for a container that takes
        // LinearLayout params.
        popupLayoutParams = new LinearLayout.LayoutParams(originalLayoutParams);
        moveIntoPopup(popupContainer);
    }

    /**
     * The parameter shadows the popupContainer field and holds the same new container;
     * this.originalParent is the old parent.
     */
    private void moveIntoPopup(ViewGroup popupContainer) {
        // Params are swapped before the move, so the container receives them when addView attaches
        // the content.
        popupContent.setLayoutParams(popupLayoutParams);

        // The content leaves its old parent first, because addView throws IllegalStateException
        // for a view that already has a parent.
        this.originalParent.removeView(popupContent);
        popupContainer.addView(popupContent);

        setContentView(popupContainer);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.Anim_Share_Pannel);
        setTouchable(true);
        setOnDismissListener(this);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // Restores the saved params and parent; addView without an index appends the content as
        // the last child, which may not be its original slot.
        popupContent.setLayoutParams(originalLayoutParams);

        popupContainer.removeView(popupContent);
        originalParent.addView(popupContent);

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}
