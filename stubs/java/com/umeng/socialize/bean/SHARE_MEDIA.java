// Stands in for Umeng social's SHARE_MEDIA (not served): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng lists many more.
     */
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ
}
