// Stands in for Umeng social's CircleShareContent (not served): a WeChat Moments share's fields.
package com.umeng.socialize.weixin.media;

public class CircleShareContent extends WeiXinShareContent {
}
