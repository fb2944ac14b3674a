// Stand-in for the UMeng social SDK's ShareAction. It records the last share; a platform that is not
// configured or whose app is not installed (PackageManager) answers onError, otherwise onResult.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    public static ShareAction last;
    private final Activity activity;
    public SHARE_MEDIA platform;
    public UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        last = this;
        listener.onStart(platform);
        try {
            if (!PlatformConfig.configs.containsKey(platform)) {
                throw new IllegalStateException("platform not configured: " + platform);
            }
            activity.getPackageManager().getPackageInfo(platform.pkg, 0);
        } catch (Exception e) {
            listener.onError(platform, e);
            return;
        }
        listener.onResult(platform);
    }
}
