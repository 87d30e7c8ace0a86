// Stand-in for UMeng share/auth (com.umeng.umsdk:share-core), which no registry serves: the platforms to share to
// or sign in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
