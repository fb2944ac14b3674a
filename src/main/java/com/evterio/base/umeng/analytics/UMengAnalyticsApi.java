/*
 * Starts the UMeng analytics SDK for the phone device type with a fixed app key and channel.
 */
package com.evterio.base.umeng.analytics;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

public class UMengAnalyticsApi {
    public static final String APP_KEY = "umeng-app-key";

    public static void initUmengSDK(Application app) {
        UMConfigure.init(app, APP_KEY, "official", UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
