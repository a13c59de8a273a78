// Stand-in for the Umeng share SDK (not served by any registry): the platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    SINA,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE
}
