// Stand-in for Umeng share: target platforms.
package com.umeng.socialize.bean;

/**
 * Far fewer platforms than Umeng's SHARE_MEDIA.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ
}
