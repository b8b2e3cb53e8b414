/*
 * Handles the share request's response. Either way it hides the loading dialog first. On success
 * with non-null data it shows a SharePopupWindow just below the status bar, unless
 * ShareDialogHelper's shown flag is set or under 700 ms have passed since its recordTime. A
 * failure shows a toast.
 */
package com.dorvania.android.phone.util;

import android.view.Gravity;

import com.dorvania.android.phone.model.Share;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.view.SharePopupWindow;

import java.util.Calendar;

final class ShareCallback extends SimpleRequestCallback<Share> {
    final BaseActivity activity;

    ShareCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(Share data) {
        activity.hideLoadingDialog();
        if (data.data != null) {
            LogUtils.debug("data = " + data.data);
            // Example: if recordTime ran 500 ms before the response arrived, no popup opens; after
            // 700 ms or more it does.
            if (!ShareDialogHelper.shown && Calendar.getInstance().getTimeInMillis() - ShareDialogHelper.lastClickTime >= 700) {
                SharePopupWindow window = new SharePopupWindow(activity);
                window.setShareData(data.data);
                // With clipping off, the popup may be placed beyond the screen's edges.
                window.setClippingEnabled(false);
                // NO_GRAVITY places the popup from the top-left, and the y offset equal to the
                // status bar height puts it just under that bar.
                window.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, ShareDialogHelper.getStatusBarHeight(activity));
            }
        }
    }

    @Override
    public void handleFailure(int errorNo, int statusCode, String description) {
        activity.hideLoadingDialog();
        ToastUtil.show("请求失败");

    }
}
