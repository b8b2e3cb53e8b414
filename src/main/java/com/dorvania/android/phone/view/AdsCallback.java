package com.dorvania.android.phone.view;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.model.Ads;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

import java.util.Calendar;

class AdsCallback extends SimpleRequestCallback<Ads> {
    final MaskingPopupWindow popup;

    AdsCallback(MaskingPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void handleSuccess(Ads response) {
        // Nothing is shown unless both img and url are non-null.
        if (response.data.img != null && response.data.url != null) {
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            // The saved ad key must differ from this version and today's day-of-year must be later
            // than the saved day.
            if (
                            (UserSession.getPopAdKey() != response.data.version
                            && day > UserSession.getPopAdDay()) || day == -1) {
                // Saved before showing, so the same version is not shown again that day.
                UserSession.savePopAdKey(response.data.version);
                UserSession.savePopAdDay();
                // Posting through frame_content queues the popup on the UI thread.
                popup.activity.findViewById(R.id.frame_content).post(
                        new ShowAdsPopupTask(this, response));
            }
        }
    }

    /**
     * Failures are dropped silently; no ad is shown.
     */
    @Override
    public void handleFailure(int code, int subCode, String message) {

    }
}
