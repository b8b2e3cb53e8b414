/*
 * Turns the choice made in the image-source dialog into a camera or gallery request for the
 * account screen's avatar.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.view.ImageSourceDialog;

class AvatarPickListener implements ImageSourceDialog.OnImageSourceSelectedListener {
    private final UserAccountActivity activity;

    AvatarPickListener(UserAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSourceSelected(int sourceButton) {
        switch (sourceButton) {
            case 1: // 照相
                // takePhoto receives the current photoPath, and its return value replaces
                // photoPath on the activity. Values other than 1 and 2 are ignored.
                activity.photoPath = ScreenUtil.takePhoto(activity.photoPath, activity);
                break;
            case 2: // 相册
                ScreenUtil.selectPhoto(activity);
                break;
            default:
                break;
        }
    }
}
