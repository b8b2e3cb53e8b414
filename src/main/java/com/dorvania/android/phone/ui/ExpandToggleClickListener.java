/*
 * Toggles the attribute panel, then picks the arrow icon from the hasMultiSelection flag that
 * ExpandListener maintains.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.R;

class ExpandToggleClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    ExpandToggleClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.attrExpandable.toggle();
        // The up arrow is shown while the flag says expanded, and the down arrow otherwise.
        if (activity.hasMultiSelection) {
            activity.attrExpandToggle.setImageResource(R.drawable.ic_arrow_up_line);
        } else {
            activity.attrExpandToggle.setImageResource(R.drawable.ic_arrow_down_line);
        }
    }
}
