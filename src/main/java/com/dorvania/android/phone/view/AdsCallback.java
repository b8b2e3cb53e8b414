package com.dorvania.android.phone.view;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.model.Ads;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.ui.BaseActivity;

import java.util.Calendar;

/**
 * Shows the pop-up ad over the activity, after the home mask or straight from the main screen.
 */
public class AdsCallback extends SimpleRequestCallback<Ads> {
    final BaseActivity activity;

    AdsCallback(MaskingPopupWindow popup) {
        this(popup.activity);
    }

    public AdsCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(Ads response) {
        // Nothing is shown unless both img and url are non-null.
        if (response.data.img != null && response.data.url != null) {
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            // The saved ad key must differ from this version and today's day-of-year must differ
            // from the saved day.
            if (
                            (UserSession.getPopAdKey() != response.data.version
                            && day != UserSession.getPopAdDay()) || day == -1) {
                // Saved before showing, so the same version is not shown again that day.
                UserSession.savePopAdKey(response.data.version);
                UserSession.savePopAdDay();
                // Posting through frame_content queues the popup on the UI thread.
                activity.findViewById(R.id.frame_content).post(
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
