// Stand-in for the UMeng social SDK's platform enum; pkg is the platform app's package name.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"), QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"), SINA("com.sina.weibo");

    public final String pkg;

    SHARE_MEDIA(String pkg) {
        this.pkg = pkg;
    }
}
