/*
 * Runs the activity's delayed work on the thread that created it. Message 22 (MSG_INIT, 0x16)
 * starts the upgrade check, and 12 (MSG_EXIT_RESET, 0xc) clears the exit flag once the
 * three-second double-back window ends.
 */
package com.dorvania.android.phone.ui.material.activity;

import android.os.Handler;
import android.os.Message;

class TestMaterialHandler extends Handler {
    /**
     * Strong reference to the activity; queued messages keep it reachable until they are delivered
     * or removed.
     */
    final TestMaterialActivity activity;

    TestMaterialHandler(TestMaterialActivity testMaterialActivity) {
        activity = testMaterialActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 22://初始化请求
                activity.loadInitialData();
                break;
            case 12://退出确认超时
                activity.exitPending = false;
                break;
        }
    }
}
