/*
 * Runnable for TestMaterialActivity that opens a MaskingPopupWindow with the bg_masking_index
 * drawable, centred with zero offset over the frame_content view.
 */
package com.dorvania.android.phone.ui.material.activity;

import android.view.Gravity;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.view.MaskingPopupWindow;

/**
 * Shows the first-visit mask over the home feed. Dismissing it clears the flag and asks for the
 * pop-up ad (see MaskingPopupWindow).
 */
class FirstHomeMaskTask implements Runnable {
    final TestMaterialActivity activity;

    FirstHomeMaskTask(TestMaterialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // showAtLocation needs its anchor attached to a window, so this must run after
        // frame_content is in the window.
        new MaskingPopupWindow(activity, R.drawable.bg_masking_index)
                .showAtLocation(activity.findViewById(R.id.frame_content), Gravity.CENTER, 0, 0);
    }
}
