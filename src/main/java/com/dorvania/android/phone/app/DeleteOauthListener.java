/*
 * Reports the outcome of removing a platform authorization, which ShareManager.removeOauth starts,
 * as a short toast. Status 200 counts as success and any other status as failure.
 */
package com.dorvania.android.phone.app;

import com.dorvania.android.phone.util.ToastUtil;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class DeleteOauthListener implements SocializeListeners.SocializeClientListener {

    final ShareManager manager;

    DeleteOauthListener(ShareManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, SocializeEntity entity) {
        if (status == 200) {
            ToastUtil.show("成功");
        } else {
            ToastUtil.show("失败");
        }
    }
}
