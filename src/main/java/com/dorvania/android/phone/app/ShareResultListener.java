/*
 * Handles share results from both ShareManager share methods. Status 200 records an analytics
 * share event tagged with the channel and shows a success toast. Any other status shows a failure
 * toast.
 */
package com.dorvania.android.phone.app;

import com.dorvania.android.phone.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

class ShareResultListener implements SocializeListeners.SnsPostListener {

    final ShareManager manager;

    ShareResultListener(ShareManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        if (eCode == 200) {
            Map<String, String> map = new HashMap<String, String>();
            // Only Sina, Weixin and Weixin circle get a channel entry. A successful share on
            // another platform is still recorded, with an empty map.
            if (SHARE_MEDIA.SINA == platform) {
                map.put(EventKeys.shareChannelKey, EventKeys.shareSina);
            } else if (SHARE_MEDIA.WEIXIN == platform) {
                map.put(EventKeys.shareChannelKey, EventKeys.shareWx);
            } else if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                map.put(EventKeys.shareChannelKey, EventKeys.shareWxCircle);
            }
            MobclickAgent.onEvent(ShareManager.activity, EventKeys.actionShare, map);
            ToastUtil.show("分享成功");
        } else {
            ToastUtil.show("分享失败");
        }
    }

}
