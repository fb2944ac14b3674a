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
        PlatformConfig.setWeixin("wx5a7f3c2e9b1d4e60", "6b2e9d1c4a8f7e3d5c1b0a9f8e7d6c5b");
        PlatformConfig.setQQZone("1106823457", "Xj8kQ2mZp4RtVw9L");
        PlatformConfig.setSinaWeibo("2894517263", "e4c7a1b9d2f8063e5a7c9b1d3f5e7a90", "http://sns.news.example/callback");
    }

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
        if (imgUrl != null && imgUrl.length() > 0) {
            web.setThumb(new UMImage(activity, imgUrl));
        }
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(listener).share();
    }
}
