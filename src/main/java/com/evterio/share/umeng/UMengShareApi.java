/*
 * Lazily created singleton whose constructor registers WeChat, QQ Zone and Sina Weibo credentials
 * with UMeng's PlatformConfig. share() wraps a link in a UMWeb with a title, a description and an
 * optional thumbnail. It then sends that card to one platform through a ShareAction, and the
 * outcome goes to the given listener.
 */
package com.evterio.share.umeng;

import android.app.Activity;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * UMeng social sharing: the first getInstance() sets up the platform keys.
 */
public class UMengShareApi {
    private static UMengShareApi instance;

    private UMengShareApi() {
        PlatformConfig.setWeixin("weixin-app-id", "weixin-app-secret");
        PlatformConfig.setQQZone("qq-app-id", "qq-app-key");
        PlatformConfig.setSinaWeibo("weibo-app-key", "weibo-app-secret", "http://sns.news.example/callback");
    }

    /**
     * synchronized, so two threads cannot both run the constructor and register the keys twice.
     */
    public static synchronized UMengShareApi getInstance() {
        if (instance == null) {
            instance = new UMengShareApi();
        }
        return instance;
    }

    public void share(Activity activity, SHARE_MEDIA platform, String title, String desc, String imgUrl, String url,
                      UMShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        // A null or empty image URL leaves the card without a thumbnail instead of building a
        // UMImage from nothing.
        if (imgUrl != null && imgUrl.length() > 0) {
            web.setThumb(new UMImage(activity, imgUrl));
        }
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(listener).share();
    }
}
