// Stand-in for the UMeng social SDK's platform key set-up: records the configured platforms.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    public static final Map<SHARE_MEDIA, String> configs = new HashMap<>();

    /**
     * Keeps only the id and drops the secret, which UMeng's class stores.
     */
    public static void setWeixin(String id, String secret) {
        configs.put(SHARE_MEDIA.WEIXIN, id);
        configs.put(SHARE_MEDIA.WEIXIN_CIRCLE, id);
    }

    public static void setQQZone(String id, String key) {
        configs.put(SHARE_MEDIA.QQ, id);
        configs.put(SHARE_MEDIA.QZONE, id);
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        configs.put(SHARE_MEDIA.SINA, key);
    }
}
